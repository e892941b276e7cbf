/*
 * Lets a click on a row's child view act as the list's item click, forwarding the stored row view
 * and position to the parent group's OnItemClickListener.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 列表条目的点击回调，转交给列表的OnItemClickListener
 *
 */
final class ItemClickDelegate implements View.OnClickListener {
	private ViewGroup group;
	private View view;
	private int position;

	public ItemClickDelegate(ViewGroup group, View view, int position) {
		this.group = group;
		this.view = view;
		this.position = position;
	}

	
	@Override
	public void onClick(View v) {
		// The group must be an AdapterView; the clicked view's id is passed as the item id.
		AdapterView.OnItemClickListener listener = ((AdapterView) group)
				.getOnItemClickListener();
		if (listener != null) {
			// 标记为用户手动切换
			PlayLocalVideoSeriesAdapter.mIsManualChangePreloadVideo = true;
			listener.onItemClick((AdapterView) group, view, position, v.getId());
		}
	}
}
