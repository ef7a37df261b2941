// Stand-in for AndEngine's Sound: one sound loaded in a SoundManager's pool.
package org.anddev.andengine.audio.sound;

public class Sound {
	private SoundManager mSoundManager;
	private int mSoundID;

	Sound(SoundManager pSoundManager, int pSoundID) {
		mSoundManager = pSoundManager;
		mSoundID = pSoundID;
	}

	public void play() {
		mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
	}
}
