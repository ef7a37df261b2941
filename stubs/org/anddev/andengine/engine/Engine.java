// Stand-in for AndEngine's Engine (no OpenGL): frames on the main looper; touches in camera coordinates.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements Runnable {
	private static final long FRAME_MILLISECONDS = 16;

	private EngineOptions mEngineOptions;
	private TextureManager mTextureManager = new TextureManager();
	private SoundManager mSoundManager = new SoundManager();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTick;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	/**
	 * Frames here are main-looper posts every 16 ms; AndEngine instead runs updates on its own
	 * update thread.
	 */
	public void start() {
		stop();
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(this, FRAME_MILLISECONDS);
	}

	public void stop() {
		mHandler.removeCallbacks(this);
	}

	@Override
	public void run() {
		long now = SystemClock.uptimeMillis();
		float secondsElapsed = (now - mLastTick) / 1000f;
		mLastTick = now;
		mScene.onUpdate(secondsElapsed);
		getCamera().getHUD().onUpdate(secondsElapsed);
		mHandler.postDelayed(this, FRAME_MILLISECONDS);
	}

	public boolean onTouch(View pView, MotionEvent pMotionEvent) {
		Camera camera = getCamera();
		TouchEvent touchEvent = new TouchEvent(pMotionEvent.getActionMasked(),
				pMotionEvent.getX() * camera.getWidth() / pView.getWidth(), pMotionEvent.getY() * camera.getHeight() / pView.getHeight());
		return camera.getHUD().onSceneTouchEvent(touchEvent) || mScene.onSceneTouchEvent(touchEvent);
	}
}
