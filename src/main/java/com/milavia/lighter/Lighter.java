/*
 * Runs an interactive lighter on AndEngine with Box2D. The cap is a dynamic body hinged at its
 * bottom-left corner, and the player swings it by dragging it through a mouse joint or by shaking
 * the phone. A per-frame handler tests the cap against hidden rectangles to record whether the cap
 * is open. A wheel tap lights the flame only while the cap is open, and the flame goes out with
 * smoke whenever cap and wheel overlap. Accelerometer readings tilt the flame and smoke through
 * shared velocity initializers, and a slider button scales the flame. The engine calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, and scene building needs the
 * textures and sounds loaded first.
 */
package com.milavia.lighter;

import static org.anddev.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import android.content.Context;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class Lighter extends BaseGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final int CAMERA_WIDTH = 320;
	/**
	 * Camera size in scene pixels; every position below is laid out in this 320 by 480 space.
	 */
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Ad unit passed to the banner AdView built in onSetContentView.
	 */
	private static final String AD_UNIT_ID =  "ca-app-pub-0000000000000000/0000000000";
	// ===========================================================
	// Fields
	// ===========================================================
	private long lastShakeTime = 0;
	/**
	 * Previous accelerometer sample and its time in milliseconds, compared in
	 * onAccelerometerChanged to detect a shake; lastShakeTime starting at 0 makes the first time
	 * gap huge, so the first reading never counts as a shake.
	 */
	private float lastShakeX, lastShakeZ, lastShakeY = 0;
	/**
	 * Flame size factor from the slider button, multiplied into the flame's velocity range; it
	 * starts at 1 and lies between about 0.95 and 2.1 while the button is dragged along its track.
	 */
	private float firescale = 1;
	/**
	 * True while the flame is lit; set by a wheel tap and cleared when the cap overlaps the wheel,
	 * so the off sound and smoke happen once per extinguish.
	 */
	private boolean mFireenabled = false;
	/**
	 * Whether the cap counts as open: set when it lands on LeftRectangle, cleared on
	 * RightRectangle. The wheel lights the flame only when this is true, and it picks the
	 * direction of the shake kick.
	 */
	private boolean mCapopen = false;
	/**
	 * Static so the banner methods can reach the view; it is replaced each time onSetContentView
	 * runs.
	 */
	public static AdView adView;

	private Camera mCamera;
	private Scene mScene;

	private Texture mBitmapTextureAtlas;
	private TextureRegion mLighterTextureRegion;
	private TextureRegion mCapTextureRegion;
	private TextureRegion mWheelTextureRegion;
	private Rectangle lighterRectangle;
	private TextureRegion mParticleFireTextureRegion;
	private TextureRegion mParticleSmokeTextureRegion;
	private TextureRegion mParticleStarTextureRegion;
	private TextureRegion mButtonTextureRegion;
	private PointParticleEmitter particleEmitterstar;
	private ParticleSystem starParticleSystem;
	
	private Sprite mLighter;
	private Sprite mCap;
	private Sprite mWheel;
	private Sprite mButton;
	private Rectangle LeftRectangle;
	private Rectangle RightRectangle;
	private Rectangle wallRectangle;
	private Rectangle TopRectangle;
	private ParticleSystem mParticleFire;
	private PhysicsWorld mPhysicsWorld;
	private Body mGroundBody;
	private Body capBody;

	/**
	 * Loaded in onLoadResources; if loading throws, the sounds not yet assigned stay null.
	 */
	private static Sound sClick;
	private static Sound sFireOff;
	private static Sound sFlip;

	private MouseJoint mMouseJointActive;
	private int screenOrientation;
	/**
	 * Flame velocity initializer, created in addFire and rewritten on every accelerometer sample,
	 * so each flame particle spawned afterwards follows the current tilt and slider value.
	 */
	private static VelocityInitializer initialv;
	/**
	 * One instance shared by every smoke system built in addSmoke; onAccelerometerChanged updates
	 * it the same way as the flame initializer.
	 */
	private static VelocityInitializer initialvSmoke;
	/**
	 * One fixture definition reused for every box body here: density 10, elasticity 0, friction
	 * 0.5.
	 */
	private FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(10, 0, 0.5f);
	private ADBoard10 mADboard;
	/**
	 * Goes false when the cap reaches TopRectangle and true again when it lands on a side box.
	 * Only while it is false can a side landing change mCapopen, so a flip counts only after the
	 * cap has passed the top; while false, shakes are ignored.
	 */
	private boolean CouldMove = true;
	/**
	 * Seconds left for the wheel sparks; the update handler counts it down and stops star spawning
	 * once it reaches zero. A wheel tap resets it to 0.1.
	 */
	private float sparkTime =0.01f;
	private HUD hud;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	private void createHUD() {
		// The board is 320 by 128 pixels (width times 0.4) and is placed at y = 480, the camera's
		// bottom edge. init receives the HUD, engine and activity before the board is attached,
		// and the HUD is then set on the camera so it draws over the scene.
		hud = new HUD();
		
		mADboard = new ADBoard10(0, 0, CAMERA_WIDTH, CAMERA_WIDTH * 0.4f); 
		
		mADboard.setPosition(0, CAMERA_HEIGHT );
		
		mADboard.init(hud, mEngine, this);
		
		hud.attachChild(mADboard);
		
		mCamera.setHUD(hud);
	}

	/**
	 * Calls show on the board instead of super.onBackPressed, so the back key never closes the
	 * activity from here.
	 */
	@Override
	public void onBackPressed() {
		mADboard.show();
	}


	/**
	 * Android views may only be changed on the UI thread, so both banner methods post a Runnable
	 * and work when called from other threads such as the engine's update thread.
	 */
	public void showBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
				
			}
		});
	}

	public void hideBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.INVISIBLE);
				
			}
		});
	}
	
	/**
	 * Reads the display rotation once at creation; onAccelerometerChanged uses screenOrientation
	 * to pick its axis mapping: 0 for 90 or 270 degrees, 1 otherwise.
	 */
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		int rotation = display.getOrientation();

		/*
		 * The accelerometer axes are read swapped when the display is
		 * rotated by 90 or 270 degrees.
		 */
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			screenOrientation = 0;
		} else {
			screenOrientation = 1;
		}
	}
	
	/**
	 * The banner starts loading at once and is visible from the start. Its layout params are
	 * copied from the surface defaults and then overridden to full width, with its own height,
	 * pinned to the bottom.
	 */
	@Override
	protected void onSetContentView() {
		/*
		 * Main layout: the render surface centered, the banner ad at the bottom.
		 */
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.refreshDrawableState();
		adView.setVisibility(View.VISIBLE);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setBackgroundColor(Color.TRANSPARENT);
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
			surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
			adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
			adViewLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;

		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		relativeLayout.addView(adView, adViewLayoutParams);

		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
	}

	/**
	 * Fullscreen portrait engine whose RatioResolutionPolicy keeps the 320 by 480 aspect on any
	 * screen. Sound must be enabled here for SoundFactory to work in onLoadResources.
	 */
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true);
		
		// Touch events run on the update thread, the same thread that steps the physics world, so
		// the touch handlers can create and destroy joints without racing the physics step.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true); 
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return new Engine(engineOptions);
	}

	/**
	 * Packs the images into three atlases and loads each one into the texture manager before the
	 * field is reassigned; only the last atlas stays in the field.
	 */
	@Override
	public void onLoadResources() {
		// Textures
		//Lighter
		TextureRegionFactory.setAssetBasePath("gfx/");
		// In this 512 atlas the lighter sits at the origin and the particle images share the
		// column at x = 300, stacked at y = 0, 366 and 430. The lighter must therefore be under
		// 300 pixels wide, fire at most 366 high, smoke 64 and star 82.
		this.mBitmapTextureAtlas = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mLighterTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this,"lighter.png", 0, 0);
		//Fire
		mParticleFireTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,this,"fire.png",300, 0);
		//Smoke
		mParticleSmokeTextureRegion  = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,this,"smoke.png",300, 366);
		//Star
		mParticleStarTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this,"star.png",300, 430);

		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		//Wheel
		this.mBitmapTextureAtlas = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWheelTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,this, "wheel.png",0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		//Cap and Button
		this.mBitmapTextureAtlas = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The cap starts at the origin and the button at (200, 200), so the button has at most 56
		// by 56 pixels.
		mCapTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,this, "cap.png",0, 0);
		mButtonTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas,this, "button.png",200, 200);
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);

		//Sound 
		SoundManager SM = this.mEngine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		// If one sound fails, the ones after it are skipped and stay null; the error is only
		// logged.
		try {
			sFireOff = SoundFactory.createSoundFromAsset(SM, this, "candleoff.ogg");
			sFlip = SoundFactory.createSoundFromAsset(SM, this, "flip.ogg");
			sClick = SoundFactory.createSoundFromAsset(SM, this, "click.ogg");
		} catch (final IOException e) {
			Debug.e(e.toString());
		}
	}

	@Override
	public Scene onLoadScene() {
		// Two layers: the first child is drawn before the last, so the fire, wheel and sparks on
		// the first layer appear behind the lighter, cap and button.
		this.mScene = new Scene(2);
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		this.mScene.setOnSceneTouchListener(this);

		// Gravity is Earth's value pointing down the screen; nothing in this class changes it, so
		// tilting the phone only bends the particles.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

		// Empty static body used only as bodyA of each drag mouse joint.
		this.mGroundBody = this.mPhysicsWorld.createBody(new BodyDef());

		
		//Lighter
		mLighter = new Sprite((CAMERA_WIDTH-mLighterTextureRegion.getWidth())/2, CAMERA_HEIGHT- mLighterTextureRegion.getHeight()-80,mLighterTextureRegion);
		//Fire
		mParticleFire = addFire(mLighter.getX()+68, mLighter.getY()-27,mParticleFireTextureRegion, this.mScene);
		mParticleFire.setParticlesSpawnEnabled(false);
		
		// Created here with zero speed because each smoke system reuses this instance, so it must
		// exist before the first extinguish.
		initialvSmoke = new VelocityInitializer(0, 0, 0, 0);
		
		mScene.getLastChild().attachChild(mLighter);
		//Main Rectangle of lighter
		lighterRectangle = new Rectangle(mLighter.getX()+13, mLighter.getY()+114, 174, 159);
		lighterRectangle.setVisible(false);
		mScene.getLastChild().attachChild(lighterRectangle);
		final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, lighterRectangle, BodyDef.BodyType.StaticBody, boxFixtureDef);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(lighterRectangle, body, true, true));
		lighterRectangle.setUserData(body);
		
		//wallRectangle
		wallRectangle = new Rectangle(0, mLighter.getY()+152, 200, 200);
		wallRectangle.setVisible(false);
		mScene.getLastChild().attachChild(wallRectangle);
		final Body bodywall = PhysicsFactory.createBoxBody(this.mPhysicsWorld, wallRectangle, BodyDef.BodyType.StaticBody, boxFixtureDef);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(wallRectangle, bodywall, true, true));

		//Left Right Rectangle
		LeftRectangle = new Rectangle(0,-5, 200, 203);
		LeftRectangle.setColor(0, 1, 0);
		wallRectangle.attachChild(LeftRectangle);
		RightRectangle = new Rectangle(100,-5, 70, 155);
		RightRectangle.setColor(0, 0, 1);
		lighterRectangle.attachChild(RightRectangle);
		
		//Cap
		mCap = new Sprite(mLighter.getX()+7, mLighter.getY()-13, mCapTextureRegion);
		
		this.mScene.registerTouchArea(mCap); 
	
		mScene.getLastChild().attachChild(mCap);
		
		capBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, mCap, BodyDef.BodyType.DynamicBody, boxFixtureDef);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mCap, capBody, true, true));
		
		mCap.setUserData(capBody);
		
		//Wheel
		mWheel = new Sprite(mLighter.getX()+125, mLighter.getY()+30, mWheelTextureRegion);
		mScene.getFirstChild().attachChild(mWheel);
		this.mScene.registerTouchArea(mWheel);
		//Button 
		mButton = new Sprite(mLighter.getX()+15, mLighter.getY()+223,mButtonTextureRegion);			
		this.mScene.registerTouchArea(mButton);
		mScene.getLastChild().attachChild(mButton);
		//Star
		this.starParticleSystem =  addStar(mWheel.getX()- 10, mWheel.getY(), mParticleStarTextureRegion,this.mScene);
		this.starParticleSystem.setParticlesSpawnEnabled(false);
		
		//Joint for capBody
		createRevoluteJoint();
		//HUD
		createHUD();
		//TopRectangle
		TopRectangle = new Rectangle(0, mCap.getY()-47, (CAMERA_WIDTH*1.25f), 24);
		// Hidden strip 400 wide (320 times 1.25) and 24 high, 47 pixels above the cap's starting
		// y; touching it clears CouldMove to mark the cap as mid-flip.
		TopRectangle.setVisible(false);
		mScene.getLastChild().attachChild(TopRectangle);
		//**************** UPDATE
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		this.mScene.setOnAreaTouchListener(this);
		// Binding keeps move and up events going to the area where the finger went down, so
		// dragging the button still works once the finger leaves its bounds.
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Any overlap of cap and wheel puts the flame out. A burning flame goes out with a sound and smoke.
				if (mCap.collidesWith(mWheel)) {
					if (mFireenabled) {
						sFireOff.play();
						addSmoke(mLighter.getX()+68, mLighter.getY()-27, mParticleSmokeTextureRegion, mScene);
					}
					mParticleFire.setParticlesSpawnEnabled(false);
					mParticleFire.setVisible(false);
					mFireenabled = false;
				}
				//***************** Collision with LeftRectangle & RightRectangle 
				if (mCap.collidesWith(LeftRectangle)&!CouldMove) {
					CouldMove=true;
					sFlip.play();
					mCapopen = true;
					LeftRectangle.setColor(1, 0, 0);
				}
				if (mCap.collidesWith(RightRectangle)&!CouldMove) {
					CouldMove=true;
					sFlip.play();
					mCapopen = false;
					RightRectangle.setColor(1, 0, 0);
				}
				//****************************************************
				if (mCap.collidesWith(TopRectangle)) {
					CouldMove = false;
				}
				// sparkTime counts down in seconds. When it reaches zero or below, the star sparks
				// stop spawning.
				if (sparkTime >0	){
					sparkTime -= pSecondsElapsed;
				}
				else
				{
					starParticleSystem.setParticlesSpawnEnabled(false);
				}
			}
			@Override
			public void reset() { }
		});
		return this.mScene;
	}

	@Override
	public void onLoadComplete() { }

	/**
	 * A press on the cap starts a drag joint, at most one at a time. A press on the wheel while
	 * the cap is open plays the click, sparks for 0.1 s, spins the wheel half a turn and lights
	 * the flame. Every press returns true; moves and releases return false, so onSceneTouchEvent
	 * also receives them and steers or ends the drag.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.isActionDown()) {
			if(pTouchArea.equals(this.mCap)) {
				if(this.mMouseJointActive == null) {
					this.mMouseJointActive = this.createMouseJoint(this.mCap, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
			
			if (pTouchArea.equals(this.mWheel) && mCapopen == true){
				sClick.play();
				sparkTime = 0.1f;
				starParticleSystem.setParticlesSpawnEnabled(true);
				// Clearing first restarts the 0.8 s elastic spin from 0 on a quick second tap
				// instead of stacking modifiers.
				mWheel.clearEntityModifiers();
				mWheel.registerEntityModifier(new RotationModifier(0.8f, 0,180, EaseElasticOut.getInstance()));
				mParticleFire.setParticlesSpawnEnabled(true);
				mParticleFire.setVisible(true);
				mFireenabled = true;
			}
			
			return true;
		} else {
			if (pSceneTouchEvent.isActionMove()) {
				if (pTouchArea.equals(this.mButton)) {					
					// While the finger is strictly between 15 and 130 pixels right of the
					// lighter's left edge, the button follows it and firescale = (offset + 80) /
					// 100; an offset of 20 gives 1.0 and 70 gives 1.5.
					if (mLighter.getX()+15 < pSceneTouchEvent.getX() & mLighter.getX()+130 > pSceneTouchEvent.getX()) {
						mButton.setPosition(pSceneTouchEvent.getX(), mLighter.getY()+224);
						firescale = (pSceneTouchEvent.getX() - mLighter.getX() + 80)/100;
					}
					// Outside the track the button snaps to an end: left of offset 20 to 15, right
					// of offset 146 to 130. Offsets from 15 to 20 are first followed, then
					// overridden here; between 130 and 146 the button stays where it was.
					// firescale keeps its last value in these cases.
					if (mLighter.getX()+20 > pSceneTouchEvent.getX()){
						mButton.setPosition(mLighter.getX()+15, mLighter.getY()+224);	
					} else if (mLighter.getX()+146 < pSceneTouchEvent.getX()){
						mButton.setPosition(mLighter.getX()+130, mLighter.getY()+224);	
					}	
				}
			}
		}

		return false;
	}

	/**
	 * Moves divide the touch position by PIXEL_TO_METER_RATIO_DEFAULT to aim the joint in meters.
	 * The method returns false only when the physics world is missing or the action is not down,
	 * move or up.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(this.mPhysicsWorld != null) {
			switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				break;
			case TouchEvent.ACTION_MOVE:
				if(this.mMouseJointActive != null) {
					final Vector2 vec = Vector2Pool.obtain(pSceneTouchEvent.getX() / PIXEL_TO_METER_RATIO_DEFAULT, pSceneTouchEvent.getY() / PIXEL_TO_METER_RATIO_DEFAULT);
					this.mMouseJointActive.setTarget(vec);
					Vector2Pool.recycle(vec);
				}
				break;
			// Releasing destroys the joint and flicks the cap by how far it has swung: if the
			// lighter's left edge is more than 80 pixels right of the cap's, the spin is -20
			// rad/s, if less than 80 it is 30, and at exactly 80 the velocity is left as it was.
			case TouchEvent.ACTION_UP:
				if(this.mMouseJointActive != null) {
					this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
					this.mMouseJointActive = null;
					if (mLighter.getX()-mCap.getX()>80){
						capBody.setAngularVelocity(-20);
					}
					else if (mLighter.getX()-mCap.getX()<80){
						capBody.setAngularVelocity(30);
					}
				}
				break;
			default:
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Runs for each accelerometer sample once onResumeGame has enabled the sensor. It maps the
	 * reading to a screen-space gravity vector, aims the flame and smoke velocity ranges against
	 * it, and, at most once per 100 ms, treats a fast change in the summed axes as a shake that
	 * spins the cap.
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		final long currentTime = System.currentTimeMillis();
		final Vector2 Gravity;
		if(screenOrientation==1) {
			Gravity = Vector2Pool.obtain(-pAccelerometerData.getX(), pAccelerometerData.getY());
		}
		else {
			Gravity = Vector2Pool.obtain(-pAccelerometerData.getY(), -pAccelerometerData.getX());
		}
		// Flame speed is 8 to 14 times the opposite of gravity horizontally and 8 to 17
		// vertically, times firescale. Held upright with x = 0, y = 9.8 and firescale 1, the
		// vertical range is -78.4 to -166.6, so the flames rise, and tilting adds a sideways part.
		initialv.setVelocityX(-Gravity.x*8*firescale, -Gravity.x*14*(firescale));
		initialv.setVelocityY(-Gravity.y*8*firescale, -Gravity.y*17*(firescale));
		// Smoke ignores firescale: 10 to 20 times the opposite of gravity on each axis.
		initialvSmoke.setVelocityX(-Gravity.x*10, -Gravity.x*20);
		initialvSmoke.setVelocityY(-Gravity.y*10, -Gravity.y*20);

		
		
		// lastShakeTime moves only inside this block, so after a period with CouldMove false the
		// next sample is measured over the whole gap, which keeps its speed small.
		if (CouldMove && (currentTime - lastShakeTime > 100)) {
			final long diffTime = (currentTime - lastShakeTime);
	
				lastShakeTime = currentTime;
				// get new acceleration
				float x = pAccelerometerData.getX();
				float y = pAccelerometerData.getY();
				float z = pAccelerometerData.getZ();
				
				// Speed is the change in x + y + z divided by the elapsed milliseconds, times
				// 10000. A change of 20 over 120 ms gives 20 / 120 × 10000 ≈ 1667, which is above
				// 1500, so the cap is kicked.
				final float speed = Math.abs(x + y + z - lastShakeX - lastShakeY - lastShakeZ) / diffTime * 10000;
				
				if (CouldMove && speed > 1500) { // TODO: Extract this to const
					// A closed cap is kicked at -30 rad/s and an open one at 30, in opposite
					// directions.
					if (!mCapopen) {
						capBody.setAngularVelocity(-30);
					} else {
						capBody.setAngularVelocity(30);
					}
				}
				
				lastShakeX = x;
				lastShakeY = y;
				lastShakeZ = z;
		}
		Vector2Pool.recycle(Gravity);
	}

	/**
	 * The accelerometer is listened to only between resume and pause, so no samples arrive while
	 * the game is paused.
	 */
	@Override
	public void onResumeGame() {

		super.onResumeGame();
		
		this.enableAccelerometerSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		
		this.disableAccelerometerSensor();
	}

	/**
	 * Builds the flame: a circle emitter of radius 15, 40 to 80 particles per second, at most 500.
	 * It also creates the shared initialv, so the accelerometer handler depends on this having
	 * run. Additive blending (source alpha, one) brightens overlapping particles. Each particle is
	 * tinted (1, 0.7, 0.6), shrinks from 2 to 0.2 and fades from 0.7 to 0 over its first two
	 * seconds, and expires after 1.9 to 2.5 s.
	 */
	private static ParticleSystem addFire(final float pX, final float pY, final TextureRegion pTextureRegion, final Scene pScene){
		final IParticleEmitter particleEmitter = new CircleParticleEmitter(pX, pY,15);
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 40, 80, 500, pTextureRegion);

		initialv = new VelocityInitializer(0, 0, 0, 0);
		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		particleSystem.addParticleInitializer(initialv);
		particleSystem.addParticleInitializer(new ColorInitializer(0, 0, 0));
		particleSystem.addParticleInitializer(new AlphaInitializer(0.6f));

		particleSystem.addParticleModifier(new ScaleModifier(2, 0.2f, 0, 2));
		particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0, 0, 2));
		particleSystem.addParticleModifier(new ColorModifier(1, 1, 0.7f, 0.7f, 0.6f, 0.6f, 0, 2));
		particleSystem.addParticleModifier(new ExpireModifier(1.9f, 2.5f));

		pScene.getFirstChild().attachChild(particleSystem);

		return particleSystem;
	}
	
	/**
	 * Spawns a one-off smoke puff and removes it with two timers: spawning stops at 3.5 s and the
	 * system is detached at 7 s, each timer unregistering itself so it fires only once. It emits
	 * 12 to 20 particles per second, up to 70, and each particle shrinks from 1 to 0.3 and fades
	 * out over 5 s. It is attached to the scene itself, after both layers, so it draws over the
	 * lighter.
	 */
	private static void addSmoke(final float pX, final float pY, final TextureRegion pTextureRegion,final Scene pScene){
		final IParticleEmitter particleEmitter = new PointParticleEmitter(pX, pY);
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 12, 20, 70, pTextureRegion);
		
		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		particleSystem.addParticleInitializer(initialvSmoke);
	
		particleSystem.addParticleModifier(new ExpireModifier(5.5f));
		particleSystem.addParticleModifier(new ScaleModifier(1, 0.3f, 0, 5));
		particleSystem.addParticleModifier(new AlphaModifier(1f, 0, 0, 5));

		pScene.attachChild(particleSystem);
		pScene.registerUpdateHandler(new TimerHandler(3.5f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.setParticlesSpawnEnabled(false);
				pScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
		pScene.registerUpdateHandler(new TimerHandler(7f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				particleSystem.detachChildren();
				pScene.detachChild(particleSystem);
				pScene.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}	

	/**
	 * Must run after capBody exists. A new static anchor body is placed at the cap's bottom-left
	 * corner in meters, and the revolute joint pins the cap there so it can only rotate about that
	 * point. With collideConnected false, cap and anchor do not collide; the motor is disabled, so
	 * its speed and torque have no effect.
	 */
	private void createRevoluteJoint() {
		final Body anchorBody = this.mPhysicsWorld.createBody(new BodyDef());
		final Vector2 vector = Vector2Pool.obtain(mCap.getX()/PIXEL_TO_METER_RATIO_DEFAULT , (mCap.getY()+mCap.getHeight()) / PIXEL_TO_METER_RATIO_DEFAULT);				
		anchorBody.setTransform(vector, 0);
		Vector2Pool.recycle(vector);

		final RevoluteJointDef hingeJointDef = new RevoluteJointDef();

		hingeJointDef.collideConnected = false;				
		hingeJointDef.initialize(anchorBody, capBody, anchorBody.getWorldCenter());

		hingeJointDef.enableMotor = false;		
		hingeJointDef.motorSpeed = 0;
		hingeJointDef.maxMotorTorque = 50;

		this.mPhysicsWorld.createJoint(hingeJointDef);
	}

	/**
	 * The touch arrives relative to the shape's top left and becomes an offset from its center in
	 * meters, which is the body's local frame because the box body sits at the shape's center.
	 * getWorldPoint turns that offset into the joint target, so the cap is pulled by the grabbed
	 * point rather than by its center. maxForce of 200 times the body's mass makes the pull scale
	 * with weight.
	 */
	private MouseJoint createMouseJoint(final IShape pShape, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		final Body body = (Body) pShape.getUserData();
		final MouseJointDef mouseJointDef = new MouseJointDef();

		final Vector2 localPoint = Vector2Pool.obtain((pTouchAreaLocalX - (pShape.getWidth() * 0.5f)) / PIXEL_TO_METER_RATIO_DEFAULT, (pTouchAreaLocalY - (pShape.getHeight() * 0.5f)) / PIXEL_TO_METER_RATIO_DEFAULT);
		this.mGroundBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = this.mGroundBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 1.2f;
		mouseJointDef.frequencyHz = 10;
		mouseJointDef.maxForce = (200.0f * body.getMass());
		mouseJointDef.collideConnected = true;

		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);

		return (MouseJoint)this.mPhysicsWorld.createJoint(mouseJointDef);
	}
	
	/**
	 * Sets up the sparks on a point emitter kept in particleEmitterstar, 25 to 65 per second, at
	 * most 200. Sparks move right at 132 to 140 px/s with a vertical speed of -100 to 55,
	 * accelerate by -30 to 50 and -220 to -120, start at a random angle, grow from 0.2 to 0.6 and
	 * expire after 0.8 s. They are attached to the first layer, behind the lighter.
	 */
	private ParticleSystem addStar(final float pX, final float pY, final TextureRegion pTextureRegion,final Scene pScene){
		particleEmitterstar = new PointParticleEmitter(pX, pY);
		final ParticleSystem particleSystem = new ParticleSystem(particleEmitterstar, 25, 65, 200, pTextureRegion);

		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		particleSystem.addParticleInitializer(new VelocityInitializer(132, 140, -100, 55));
		particleSystem.addParticleInitializer(new AccelerationInitializer(-30, 50, -220, -120));
		particleSystem.addParticleInitializer(new RotationInitializer(0, 360));
		particleSystem.addParticleInitializer(new ColorInitializer(1, 1, 1));
		particleSystem.addParticleModifier(new ScaleModifier(0.2f, 0.6f, 0, 1));
		particleSystem.addParticleModifier(new ExpireModifier(0.8f));
		particleSystem.addParticleModifier(new AlphaModifier(0.5f, 1, 0, 1));
		

		pScene.getFirstChild().attachChild(particleSystem);

		return particleSystem;
	}
}
