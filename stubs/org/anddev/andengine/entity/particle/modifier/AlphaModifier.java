// Stand-in for AndEngine's AlphaModifier: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier {
	private float[] mValues;

	public AlphaModifier(float... pValues) {
		mValues = pValues;
	}
}
