// Stand-in for AndEngine's SoundFactory: copies the asset to the cache folder and loads that path in the pool.
package org.anddev.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		File file = new File(pContext.getCacheDir(), pAssetPath);
		// AndEngine hands the pool the asset's file descriptor rather than a copied file.
		try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
