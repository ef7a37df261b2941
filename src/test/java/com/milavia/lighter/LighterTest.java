/*
 * Each test starts a fresh Lighter through Robolectric's full activity setup, after making sure
 * the shadow sensor manager has an accelerometer. Private state is read through reflection by
 * field name, so renaming a Lighter field breaks these tests at run time, not at compile time.
 * Time moves only when the main looper is idled, which runs the stub engine's frame callbacks and
 * timers. Touches go to the render surface view in camera units and are followed by one frame.
 * Sounds are checked through the shadow SoundPool's playback record, and tilt through the velocity
 * ranges kept in the particle initializers.
 */
package com.milavia.lighter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.time.Duration;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Lighter under Robolectric on a device with an accelerometer, driven by touches, sensor events and time. */
@RunWith(RobolectricTestRunner.class)
public class LighterTest {
	private final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	private ActivityController<Lighter> controller;
	private Lighter lighter;

	@Before
	public void launch() {
		// Adds the sensor only when it is missing, so calling launch() again, as the tilt test
		// does, does not add a second accelerometer.
		if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		controller = Robolectric.buildActivity(Lighter.class).setup();
		lighter = controller.get();
	}

	/**
	 * A Class argument reads a static field, any other object an instance field; the generic
	 * result is cast at the call site, so a wrong type fails there with a ClassCastException.
	 */
	private static <T> T field(Object object, String name) {
		return object instanceof Class ? ReflectionHelpers.getStaticField((Class<?>) object, name) : ReflectionHelpers.getField(object, name);
	}

	private <T> T field(String name) {
		return field(lighter, name);
	}

	private static void frames(long milliseconds) {
		// Idling the main looper runs every posted task that falls due within this time, which
		// includes the stub engine's 16 ms frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/** A touch at camera coordinates (320 x 480) on the render surface view, then a frame. */
	private void touch(int action, double x, double y) {
		View view = field("mRenderSurfaceView");
		// Scales camera units to view pixels; on a 640 x 960 view, (160, 240) becomes (320, 480),
		// and the stub engine scales them back by the same view size.
		MotionEvent event = MotionEvent.obtain(0, 0, action, (float) x * view.getWidth() / 320, (float) y * view.getHeight() / 480, 0);
		view.dispatchTouchEvent(event);
		frames(16);
	}

	private void tap(double x, double y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags the cap round its hinge (67, 234), 100 px out, between angles counted counter-clockwise from the right. */
	private void dragCap(int from, int to) {
		// The step takes the sign of the direction, and step * (to - angle) >= 0 holds until the
		// angle passes to; 20 to 170 touches 20, 35, ..., 170 (11 points), and 140 to 20 touches
		// 140, 125, ..., 20 (9 points).
		for (int angle = from, step = from < to ? 15 : -15; step * (to - angle) >= 0; angle += step) {
			double radians = Math.toRadians(angle);
			// Screen y grows downward, so the sine is subtracted to keep the angles
			// counter-clockwise on screen.
			touch(angle == from ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 67 + 100 * Math.cos(radians), 234 - 100 * Math.sin(radians));
			frames(50);
		}
		touch(MotionEvent.ACTION_UP, 0, 0);
		frames(1000);
	}

	/** How often one of Lighter's sounds has played its file. */
	private int plays(String sound, String file) {
		// Follows Lighter's static Sound to its SoundManager and then to the pool. The stub
		// SoundFactory loads each file from a copy in the cache folder, so playbacks are recorded
		// under that copy's path.
		SoundPool pool = field(field(field(Lighter.class, sound), "mSoundManager"), "mSoundPool");
		return shadowOf(pool).getPathPlaybacks(new File(lighter.getCacheDir(), file).getPath()).size();
	}

	@Test
	public void launchesFullScreenWithTheLighterClosedAndTheBannerAtTheBottom() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lighter.getRequestedOrientation());
		int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		assertEquals(flags, lighter.getWindow().getAttributes().flags & flags);

		View surface = field("mRenderSurfaceView"), root = (View) surface.getParent();
		// The surface keeps the camera's 320:480 ratio, and left plus right equal to the parent's
		// width (top plus bottom equal to its height) means it is centred.
		assertEquals(320f / 480, (float) surface.getWidth() / surface.getHeight(), 0.01f);
		assertEquals(root.getWidth(), surface.getLeft() + surface.getRight(), 1);
		assertEquals(root.getHeight(), surface.getTop() + surface.getBottom(), 1);
		assertEquals(root.getHeight(), Lighter.adView.getBottom());

		Entity body = field("mLighter"), cap = field("mCap"), wheel = field("mWheel"), board = field("mADboard");
		// Joining all positions into one string makes a single assertion show every value when one
		// is off; board y 480 equals the camera height, which is just below the view.
		assertEquals("60.0 120.0 67.0 107.0 185.0 150.0 480.0", body.getX() + " " + body.getY() + " " + cap.getX() + " " + cap.getY() + " " + wheel.getX() + " " + wheel.getY() + " " + board.getY());
		assertFalse(((ParticleSystem) field("mParticleFire")).isParticlesSpawnEnabled());
	}

