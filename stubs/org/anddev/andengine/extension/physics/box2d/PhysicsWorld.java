// Stand-in for AndEngine's PhysicsWorld: steps a real gdx-box2d World, then moves the connected shapes.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * Connectors can be registered but never unregistered here, unlike AndEngine's PhysicsWorld, so
 * each registered shape keeps following its body.
 */
public class PhysicsWorld implements IUpdateHandler {
	static {
		Box2D.init();
	}

	private World mWorld;
	private List<PhysicsConnector> mPhysicsConnectors = new ArrayList<>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public Body createBody(BodyDef pBodyDef) {
		return mWorld.createBody(pBodyDef);
	}

	public Joint createJoint(JointDef pJointDef) {
		return mWorld.createJoint(pJointDef);
	}

	public void destroyJoint(Joint pJoint) {
		mWorld.destroyJoint(pJoint);
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectors.add(pPhysicsConnector);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 8);
		for (PhysicsConnector physicsConnector : mPhysicsConnectors) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() { }
}
