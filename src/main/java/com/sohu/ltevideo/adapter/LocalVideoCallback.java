/*
 * Lets the host learn when the browsed folder path changes and when data has finished loading.
 */
package com.sohu.ltevideo.adapter;

public interface LocalVideoCallback {
	void onPathChanged(String path);

	void onDataLoaded();
}
