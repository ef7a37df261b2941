// Stand-in for AndEngine's ExpireModifier: keeps its values; no particle simulation.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier {
	private float[] mValues;

	public ExpireModifier(float... pValues) {
		mValues = pValues;
	}
}
