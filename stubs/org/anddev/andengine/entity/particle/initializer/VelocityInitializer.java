// Stand-in for AndEngine's VelocityInitializer: keeps the ranges that new particles' velocities are drawn from.
package org.anddev.andengine.entity.particle.initializer;

public class VelocityInitializer {
	private float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		setVelocityX(pMinVelocityX, pMaxVelocityX);
		setVelocityY(pMinVelocityY, pMaxVelocityY);
	}

	public void setVelocityX(float pMinVelocityX, float pMaxVelocityX) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
	}

	public void setVelocityY(float pMinVelocityY, float pMaxVelocityY) {
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}
}
