/*
 * Drives the GL view's input paths with built MotionEvents and KeyEvents and checks what reaches
 * the engine through the stub shadows: touch records of pointer id, action and coordinates,
 * touch-pad positions turned into D-pad keys, Back taken once per press, and controller connection
 * and key state. The touch list is static, so it is cleared before each test.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.EngineShadow;
import stubs.ViewEngineShadow;

@RunWith(RobolectricTestRunner.class)
public class InputTest extends GameTestBase {

	@Before
	public void clearTouches()
	{
		ViewEngineShadow.touches.clear();
	}

	/**
	 * Builds one touchscreen event for several pointers: ids[i] gets the coordinates xy[2i] and
	 * xy[2i+1], so xy needs twice as many entries as ids.
	 */
	private static MotionEvent event(int action, int[] ids, float[] xy)
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// After the coords come meta state 0, button state 0, precision 1 by 1, device 0, edge
		// flags 0, the touchscreen source and flags 0.
		return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	@Test
	public void touchesReachTheEngineOnceAccepted()
	{
		startGame();
		CTCGLSurfaceView view = ctc.GetView();
		// The event is taken even before the renderer accepts touches, but nothing is recorded.
		assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, new int[] { 0 }, new float[] { 10, 20 })));
		assertTrue(ViewEngineShadow.touches.isEmpty());

		renderer().startAcceptingTouchEvents(true);
		view.onTouchEvent(event(MotionEvent.ACTION_DOWN, new int[] { 0 }, new float[] { 10, 20 }));
		view.onTouchEvent(event(MotionEvent.ACTION_MOVE, new int[] { 0, 1 }, new float[] { 11, 21, 300, 200 }));
		view.onTouchEvent(event(MotionEvent.ACTION_UP, new int[] { 0 }, new float[] { 12, 22 }));

		List<int[]> touches = ViewEngineShadow.touches;
		// One record per pointer per event: the two-pointer move gives two, so three events give
		// four.
		assertEquals(4, touches.size());
		assertArrayEquals(new int[] { 0, MotionEvent.ACTION_DOWN, 10, 20 }, touches.get(0));
		assertArrayEquals(new int[] { 0, MotionEvent.ACTION_MOVE, 11, 21 }, touches.get(1));
		assertArrayEquals(new int[] { 1, MotionEvent.ACTION_MOVE, 300, 200 }, touches.get(2));
		assertArrayEquals(new int[] { 0, MotionEvent.ACTION_UP, 12, 22 }, touches.get(3));
	}

	@Test
	public void onTabletsAPointerIdPastTheCountIsClamped()
	{
		startGame();
		renderer().startAcceptingTouchEvents(true);
		renderer().multiTouchForTablets(1);
		// pointer 1 has gone, so the new pointer 2 stands at index 1
		int action = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		ctc.GetView().onTouchEvent(event(action, new int[] { 0, 2 }, new float[] { 10, 20, 400, 100 }));

		// The engine gets the id found at that index, 2, with the action reduced to a plain down
		// and the coordinates of index 1.
		assertArrayEquals(new int[] { 2, MotionEvent.ACTION_DOWN, 400, 100 }, ViewEngineShadow.touches.get(0));
	}

	private void touchPad(float x, float y)
	{
		// A single-pointer move at (x, y) from the touch pad, which the view turns into keys
		// rather than touch records.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0);
		event.setSource(InputDevice.SOURCE_TOUCHPAD);
		ctc.GetView().onTouchEvent(event);
	}

	@Test
	public void touchPadSectorsBecomeDpadKeys()
	{
		startGame();
		renderer().startAcceptingTouchEvents(true);
		CTCGLSurfaceView view = ctc.GetView();

		// On the pad a larger y is up: 300 gives up, 60 gives down.
		touchPad(193, 300);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, EngineShadow.lastKeyPressed);
		assertTrue(view.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		touchPad(193, 60);
		assertEquals(KeyEvent.KEYCODE_DPAD_DOWN, EngineShadow.lastKeyPressed);
		assertTrue(view.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_DOWN));
		// A new direction releases the old one.
		assertFalse(view.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		touchPad(300, 180);
		assertEquals(KeyEvent.KEYCODE_DPAD_RIGHT, EngineShadow.lastKeyPressed);
		assertTrue(view.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT));
		// the right half of the pad maps onto the left one
		touchPad(686, 180);
		assertEquals(KeyEvent.KEYCODE_DPAD_LEFT, EngineShadow.lastKeyPressed);
		assertTrue(view.androidIsKeyDown(KeyEvent.KEYCODE_DPAD_LEFT));
		// Pad input never shows up as a touch record.
		assertTrue(ViewEngineShadow.touches.isEmpty());
	}

	private static boolean dispatch(CTCGLSurfaceView view, int action, int keyCode, int source)
	{
		// Repeat 0, meta 0, device 1, scan code 0, flags 0; the source is what tells a controller
		// key from a keyboard key.
		return view.dispatchKeyEvent(new KeyEvent(0, 0, action, keyCode, 0, 0, 1, 0, 0, source));
	}

	@Test
	public void withoutThePadLibraryBackCallsTheEngineOncePerPress()
	{
		startGame();
		CTCGLSurfaceView view = ctc.GetView();
		int backs = EngineShadow.backs;
		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD);
		// A second down with no up in between, as from key repeat, does not call the engine again.
		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD);
		assertEquals(backs + 1, EngineShadow.backs);
		dispatch(view, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD);
		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD);
		assertEquals(backs + 2, EngineShadow.backs);

		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD);
		assertEquals(KeyEvent.KEYCODE_A, EngineShadow.lastKeyPressed);
		dispatch(view, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD);
		assertEquals(KeyEvent.KEYCODE_A, EngineShadow.lastKeyReleased);
	}

	private static InputDevice gamepad(int id)
	{
		// Only the gamepad source is set, which NwControllerManager.isController accepts.
		return new InputDevice.Builder().setId(id).setName("pad").setSources(InputDevice.SOURCE_GAMEPAD).build();
	}

	private static void hostReports(boolean added, int id)
	{
		// Reads the listeners registered with the platform's input manager by reflection and calls
		// each directly, as the host would on a device change; NwControllerManager then rescans
		// all devices.
		List<?> delegates = ReflectionHelpers.getField(InputManagerGlobal.getInstance(), "mInputDeviceListeners");
		for (Object delegate : delegates)
		{
			InputManager.InputDeviceListener listener = ReflectionHelpers.getField(delegate, "mListener");
			if (added)
				listener.onInputDeviceAdded(id);
			else
				listener.onInputDeviceRemoved(id);
		}
	}

	@Test
	public void controllersAreReportedAndTheirKeysTakeTheMappedPath()
	{
		InputManager inputManager = (InputManager)RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE);
		// Added before the game starts, so the scan in NwControllerManager.onCreate finds it.
		shadowOf(inputManager).addInputDevice(gamepad(7));
		startGame();
		assertTrue(ctc.isControllerConnected());
		assertTrue(renderer().isControllerConnected());

		shadowOf(inputManager).removeInputDevice(7);
		hostReports(false, 7);
		assertFalse(ctc.isControllerConnected());
		assertFalse(EngineShadow.controllerConnected);

		shadowOf(inputManager).addInputDevice(gamepad(8));
		hostReports(true, 8);
		assertTrue(ctc.isControllerConnected());

		CTCGLSurfaceView view = ctc.GetView();
		// From a keyboard the key reaches the engine but sets no renderer key state.
		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, InputDevice.SOURCE_KEYBOARD);
		assertEquals(KeyEvent.KEYCODE_DPAD_UP, EngineShadow.lastKeyPressed);
		assertFalse(renderer().androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));
		// The same key from a gamepad goes through NwControllerManager.onKey and is kept as held.
		dispatch(view, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, InputDevice.SOURCE_GAMEPAD);
		assertTrue(renderer().androidIsKeyDown(KeyEvent.KEYCODE_DPAD_UP));

		controller.pause();
		// Pausing must leave no input-device listener registered.
		assertTrue(((List<?>)ReflectionHelpers.getField(InputManagerGlobal.getInstance(), "mInputDeviceListeners")).isEmpty());
	}
}
