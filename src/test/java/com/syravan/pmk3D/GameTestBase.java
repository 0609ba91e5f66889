package com.syravan.pmk3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as a device does: the launcher runs, and the CTC it asks for is built by the
 * host with the package's signature in place.
 */
abstract class GameTestBase {

	static final String PACKAGE = "com.norvitra.full.pacmankart";

	ActivityController<CTC> controller;
	CTC ctc;

	CTC startGame()
	{
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(PACKAGE);
		info.signatures = new Signature[] { new Signature("0123456789abcdef") };

		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		Intent started = shadowOf(startup).getNextStartedActivity();
		assertEquals(CTC.class.getName(), started.getComponent().getClassName());
		assertTrue(startup.isFinishing());

		controller = Robolectric.buildActivity(CTC.class, started).setup();
		ctc = controller.get();
		return ctc;
	}

	CTCRenderer renderer()
	{
		return ctc.GetView().GetRenderer();
	}
}