	@Test
	public void backShowsTheBoardWhoseButtonsCancelOrExit() {
		Entity board = field("mADboard");
		// Two presses in a row must leave the board raised once, at 352.
		lighter.onBackPressed();
		lighter.onBackPressed();
		assertEquals(352, board.getY(), 0);
		assertEquals(View.INVISIBLE, Lighter.adView.getVisibility());

		// The board spans y 352 to 480, so 416 is its middle row; x 240 is in the right half where
		// CANCEL sits, and x 80 in the left half on EXIT.
		tap(240, 416);
		assertEquals(480, board.getY(), 0);
		assertEquals(View.VISIBLE, Lighter.adView.getVisibility());
		assertFalse(lighter.isFinishing());

		lighter.onBackPressed();
		tap(80, 416);
		assertTrue(lighter.isFinishing());
	}

	@Test
	public void capOpensAndClosesByDrag() {
		dragCap(20, 170);
		assertTrue(field("mCapopen"));
		assertEquals(1, plays("sFlip", "flip.ogg"));
		assertEquals(0f, field(field("LeftRectangle"), "mGreen"), 0);

		dragCap(140, 20);
		assertFalse(field("mCapopen"));
		assertEquals(2, plays("sFlip", "flip.ogg"));
		assertEquals(0f, field(field("RightRectangle"), "mBlue"), 0);
	}

	@Test
	public void wheelLightsTheFlameOnlyWhenTheCapIsOpen() {
		ParticleSystem fire = field("mParticleFire"), sparks = field("starParticleSystem");
		// (209, 174) lies 24 px inside the wheel placed at (185, 150); with the cap closed the tap
		// must play nothing.
		tap(209, 174);
		assertEquals(0, plays("sClick", "click.ogg"));
		assertFalse(fire.isParticlesSpawnEnabled());

		dragCap(20, 170);
		tap(209, 174);
		assertEquals(1, plays("sClick", "click.ogg"));
		assertTrue(sparks.isParticlesSpawnEnabled() && fire.isParticlesSpawnEnabled() && fire.isVisible());
		frames(800);
		assertFalse(sparks.isParticlesSpawnEnabled());
		assertEquals(180, ((Entity) field("mWheel")).getRotation(), 0.01);
	}

