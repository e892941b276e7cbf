/*
 * Forwards a download-button click, with its fixed row position, to the series adapter; the
 * clicked view must be an ImageButton.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.ImageButton;

/**
 * 播放剧集列表条目的下载按钮的点击回调
 *
 */
final class SeriesDownloadClickListener implements View.OnClickListener {

	private PlaySeriesAdapter adapter;
	private int position;

	public SeriesDownloadClickListener(PlaySeriesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickDownloadButton((ImageButton) v, position);
	}
}
