package com.sohu.app.ads.sdk.res;

/**
 * Settings and state shared across the SDK.
 */
public final class Const {
	/** Set while the user has clicked the running advert; a new load clears it. */
	public static boolean adClicked = false;

	/** When true, CrashHandler takes over uncaught exceptions and saves them for upload. */
	public static boolean catchLog = false;

	/** Time (ms) an advert may take to buffer before the SDK gives it up as timed out. */
	public static int TimeOut = 10000;

	private Const() {
	}
}