	@Test
	public void closingTheCapPutsTheFlameOutWithSmoke() {
		dragCap(20, 170);
		tap(209, 174);
		dragCap(140, 20);
		ParticleSystem fire = field("mParticleFire");
		assertFalse(fire.isParticlesSpawnEnabled() || fire.isVisible());
		assertEquals(1, plays("sFireOff", "candleoff.ogg"));
		Entity scene = field("mScene");
		// The smoke is taken as the scene's last child, so it must be the newest entity attached
		// when the flame goes out.
		ParticleSystem smoke = (ParticleSystem) scene.getLastChild();
		Object emitter = field(smoke, "mParticleEmitter");
		assertEquals("128.0 93.0", field(emitter, "mCenterX") + " " + field(emitter, "mCenterY"));
		// The smoke still spawns at 2 s, has stopped by 3 s, and by 6.5 s it is no longer the
		// scene's last child.
		frames(2000);
		assertTrue(smoke.isParticlesSpawnEnabled());
		frames(1000);
		assertFalse(smoke.isParticlesSpawnEnabled());
		frames(3500);
		assertFalse(scene.getLastChild() instanceof ParticleSystem);
	}

	@Test
	public void gasButtonSetsTheFlameSizeAlongItsTrack() {
		Entity button = field("mButton");
		// (95, 355) grabs the gas button; moves past either end of its track leave it at the stop,
		// x 190 on the right and x 75 on the left.
		touch(MotionEvent.ACTION_DOWN, 95, 355);
		touch(MotionEvent.ACTION_MOVE, 150, 355);
		assertEquals(150, button.getX(), 0.5);
		assertEquals(1.7f, (float) field("firescale"), 0.01f);
		touch(MotionEvent.ACTION_MOVE, 300, 355);
		assertEquals(190, button.getX(), 0);
		touch(MotionEvent.ACTION_MOVE, 10, 355);
		assertEquals(75, button.getX(), 0);
		assertEquals(1.7f, (float) field("firescale"), 0.01f);
	}

	private void accelerometer(float x, float y, float z) {
		// Sends one reading from the default accelerometer straight to the registered listeners,
		// so the activity sees it before the next line runs.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { x, y, z }).build());
	}

	private static float[] velocity(String initializer) {
		Object velocity = field(Lighter.class, initializer);
		// Order is min X, max X, min Y, max Y, as in the expected arrays of the tilt test.
		return new float[] { field(velocity, "mMinVelocityX"), field(velocity, "mMaxVelocityX"), field(velocity, "mMinVelocityY"), field(velocity, "mMaxVelocityY") };
	}

	@Test
	public void tiltLeansFlameAndSmokeAgainstIt() {
		touch(MotionEvent.ACTION_DOWN, 95, 355);
		touch(MotionEvent.ACTION_MOVE, 160, 355);
		accelerometer(-2, 1, 9);
		assertArrayEquals(new float[] { -28.8f, -50.4f, -14.4f, -30.6f }, velocity("initialv"), 0.01f);
		assertArrayEquals(new float[] { -20, -40, -10, -20 }, velocity("initialvSmoke"), 0.01f);

		controller.pause();
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		// Rotating the default display and calling launch() again builds a second activity that
		// reads the same reading on a landscape display; the first one is only paused.
		launch();
		accelerometer(-2, 1, 9);
		assertArrayEquals(new float[] { 8, 14, -16, -34 }, velocity("initialv"), 0.01f);
	}

	@Test
	public void shakeSwingsTheClosedCapOpen() throws InterruptedException {
		accelerometer(0, 0, 9);
		// A real 150 ms pause separates the readings; a step from 9 to 10 must leave the cap shut,
		// while the later step from 10 to 109 must swing it open.
		Thread.sleep(150);
		accelerometer(0, 0, 10);
		frames(1500);
		assertFalse(field("mCapopen"));

		Thread.sleep(150);
		accelerometer(0, 0, 109);
		frames(1500);
		assertTrue(field("mCapopen"));
	}

	@Test
	public void pauseStopsSensorAndFramesUntilResume() {
		controller.pause();
		assertTrue(shadowOf(sensorManager).getListeners().isEmpty());
		// A next task time of zero means nothing is queued on the main looper, so no frames are
		// posted while paused.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		controller.resume();
		assertEquals(1, shadowOf(sensorManager).getListeners().size());
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
