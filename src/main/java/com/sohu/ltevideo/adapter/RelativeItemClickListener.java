/*
 * Turns a click on a related-video row into the list's item click, raising the static
 * mIsManualChangeRelationSeries flag first and then sending a statistics record with code "9003".
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 播放推荐内容列表条目的点击回调
 *
 */
final class RelativeItemClickListener implements View.OnClickListener {
	private PlayRelativesAdapter adapter;
	private ViewGroup group;
	private View view;
	private int position;

	public RelativeItemClickListener(PlayRelativesAdapter adapter, ViewGroup group, View view,
			int position) {
		this.adapter = adapter;
		this.group = group;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final AdapterView.OnItemClickListener listener = ((AdapterView<?>) group)
				.getOnItemClickListener();
		if (null != listener) {
			// Set before the listener runs, so code it triggers already sees the flag; nothing
			// happens when no listener is attached.
			PlayRelativesAdapter.mIsManualChangeRelationSeries = true;
			listener.onItemClick((AdapterView<?>) group, view, position, v.getId());
			adapter.seriesRecordForDM("9003", "", "");
		}
	}
}
