/*
 * Forwards a download-button click, with the row position fixed at creation, to the related-videos
 * adapter; the clicked view must be an ImageButton.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.ImageButton;

/**
 * 播放推荐内容列表条目的下载按钮的点击回调
 *
 */
final class RelativeDownloadClickListener implements View.OnClickListener {
	private PlayRelativesAdapter adapter;
	private int position;

	public RelativeDownloadClickListener(PlayRelativesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.clickDownloadButton((ImageButton) v, position);
	}
}
