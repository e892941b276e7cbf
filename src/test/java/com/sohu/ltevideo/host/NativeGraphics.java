package com.sohu.ltevideo.host;

import android.graphics.BitmapFactory;

/**
 * Host part: Robolectric's native graphics set up their JNI class references on first use, and
 * when the app's image loader threads decode their first pictures at the same moment the process
 * can abort ("JniConstants: Class not found"). Decoding one file on the test thread first does
 * that set-up once, as a phone has it done before the app runs.
 */
public final class NativeGraphics {
	private NativeGraphics() {
	}

	public static void warmUp() {
		BitmapFactory.decodeFile("stubs/server/data/files/poster.png");
	}
}
