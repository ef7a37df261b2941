// Stand-in for AndEngine's AccelerationInitializer: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.initializer;

public class AccelerationInitializer {
	private float[] mValues;

	public AccelerationInitializer(float... pValues) {
		mValues = pValues;
	}
}
