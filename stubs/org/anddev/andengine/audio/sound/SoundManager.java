// Stand-in for AndEngine's SoundManager: owns one Android SoundPool.
package org.anddev.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
	private SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();

	public SoundPool getSoundPool() {
		return mSoundPool;
	}
}
