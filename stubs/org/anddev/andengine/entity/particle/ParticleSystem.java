// Stand-in for AndEngine's ParticleSystem: keeps its settings; no particle simulation.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {
	private IParticleEmitter mParticleEmitter;
	private List<Object> mParticleInitializers = new ArrayList<>();
	private List<Object> mParticleModifiers = new ArrayList<>();
	private boolean mParticlesSpawnEnabled = true;
	private int mSourceBlendFunction, mDestinationBlendFunction;

	/**
	 * Ignores the rates, the maximum and the texture, so no particle is ever spawned or drawn,
	 * unlike AndEngine.
	 */
	public ParticleSystem(IParticleEmitter pParticleEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		mParticleEmitter = pParticleEmitter;
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}

	public void setParticlesSpawnEnabled(boolean pParticlesSpawnEnabled) {
		mParticlesSpawnEnabled = pParticlesSpawnEnabled;
	}

	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void addParticleInitializer(Object pParticleInitializer) {
		mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(Object pParticleModifier) {
		mParticleModifiers.add(pParticleModifier);
	}
}
