package com.sohu.ltevideo.service.autoupload;

import java.util.Observable;

/**
 * Tells the auto-upload resolver that an auto-upload setting changed, so it checks them all again.
 */
public final class AutoUploadManager extends Observable {

	private static AutoUploadManager instance;

	private AutoUploadManager() {
	}

	public static synchronized AutoUploadManager getInstance() {
		if (instance == null) {
			instance = new AutoUploadManager();
		}
		return instance;
	}

	/**
	 * Called after a setting has been saved; data reaches the observers unchanged.
	 */
	public void onSettingsChanged(Object data) {
		setChanged();
		notifyObservers(data);
	}
}
