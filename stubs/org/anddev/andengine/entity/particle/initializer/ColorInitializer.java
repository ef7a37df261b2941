// Stand-in for AndEngine's ColorInitializer: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer {
	private float[] mValues;

	public ColorInitializer(float... pValues) {
		mValues = pValues;
	}
}
