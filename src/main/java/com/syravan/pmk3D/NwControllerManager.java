package com.syravan.pmk3D;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;

/**
 * Follows game controllers (gamepads and joysticks) through the platform's input devices: it
 * reports their connection to the engine, and sends their keys through the GL view's mapped
 * key path.
 */
class NwControllerManager implements InputManager.InputDeviceListener, View.OnKeyListener {

	private CTC mActivity;
	private InputManager mInputManager;

	public void onCreate(CTC activity)
	{
		mActivity = activity;
		mInputManager = (InputManager)activity.getSystemService(Context.INPUT_SERVICE);
		activity.GetView().setOnKeyListener(this);
		reportConnection();
	}

	public void onResume()
	{
		mInputManager.registerInputDeviceListener(this, null);
		reportConnection();
	}

	public void onPause()
	{
		mInputManager.unregisterInputDeviceListener(this);
	}

	public void onDestroy()
	{
		onPause();
		mActivity.GetView().setOnKeyListener(null);
		mActivity = null;
	}

	private static boolean isController(int sources)
	{
		return (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
				|| (sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
	}

	/**
	 * Tells the engine when the connection state differs from what the activity holds.
	 */
	private void reportConnection()
	{
		boolean connected = false;
		for (int id : InputDevice.getDeviceIds())
		{
			InputDevice device = InputDevice.getDevice(id);
			if (device != null && isController(device.getSources()))
				connected = true;
		}
		if (connected != mActivity.isControllerConnected())
			mActivity.GetView().GetRenderer().setControllerConnected(connected);
	}

	@Override
	public void onInputDeviceAdded(int deviceId)
	{
		reportConnection();
	}

	@Override
	public void onInputDeviceRemoved(int deviceId)
	{
		reportConnection();
	}

	@Override
	public void onInputDeviceChanged(int deviceId)
	{
		reportConnection();
	}

	/**
	 * Runs before the view's onKeyDown; returns false so that the key still reaches it.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN && isController(event.getSource()))
			mActivity.GetView().onControllerInput();
		return false;
	}
}
