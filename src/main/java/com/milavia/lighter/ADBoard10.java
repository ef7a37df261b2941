/*
 * Builds an exit board that lives on the HUD and is moved rather than hidden. init loads both
 * button images into one texture, attaches them as children, registers them as HUD touch areas and
 * makes this board the HUD's area-touch listener. show() raises the board until its bottom meets
 * the camera's bottom and asks Lighter to hide its banner. onAreaTouched either finishes Lighter
 * or drops the board back below the camera and brings the banner back. init must run before show()
 * or any touch, because both use the engine and the Lighter that init stores.
 */
package com.milavia.lighter;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/** The board that Back brings up from below the camera, hiding the banner: EXIT finishes, CANCEL puts it away. */
public class ADBoard10 extends Rectangle implements Scene.IOnAreaTouchListener {

	private Engine mEngine;
	private Lighter mLighter;
	private Sprite mExitButton;
	/**
	 * Guards show() so that calling it again while the board is up neither moves the board nor
	 * hides the banner a second time; only CANCEL clears it.
	 */
	private boolean mShown = false;

	public ADBoard10(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void init(final HUD pHud, final Engine pEngine, final Lighter pLighter) {
		mEngine = pEngine;
		mLighter = pLighter;

		TextureRegionFactory.setAssetBasePath("gfx/");
		final Texture texture = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion exitTextureRegion = TextureRegionFactory.createFromAsset(texture, pLighter, "exit.png", 0, 0);
		// Both images share one 256 x 64 texture, exit in the left 128 px and cancel from x 128.
		final TextureRegion cancelTextureRegion = TextureRegionFactory.createFromAsset(texture, pLighter, "cancel.png", 128, 0);
		pEngine.getTextureManager().loadTexture(texture);

		// The two buttons sit in the middle of the left and the right half of the board.
		mExitButton = new Sprite((getWidth() / 2 - exitTextureRegion.getWidth()) / 2, (getHeight() - exitTextureRegion.getHeight()) / 2, exitTextureRegion);
		// For example, with a 320 px board and a 100 px image, exit sits at (160 - 100) / 2 = 30
		// and cancel at (480 - 100) / 2 = 190.
		final Sprite cancelButton = new Sprite((getWidth() * 3 / 2 - cancelTextureRegion.getWidth()) / 2, (getHeight() - cancelTextureRegion.getHeight()) / 2, cancelTextureRegion);
		attachChild(mExitButton);
		attachChild(cancelButton);
		pHud.registerTouchArea(mExitButton);
		pHud.registerTouchArea(cancelButton);
		// The HUD has one listener, so every area registered on it reaches onAreaTouched, and the
		// branch there treats any area other than EXIT as CANCEL.
		pHud.setOnAreaTouchListener(this);
	}

	public void show() {
		if (!mShown) {
			mShown = true;
			// Camera height minus board height puts the board's bottom on the camera's bottom
			// edge; with a 480 camera and a 128 board, y is 352.
			setPosition(getX(), mEngine.getCamera().getHeight() - getHeight());
			mLighter.hideBannerAds();
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// A button acts when the finger is lifted on it. While the board is below the camera no touch reaches it.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (pTouchArea.equals(mExitButton)) {
				mLighter.finish();
			} else {
				// Camera height puts the board's top on the camera's bottom edge, just out of
				// view, and clearing mShown lets show() raise it again.
				mShown = false;
				setPosition(getX(), mEngine.getCamera().getHeight());
				mLighter.showBannerAds();
			}
		}
		// Claims every touch on a button, DOWN and MOVE included, so it counts as handled even
		// when nothing is done.
		return true;
	}
}
