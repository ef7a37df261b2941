// Stand-in for AndEngine's physics constants (plain, no engine): pixels per Box2D metre.
package org.anddev.andengine.extension.physics.box2d.util.constants;

public interface PhysicsConstants {
	float PIXEL_TO_METER_RATIO_DEFAULT = 32;
}
