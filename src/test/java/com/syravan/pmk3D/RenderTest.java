/*
 * Calls the renderer's callbacks by hand and checks what the engine stub receives: paths and
 * device data at surface creation, the screen size at each change, one engine frame per draw, and
 * the release of a stale touch-pad direction by the frame.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.EngineShadow;

/**
 * The host has no GPU, so these drive the renderer's callbacks as the render thread does.
 */
@RunWith(RobolectricTestRunner.class)
public class RenderTest extends GameTestBase {

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-mdpi")
	public void surfaceAndFramesReachTheEngine()
	{
		ShadowBuild.setModel("Nexus One");
		ShadowBuild.setManufacturer("HTC");
		startGame();
		CTCRenderer renderer = renderer();

		renderer.onSurfaceCreated(null, null);
		assertEquals(ctc.getApplicationInfo().sourceDir, EngineShadow.apkPath);
		assertEquals(ctc.getFilesDir().getAbsolutePath(), EngineShadow.filesPath);
		assertEquals("Nexus One", EngineShadow.model);
		assertEquals("HTC", EngineShadow.manufacturer);
		assertEquals(CTC.DeviceModelId.DEV_NEXUS_ONE.ordinal(), EngineShadow.deviceTypeId);

		// Given 360 by 640 in portrait, both the engine and the activity get 640 wide by 360 high.
		renderer.onSurfaceChanged(null, 360, 640);
		assertEquals(640, EngineShadow.width);
		assertEquals(360, EngineShadow.height);
		assertEquals(640, ctc.mScreenWidth);
		assertEquals(360, ctc.mScreenHeight);

		int frames = EngineShadow.frames;
		// True makes the GL view swap buffers for this frame.
		assertTrue(renderer.onDrawFrame(null));
		assertEquals(frames + 1, EngineShadow.frames);
	}

	@Test
	public void aTouchPadDirectionNotRefreshedIsReleasedByTheFrame()
	{
		startGame();
		renderer().startAcceptingTouchEvents(true);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 193, 300, 0);
		up.setSource(InputDevice.SOURCE_TOUCHPAD);
		ctc.GetView().onTouchEvent(up);

		// 100 ms after the pad move the direction is still held.
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		renderer().onDrawFrame(null);
		assertTrue(renderer().androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));

		// At 160 ms it is released, so the time limit lies above 100 ms and at or below 160 ms.
		ShadowSystemClock.advanceBy(Duration.ofMillis(60));
		renderer().onDrawFrame(null);
		assertFalse(renderer().androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));
	}
}
