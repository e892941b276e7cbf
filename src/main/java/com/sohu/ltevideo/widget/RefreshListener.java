package com.sohu.ltevideo.widget;

/**
 * Told by {@link HeaderPullListView} when the user has pulled the list down far enough and let
 * go. The listener starts the reload and later calls {@link HeaderPullListView#onRefreshComplete()}.
 */
public interface RefreshListener {

	public void onRefresh();
}
