package com.sohu.app.mobile.behavior;

import android.content.Context;
import android.os.Environment;

import java.util.Observable;

/**
 * Tells its observers when the external storage becomes usable or unusable; the argument is a
 * Boolean, true when it is mounted.
 */
public final class SDcardStatusObservable extends Observable {

	private static SDcardStatusObservable sInstance;

	private Boolean mMounted;

	private SDcardStatusObservable() {
	}

	public static synchronized SDcardStatusObservable getInstance() {
		if (sInstance == null) {
			sInstance = new SDcardStatusObservable();
		}
		return sInstance;
	}

	/**
	 * Reads the storage state now; observers hear of it when it differs from the last check (the
	 * first check only records it).
	 */
	public void startCheck(Context context) {
		boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		synchronized (this) {
			if (mMounted != null && mMounted == mounted) {
				return;
			}
			boolean first = mMounted == null;
			mMounted = mounted;
			if (first) {
				return;
			}
			setChanged();
		}
		notifyObservers(mounted);
	}
}
