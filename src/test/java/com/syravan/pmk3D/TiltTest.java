/*
 * Robolectric tests of tilt steering. Each test registers fake sensors, starts the game and
 * enables accelerometer input, then sends sensor events and reads the diffX value that the view
 * last passed to the native input stub. The tests cover which sensor steers, listener removal on
 * disable and on pause, and the axis swap when the hardware keyboard is out.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.ViewEngineShadow;

@RunWith(RobolectricTestRunner.class)
public class TiltTest extends GameTestBase {

	private ShadowSensorManager sensors;
	/**
	 * Holds the last sensor added, so tilt events go to the last type passed to startWith.
	 */
	private Sensor sensor;

	private void startWith(int... sensorTypes)
	{
		sensors = shadowOf((SensorManager)RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
		for (int type : sensorTypes)
		{
			sensor = ShadowSensor.newInstance(type);
			sensors.addSensor(sensor);
		}
		startGame();
		renderer().setAccelerometerEnabled(true);
	}

	private int tilt(float x, float y, float z)
	{
		// The return value is whatever diffX was stored last, so it is stale if no listener
		// forwarded this event.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { x, y, z }).build());
		return ViewEngineShadow.control;
	}

	@Test
	public void theAccelerometerSteersWhereThereIsNoOrientationSensor()
	{
		startWith(Sensor.TYPE_ACCELEROMETER);
		assertEquals(0, tilt(0, 0, 9.8f));
		// About 30 degrees of roll (4.9 against 8.487) gives 28. A near-flat 0.2 below gives 0, a
		// dead zone.
		assertEquals(28, tilt(4.9f, 0, 8.487f));
		assertArrayEquals(new float[] { 4.9f, 0, 8.487f }, ViewEngineShadow.accelerometer, 0);
		assertEquals(-28, tilt(-4.9f, 0, 8.487f));
		assertEquals(0, tilt(0.2f, 0, 9.8f));

		renderer().setAccelerometerEnabled(false);
		assertTrue(sensors.getListeners().isEmpty());
	}

	@Test
	public void theOrientationSensorSteersWhenThereIsOneAndStopsOnPause()
	{
		startWith(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION);
		// Here z carries an angle: 40 gives 32, ±100 are held at ±45, and 3 falls in the dead
		// zone.
		assertEquals(32, tilt(0, 0, 40));
		assertEquals(45, tilt(0, 0, 100));
		assertEquals(-45, tilt(0, 0, -100));
		assertEquals(0, tilt(0, 0, 3));

		controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
		// Listeners return after resume together with window focus.
		controller.resume().windowFocusChanged(true);
		assertFalse(sensors.getListeners().isEmpty());
	}

	@Test
	public void withTheKeyboardOutTiltTurnsByOneRotation()
	{
		startWith(Sensor.TYPE_ORIENTATION);
		Configuration config = new Configuration(ctc.getResources().getConfiguration());
		config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_NO;
		ctc.onConfigurationChanged(config);
		assertFalse(CTC.hardKeyBoardHidden);
		assertEquals(0, tilt(0, 0, 40));
		// With the keyboard out, the same 40 moves from z to y to give 32.
		assertEquals(32, tilt(0, 40, 0));

		config.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
		ctc.onConfigurationChanged(config);
		assertTrue(CTC.hardKeyBoardHidden);
		assertEquals(32, tilt(0, 0, 40));
	}
}
