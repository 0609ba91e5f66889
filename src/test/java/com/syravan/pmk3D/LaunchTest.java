/*
 * Checks the start of the game from the launcher through CTC: the window and views it builds, the
 * counters and statics it sets, how pause and focus pause the engine, and the device and debug
 * checks. Several asserts read static fields of CTC, CTCRenderer and the stubs, so their values
 * carry across tests run in the same JVM.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import com.norvitra.full.pacmankart.R;

import org.alljoyn.bus.alljoyn.DaemonInit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import stubs.EngineShadow;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestBase {

	@Test
	public void launcherOpensTheGameFullScreen() throws Exception
	{
		// Cleared first so that the poll below waits for this start's value, not a leftover one.
		DaemonInit.preparedContext = null;
		startGame();

		assertTrue(ctc.isResumed());
		assertSame(ctc.rl, ctc.GetView().getParent());
		assertSame(ctc.rl, ctc.m_crtInputText.getParent());
		assertEquals(View.GONE, ctc.m_crtInputText.getVisibility());
		assertEquals("Player", ctc.m_crtInputText.getText().toString());
		assertEquals(View.INVISIBLE, ctc.mApplicationEditText.getVisibility());
		assertEquals(0, ctc.mApplicationEditText.getWidth());
		assertEquals(AudioManager.STREAM_MUSIC, ctc.getVolumeControlStream());
		int flags = ctc.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue((ctc.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
		assertEquals(R.raw.fx_accelerate, CTCRenderer.accSndId);
		assertEquals(21, CTCRenderer.SOUNDS_NB);
		assertEquals(PACKAGE, EngineShadow.packageFree);

		// Polls for up to two seconds, 100 steps of 20 ms, since the context is prepared on
		// another thread.
		for (int i = 0; i < 100 && DaemonInit.preparedContext == null; i++)
			Thread.sleep(20);
		assertSame(ctc.getApplicationContext(), DaemonInit.preparedContext);
		// The preparation must not have run on the test thread.
		assertNotSame(Thread.currentThread(), DaemonInit.preparedOn);
	}

	@Test
	public void everyStartCountsALaunch()
	{
		startGame();
		// coming back from the background: onRestart runs onStart again
		controller.pause().stop().restart().resume();

		// One count for the first start and one for the restart.
		assertEquals(2, ctc.getSharedPreferences(CTC.PREFS_NAME, Context.MODE_PRIVATE).getInt("appLaunch", 0));
	}

	@Test
	public void pauseAndFocusPauseTheGameAndResumeBringsItBack()
	{
		startGame();
		controller.pause();
		assertTrue(CTC.IS_PAUSED);
		assertTrue(EngineShadow.paused);

		// Focus is given along with the resume before the game must run again.
		controller.resume().windowFocusChanged(true);
		assertFalse(CTC.IS_PAUSED);
		assertFalse(EngineShadow.paused);

		// Losing focus alone pauses the game, with no activity pause.
		controller.windowFocusChanged(false);
		assertTrue(CTC.IS_PAUSED);
		assertTrue(EngineShadow.paused);
	}

	@Test
	public void deviceChecksFollowTheModel()
	{
		// No game is started here: getDeviceType and GetNookType read the current model at each
		// call.
		ShadowBuild.setModel("R800i");
		assertEquals(CTC.DeviceModelId.DEV_XPERIA_R800, CTC.getDeviceType().deviceModelId);
		ShadowBuild.setModel("Nexus One");
		assertEquals(CTC.DeviceModelId.DEV_NEXUS_ONE, CTC.getDeviceType().deviceModelId);
		ShadowBuild.setModel("Pixel 8");
		assertEquals(CTC.DeviceModelId.DEV_UNKNOWN, CTC.getDeviceType().deviceModelId);
		assertEquals(0, CTC.GetNookType());
		ShadowBuild.setModel("BNTV600");
		assertEquals(7, CTC.GetNookType());
	}

	@Test
	public void debugModeIsReadFromThePackage()
	{
		startGame();
		assertFalse(CTC.isDebugMode(ctc));

		// The flag is set on the package info after start, so isDebugMode must read it anew at
		// each call.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(PACKAGE).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(CTC.isDebugMode(ctc));
	}
}
