// Stand-in for AndEngine's CircleParticleEmitter: keeps its centre and radius.
package org.anddev.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends PointParticleEmitter {
	private float mRadius;

	public CircleParticleEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY);
		mRadius = pRadius;
	}
}
