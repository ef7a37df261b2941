// Stand-in for AndEngine's EaseElasticOut: the elastic ease-out curve, overshooting and settling on 1.
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float done = pSecondsElapsed / pDuration;
		if (done >= 1) {
			return 1;
		}
		double period = 0.3;
		return (float) (1 + Math.pow(2, -10 * done) * Math.sin((done - period / 4) * 2 * Math.PI / period));
	}
}
