/*
 * Forwards a tap on a cached video's play button to the adapter's onPlayButton, passing the
 * download and finished flag fixed when the listener was made, so each row keeps its own pair.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.entity.VideoDownload;

/**
 * 工具， 缓存列表中播放按钮的监听类
 */
final class PlayButtonClickListener implements View.OnClickListener {
	private NewPreloadingAdapter adapter;
	private final VideoDownload download;
	private final boolean finished;

	PlayButtonClickListener(NewPreloadingAdapter adapter, VideoDownload download, boolean finished) {
		this.adapter = adapter;
		this.download = download;
		this.finished = finished;
	}

	@Override
	public final void onClick(View v) {
		adapter.onPlayButton(download, finished);
	}
}
