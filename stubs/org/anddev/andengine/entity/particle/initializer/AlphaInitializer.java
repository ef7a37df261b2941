// Stand-in for AndEngine's AlphaInitializer: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.initializer;

public class AlphaInitializer {
	private float[] mValues;

	public AlphaInitializer(float... pValues) {
		mValues = pValues;
	}
}
