package com.syravan.pmk3D;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: keeps the application context for resource lookups, starts the game and
 * leaves.
 */
public class StartupActivity extends Activity {

	public static Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		startActivity(new Intent(this, CTC.class));
		finish();
	}

	/**
	 * The id of the named resource of that type in the application's own package, or 0.
	 */
	public static int getIdentifier(String name, String type)
	{
		return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
	}
}
