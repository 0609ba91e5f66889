/*
 * Checks the renderer's calls into platform services: sound effects in a SoundPool and music in
 * one MediaPlayer, vibration, the name input box and soft keyboard, network and Wi-Fi settings,
 * the Bluetooth name, and window and browser settings. Each test starts the game first, and
 * Robolectric's shadows record the service calls.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.norvitra.full.pacmankart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends GameTestBase {

	@Test
	public void effectsPlayInThePoolAndTracksInOnePlayer()
	{
		for (int track = R.raw.music_digdug; track <= R.raw.music_pacman; track++)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + PACKAGE + "/" + track),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		startGame();
		CTCRenderer renderer = renderer();

		// Sound 3 is the katamari effect; loop 0 plays it once.
		renderer.playSound(3, 0);
		assertTrue(shadowOf(CTCRenderer.soundPool).wasResourcePlayed(R.raw.fx_itemkatamari));
		assertEquals(0, shadowOf(CTCRenderer.soundPool).getResourcePlaybacks(R.raw.fx_itemkatamari).get(0).loop);

		// Sound 21 is the digdug track; -1 as the loop value makes the player loop.
		renderer.playSound(21, -1);
		MediaPlayer digdug = CTCRenderer.musicPlayer;
		assertTrue(digdug.isPlaying());
		assertTrue(digdug.isLooping());
		// Asking for the track already playing keeps the same player.
		renderer.playSound(21, -1);
		assertSame(digdug, CTCRenderer.musicPlayer);

		// A different track releases the old player, which ends in END, and makes a new one; loop
		// 0 means no looping.
		renderer.playSound(22, 0);
		MediaPlayer ghost = CTCRenderer.musicPlayer;
		assertNotSame(digdug, ghost);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(digdug).getState());
		assertFalse(ghost.isLooping());

		renderer.pauseSound(22);
		assertFalse(ghost.isPlaying());
		renderer.resumeSound(22);
		assertTrue(ghost.isPlaying());

		// Pausing the activity pauses the music.
		controller.pause();
		assertFalse(ghost.isPlaying());

		renderer.stopSound(22);
		// Stopping clears the player and resets the last track to -1.
		assertNull(CTCRenderer.musicPlayer);
		assertEquals(-1, CTCRenderer.lastPlayedMusic);
	}

	@Test
	public void vibrationFollowsTheDevice()
	{
		startGame();
		Vibrator vibrator = (Vibrator)ctc.getSystemService(Context.VIBRATOR_SERVICE);
		// isVibrationCapable follows hasVibrator at each call.
		shadowOf(vibrator).setHasVibrator(false);
		assertFalse(renderer().isVibrationCapable());
		shadowOf(vibrator).setHasVibrator(true);
		assertTrue(renderer().isVibrationCapable());

		renderer().startVibrate(200);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		renderer().stopVibrate();
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void theNameBoxTakesLettersOnlyUpToItsLength()
	{
		startGame();
		ctc.mScreenWidth = 1280;
		ctc.mScreenHeight = 720;
		CTCRenderer renderer = renderer();
		// Maximum length 8, starting text Ann.
		renderer.showInputBox(1, 8, "Ann", "x");

		EditText box = ctc.m_crtInputText;
		assertEquals(View.VISIBLE, box.getVisibility());
		assertTrue(box.hasFocus());
		assertEquals(Color.WHITE, ((ColorDrawable)box.getBackground()).getColor());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)box.getLayoutParams();
		// The box is centred across the width: (1280 - 500) / 2 = 390.
		assertEquals(390, params.leftMargin);
		assertEquals(330, params.topMargin);
		assertEquals(500, params.width);
		assertEquals(150, params.height);
		assertEquals("Ann", renderer.getCrtInputText());

		box.getText().append("Ab1");
		box.getText().append("x");
		// Both appends are refused whole, leaving Ann.
		assertEquals("Ann", box.getText().toString());
		box.getText().append("Bobbington");
		// Letters are cut at the length of 8: Ann plus Bobbi.
		assertEquals("AnnBobbi", renderer.getCrtInputText());

		InputMethodManager keyboard = (InputMethodManager)ctc.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 0 with HIDE_NOT_ALWAYS hides the keyboard; SHOW_FORCED with 0 shows it.
		renderer.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		renderer.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// hiding the box takes its focus away; the keyboard goes all the same
		renderer.toggleSoftKeyboard(false);
		assertEquals(View.GONE, box.getVisibility());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		renderer.showInputBox(1, 8, "", "x");
		// An empty starting text falls back to Player.
		assertEquals("Player", renderer.getCrtInputText());
	}

	@Test
	public void networkWifiSettingsAndBluetoothName()
	{
		startGame();
		CTCRenderer renderer = renderer();
		ConnectivityManager connectivity = (ConnectivityManager)ctc.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Only the Wi-Fi network info is set, and its connected state decides the result.
		assertTrue(renderer.isNetworkAvailable());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(renderer.isNetworkAvailable());

		renderer.isWiFiCalledDifferent(1);
		// With 1 the generic Wi-Fi settings action is used; with 0 an explicit settings class is
		// started in a new task.
		renderer.startWifiSettings();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(ctc).getNextStartedActivity().getAction());
		renderer.isWiFiCalledDifferent(0);
		renderer.startWifiSettings();
		Intent settings = shadowOf(ctc).getNextStartedActivity();
		assertEquals("com.android.settings.wifi.WifiSettings", settings.getComponent().getClassName());
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		ctc.mBluetoothAdapter.setName("Kart pad");
		assertEquals("Kart pad", renderer.getBTDeviceName());

		int games = CTCRenderer.timesMultiplayerLaunched;
		renderer.multiplayerGameNumer(1);
		// Without the touch-pad library a multiplayer game is not counted.
		assertEquals(games, CTCRenderer.timesMultiplayerLaunched);
	}

	@Test
	public void engineSettingsTakeEffect()
	{
		startGame();
		CTCRenderer renderer = renderer();
		renderer.useDiffAccelAxis(1);
		assertTrue(CTCRenderer.diffAccelAxis);
		renderer.allowTouchMove(false);
		assertFalse(CTCGLSurfaceView.allowTouchMove);

		// Sleep mode true drops the keep-screen-on flag; false sets it again.
		renderer.setSleepMode(true);
		assertEquals(0, ctc.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		renderer.setSleepMode(false);
		assertTrue((ctc.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		renderer.openURLInBrowser("http://localhost/");
		Intent browser = shadowOf(ctc).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://localhost/", browser.getDataString());
	}
}
