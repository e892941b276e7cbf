package com.sohu.app.ads.sdk.iterface;

/**
 * What a video advert player reports back to the SDK.
 */
public interface IVideoAdPlayerCallback {
	public void onEnded();
	public void onPause();
	public void onResume();
	public void onBufferedComplete();
	public void adClicked();
}
