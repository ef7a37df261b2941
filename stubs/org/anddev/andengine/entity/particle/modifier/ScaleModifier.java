// Stand-in for AndEngine's ScaleModifier: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.modifier;

public class ScaleModifier {
	private float[] mValues;

	public ScaleModifier(float... pValues) {
		mValues = pValues;
	}
}
