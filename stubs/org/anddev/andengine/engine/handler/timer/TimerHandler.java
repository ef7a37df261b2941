// Stand-in for AndEngine's TimerHandler: calls its callback once its time has passed.
package org.anddev.andengine.engine.handler.timer;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Fires once until reset; AndEngine's class can also reset automatically, this stub cannot.
 */
public class TimerHandler implements IUpdateHandler {
	private float mTimerSeconds;
	private ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mCallbackTriggered;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mSecondsPassed += pSecondsElapsed;
		if (!mCallbackTriggered && mSecondsPassed >= mTimerSeconds) {
			mCallbackTriggered = true;
			mTimerCallback.onTimePassed(this);
		}
	}

	@Override
	public void reset() {
		mCallbackTriggered = false;
		mSecondsPassed = 0;
	}
}
