// Stand-in for AndEngine's ColorModifier: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.modifier;

public class ColorModifier {
	private float[] mValues;

	public ColorModifier(float... pValues) {
		mValues = pValues;
	}
}
