// Stand-in for AndEngine's RotationModifier: turns its entity from one angle to another over the duration, along the ease.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class RotationModifier {
	private float mDuration, mFromRotation, mToRotation;
	private EaseElasticOut mEaseFunction;
	private float mSecondsElapsed;

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation, EaseElasticOut pEaseFunction) {
		mDuration = pDuration;
		mFromRotation = pFromRotation;
		mToRotation = pToRotation;
		mEaseFunction = pEaseFunction;
	}

	public void onUpdate(float pSecondsElapsed, Entity pEntity) {
		// Keeps setting the end angle after the duration, where AndEngine's modifier finishes.
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		pEntity.setRotation(mFromRotation + (mToRotation - mFromRotation) * mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
	}
}
