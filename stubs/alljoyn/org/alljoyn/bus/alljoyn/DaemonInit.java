package org.alljoyn.bus.alljoyn;

import android.content.Context;

/**
 * Stand-in for AllJoyn's bundled bus router, which no registry serves. It notes the context
 * that it was given, and on which thread, and reports the router ready; it starts no network
 * service.
 */
public class DaemonInit {

	public static volatile Context preparedContext;
	public static volatile Thread preparedOn;

	public static boolean PrepareDaemon(Context context) {
		preparedOn = Thread.currentThread();
		preparedContext = context;
		return true;
	}
}
