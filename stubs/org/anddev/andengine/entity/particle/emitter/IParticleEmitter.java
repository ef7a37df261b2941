// Stand-in for AndEngine's IParticleEmitter: where particles would be born.
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
