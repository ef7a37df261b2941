// Stand-in for AndEngine's AccelerometerData: one accelerometer reading, axes as read.
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private float mX, mY, mZ;

	public AccelerometerData(float pX, float pY, float pZ) {
		mX = pX;
		mY = pY;
		mZ = pZ;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getZ() {
		return mZ;
	}
}
