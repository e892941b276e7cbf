package com.sohu.app.mobile.play;

import java.util.Observable;
import java.util.Observer;

/**
 * Passes the network state from NewNetworkInfoObservable (an Integer) to the player.
 */
final class NetworkChangeObserver implements Observer {

	private final MobilePlayer player;

	NetworkChangeObserver(MobilePlayer player) {
		this.player = player;
	}

	@Override
	public void update(Observable observable, Object data) {
		if (data instanceof Integer) {
			player.onNetworkChanged((Integer) data);
		}
	}
}
