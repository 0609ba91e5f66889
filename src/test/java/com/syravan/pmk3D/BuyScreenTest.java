/*
 * Checks BuyScreen's timed hand-off to the store: it shows a FrameLayout, opens BUY_URL with
 * ACTION_VIEW about five seconds after resuming and finishes, while Back or a pause end it early
 * without starting anything. The waits are real sleeps, so this class takes several seconds.
 */
package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BuyScreenTest {

	private ActivityController<BuyScreen> controller;
	private BuyScreen screen;

	@Before
	public void open()
	{
		// the launcher has run, as it does first in every start of the game
		shadowOf(Robolectric.buildActivity(StartupActivity.class).setup().get()).getNextStartedActivity();
		// The launcher's own start of the game was taken off the started-activity queue above, so
		// the null checks below see only what the screen starts.
		controller = Robolectric.buildActivity(BuyScreen.class).setup();
		screen = controller.get();
	}

	@Test
	public void theStoreOpensFiveSecondsAfterResume() throws Exception
	{
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
		// At four seconds the store must not have opened yet.
		Thread.sleep(4000);
		assertNull(shadowOf(screen).peekNextStartedActivity());
		assertFalse(screen.isFinishing());

		// Polls in 100 ms steps for up to four more seconds, eight in all, until the screen
		// finishes.
		for (int i = 0; i < 40 && !screen.isFinishing(); i++)
			Thread.sleep(100);
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(BuyScreen.BUY_URL, store.getDataString());
		assertTrue(screen.isFinishing());
		// Only the one store intent was started.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void backClosesItAtOnce()
	{
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pauseClosesItWithoutTheStore() throws Exception
	{
		controller.pause();
		assertTrue(screen.isFinishing());
		// Waits past the five seconds, so a store start still pending after the pause would show
		// up here.
		Thread.sleep(5200);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
