/*
 * Single shared Observable that fetches the latest app version and announces the result once.
 * checkVersion requests the check URL through DataProvider; VersionCheckListener later caches the
 * Version and calls publish, which notifies and then removes every observer.
 */
package com.sohu.ltevideo.update;

import android.content.Context;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.Version;

import java.util.Observable;
import java.util.Observer;

public final class VersionChecker extends Observable {

	/**
	 * The last successfully parsed version; it stays null until a check succeeds and keeps its
	 * value when a later check returns nothing.
	 */
	private Version version;

	private static VersionChecker instance;

	private VersionChecker() {
	}

	public static VersionChecker getInstance() {
		if (instance == null) {
			synchronized (VersionChecker.class) {
				if (instance == null) {
					instance = new VersionChecker();
				}
			}
		}

		return instance;
	}
	
	public final Version getVersion() {
		return version;
	}

	public final void checkVersion(final Context appContext) {
		String url = URLFactory.getCheckVersion();
		StringBuilder sbStr=new StringBuilder();
		sbStr.append("checkVersion : ").append(url);
		DataProvider.getInstance().getOpenAPIDataWithContext(appContext, url,
				new VersionCheckListener(this),
				new VersionResponseType().getType(),
				false);
	}

	public final void setVersion(Version version) {
		this.version = version;
	}

	public final void publish(Object data) {
		setChanged();
		notifyObservers(data);
		deleteObservers();
	}

	@Override
	public final void addObserver(Observer observer) {
		super.addObserver(observer);
	}
}
