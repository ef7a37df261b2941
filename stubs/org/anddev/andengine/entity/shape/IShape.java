// Stand-in for AndEngine's IShape: what Lighter reads of a touched shape.
package org.anddev.andengine.entity.shape;

public interface IShape {
	float getWidth();

	float getHeight();

	Object getUserData();

	boolean collidesWith(IShape pOtherShape);
}
