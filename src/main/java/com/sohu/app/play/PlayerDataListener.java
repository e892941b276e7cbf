package com.sohu.app.play;

/**
 * Result of PlayerDataProvider.getFkey; the holder is null when the answer could not be read.
 */
public interface PlayerDataListener {

	void onDataReady(PlayerDataHolder holder);

	void onNoData(int errorCode);
}
