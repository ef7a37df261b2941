// Stand-in for AndEngine's Entity and Shape (nothing is drawn): a rectangle turned about its centre, with children.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.IShape;

public class Entity implements IShape {
	private List<Entity> mChildren = new ArrayList<>();
	private List<RotationModifier> mEntityModifiers = new ArrayList<>();
	private Entity mParent;
	private float mX, mY, mWidth, mHeight, mRotation;
	private float mRed = 1, mGreen = 1, mBlue = 1;
	private boolean mVisible = true;
	private Object mUserData;

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setColor(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public Entity getFirstChild() {
		return mChildren.get(0);
	}

	public Entity getLastChild() {
		return mChildren.get(mChildren.size() - 1);
	}

	public void attachChild(Entity pEntity) {
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(Entity pEntity) {
		return mChildren.remove(pEntity);
	}

	public void detachChildren() {
		mChildren.clear();
	}

	public void registerEntityModifier(RotationModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	public void onUpdate(float pSecondsElapsed) {
		// Modifiers stay registered after they finish and keep setting their end angle each frame,
		// whereas AndEngine drops a finished modifier by default.
		for (RotationModifier modifier : mEntityModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
		}
		for (Entity child : new ArrayList<>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * Sums parents' positions only, ignoring their rotation, where AndEngine applies each parent's
	 * whole transform.
	 */
	private float getSceneX() {
		return mParent == null ? mX : mX + mParent.getSceneX();
	}

	private float getSceneY() {
		return mParent == null ? mY : mY + mParent.getSceneY();
	}

	/** A scene point turned about this entity's centre by the given degrees. */
	private float[] rotate(float pX, float pY, float pDegrees) {
		double angle = Math.toRadians(pDegrees), dx = pX - getSceneX() - mWidth / 2, dy = pY - getSceneY() - mHeight / 2;
		return new float[] { (float) (pX - dx + dx * Math.cos(angle) - dy * Math.sin(angle)), (float) (pY - dy + dx * Math.sin(angle) + dy * Math.cos(angle)) };
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		float[] point = rotate(pX, pY, -mRotation);
		return new float[] { point[0] - getSceneX(), point[1] - getSceneY() };
	}

	public boolean contains(float pX, float pY) {
		float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return !isSeparatedFrom((Entity) pOtherShape) && !((Entity) pOtherShape).isSeparatedFrom(this);
	}

	/** Whether the other's corners all lie on one side of this rectangle, along one of this rectangle's own axes. */
	private boolean isSeparatedFrom(Entity pOther) {
		boolean left = true, right = true, above = true, below = true;
		for (int i = 0; i < 4; i++) {
			float[] corner = pOther.rotate(pOther.getSceneX() + i % 2 * pOther.mWidth, pOther.getSceneY() + i / 2 * pOther.mHeight, pOther.mRotation);
			float[] local = convertSceneToLocalCoordinates(corner[0], corner[1]);
			left &= local[0] < 0;
			right &= local[0] > mWidth;
			above &= local[1] < 0;
			below &= local[1] > mHeight;
		}
		return left || right || above || below;
	}
}
