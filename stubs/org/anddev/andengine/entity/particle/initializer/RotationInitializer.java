// Stand-in for AndEngine's RotationInitializer: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer {
	private float[] mValues;

	public RotationInitializer(float... pValues) {
		mValues = pValues;
	}
}
