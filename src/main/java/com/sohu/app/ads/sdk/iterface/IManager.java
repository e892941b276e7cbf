/*
 * Ad manager lifecycle: init with a listener, start, resume, destroy, plus the ads' total time.
 */
package com.sohu.app.ads.sdk.iterface;

public interface IManager {
	void init(IAdEventListener adListener);
	int getAdsTotalTime();
	void start();
	void resume();
	void destroy();
	void removeAdEventListener(IAdEventListener listener);	
}
