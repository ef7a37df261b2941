// Stand-in for AndEngine's TextureManager (no OpenGL): keeps the textures that are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;
import java.util.Set;

public class TextureManager {
	private Set<Texture> mTexturesLoaded = new HashSet<>();

	public boolean loadTexture(Texture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}
}
