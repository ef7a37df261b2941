// Stand-in for AndEngine's TextureOptions (no OpenGL): only the named option exists.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
