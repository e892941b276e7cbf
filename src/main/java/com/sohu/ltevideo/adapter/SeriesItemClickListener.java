/*
 * Turns a click on an episode row into the list's item click; when a listener is attached it also
 * raises the static manual-switch flag, sends a statistics record and a play log.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.ltevideo.utils.ActionLogUtil;

/**
 * 播放剧集列表条目的点击回调
 *
 */
final class SeriesItemClickListener implements View.OnClickListener {
	private PlaySeriesAdapter adapter;
	private ViewGroup group;
	private View view;
	private int position;
	private AlbumVideo video;

	public SeriesItemClickListener(PlaySeriesAdapter adapter, ViewGroup group, View view,
			int position, AlbumVideo video) {
		this.adapter = adapter;
		this.group = group;
		this.view = view;
		this.position = position;
		this.video = video;
	}

	@Override
	public void onClick(View v) {
		final AdapterView.OnItemClickListener listener = ((AdapterView<?>) group)
				.getOnItemClickListener();
		if (null != listener) {
			// 标记为用户手动切换
			PlaySeriesAdapter.mIsManualChangeSeries = true;
			listener.onItemClick((AdapterView<?>) group, view, position, v.getId());
			adapter.seriesRecordForDM("9003", "", "");
			// 上报点击播放日志
			ActionLogUtil.sendMediaPlayLog(9003,
					PlaySeriesAdapter.mIsHardwardPlayerType ? "1" : "0", String.valueOf(video.getVid()),
					null);
		}

	}
}
