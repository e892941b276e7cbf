package com.sohu.app.appHelper.netHelper;

import java.util.Observable;

/**
 * Tells the app's long-lived parts (main shell, preload page, update and upload services) about
 * connectivity changes. The app's connectivity receiver checks the network with NetTools and
 * passes the state here; observers get it as an Integer (0 none, 1 Wi-Fi, 3 2G, 4 3G, 5 4G).
 */
public class NewNetworkInfoObservable extends Observable {

	private static final NewNetworkInfoObservable INSTANCE = new NewNetworkInfoObservable();

	private NewNetworkInfoObservable() {
	}

	public static NewNetworkInfoObservable getInstance() {
		return INSTANCE;
	}

	public void notifyNetworkChanged(int netState) {
		setChanged();
		notifyObservers(Integer.valueOf(netState));
	}
}
