/*
 * Checks the key path the touch-pad library turns on: held and latched key state kept by the
 * renderer, Back sent as a mode button once per press, volume keys consumed, multiplayer games
 * counted, and the surface handed to the library. Each test starts the game under the model set in
 * onTheXperia.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.example.hellojni.HelloJni;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import stubs.EngineShadow;
import stubs.PadLibraryShadow;

/**
 * On the Xperia R800 the touch-pad library loads, and keys take the mapped path. Surefire runs
 * each test class in a JVM of its own, so the model is set before the library is first asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PadLibraryTest extends GameTestBase {

	@Before
	public void onTheXperia()
	{
		ShadowBuild.setModel("R800i");
		startGame();
		assertTrue(HelloJni.libraryIsLoaded());
	}

	/**
	 * Calls onKeyDown or onKeyUp directly, so the view's key listener and dispatchKeyEvent are
	 * bypassed; the result says whether the view consumed the key.
	 */
	private boolean key(int action, int keyCode)
	{
		KeyEvent event = new KeyEvent(action, keyCode);
		CTCGLSurfaceView view = ctc.GetView();
		return action == KeyEvent.ACTION_DOWN ? view.onKeyDown(keyCode, event) : view.onKeyUp(keyCode, event);
	}

	@Test
	public void keysSetHeldAndLatchedStateForTheEngine()
	{
		CTCRenderer renderer = renderer();
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, EngineShadow.lastKeyPressed);
		assertTrue(renderer.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		// androidWasKeyDown latches: true once after the press, false on the next read.
		assertTrue(renderer.androidWasKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		assertFalse(renderer.androidWasKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(renderer.androidIsKeyUp(KeyEvent.KEYCODE_DPAD_UP));

		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		assertTrue(renderer.androidIsKeyDown(KeyEvent.KEYCODE_BUTTON_R1));
		// MENU is kept as BUTTON_X.
		assertTrue(renderer.androidIsKeyDown(KeyEvent.KEYCODE_BUTTON_X));
		// resetWasPressed clears what androidIsKeyDown reports, and resetIsPressed below clears
		// what androidWasKeyDown reports.
		renderer.resetWasPressed();
		assertFalse(renderer.androidIsKeyDown(KeyEvent.KEYCODE_BUTTON_R1));
		renderer.resetIsPressed();
		assertFalse(renderer.androidWasKeyDown(KeyEvent.KEYCODE_BUTTON_X));
	}

	@Test
	public void backIsSentAsModeOncePerPressAndVolumeKeysAreConsumed()
	{
		int keys = EngineShadow.keysPressed;
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The repeat press is dropped: one BUTTON_MODE press, and Back itself is never held.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(KeyEvent.KEYCODE_BUTTON_MODE, EngineShadow.lastKeyPressed);
		assertEquals(keys + 1, EngineShadow.keysPressed);
		assertFalse(renderer().androidIsKeyDown(KeyEvent.KEYCODE_BACK));
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals(keys + 2, EngineShadow.keysPressed);

		// Volume keys return true both ways and never reach the engine.
		assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(keys + 2, EngineShadow.keysPressed);
	}

	@Test
	public void multiplayerGamesAreCountedAndTheSurfaceUsesThePad()
	{
		int games = CTCRenderer.timesMultiplayerLaunched;
		// One game is counted for the 1 and none for the 0; without the library, ServicesTest sees
		// no count for a 1.
		renderer().multiplayerGameNumer(1);
		renderer().multiplayerGameNumer(0);
		assertEquals(games + 1, CTCRenderer.timesMultiplayerLaunched);

		// The view root, the decor view's parent, goes to the library, set for pointer use.
		renderer().onSurfaceCreated(null, null);
		assertSame(ctc.getWindow().getDecorView().getParent(), PadLibraryShadow.viewRoot);
		assertTrue(PadLibraryShadow.useAsPointer);
	}
}
