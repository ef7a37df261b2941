// Stand-in for AndEngine's Texture (no OpenGL): an atlas of the given size.
package org.anddev.andengine.opengl.texture;

public class Texture {
	private int mWidth, mHeight;

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
