package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.model.VideoProgressUpdate;

/**
 * The app's player as the SDK drives it to play video adverts.
 */
public interface IVideoAdPlayer {
	public void addCallback(IVideoAdPlayerCallback callback);
	public void removeCallback(IVideoAdPlayerCallback callback);
	public void loadAd(String url);
	/** @param postion position (ms) to start from */
	public void loadAd(String url, int postion);
	public void playAd();
	public void pauseAd();
	public void resumeAd();
	public void stopAd();
	public boolean playing();
	public VideoProgressUpdate getProgress();
	public int getCurrentPos();
	public void onBufferedComplete();
}
