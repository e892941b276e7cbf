/*
 * Routes a tap on a preload row: in edit mode it calls performClick on the row's check box,
 * toggling it as a direct tap would; otherwise it passes the item and its priority, as the action
 * code, to the adapter's resolveClickCode.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.sohu.ltevideo.download.model.DownloadItem;

/**
 * 工具， 点击项目的监听类
 *
 */
final class PreloadItemClickListener implements View.OnClickListener {
	private NewPreloadingAdapter adapter;
	private final CheckBox checkBox;
	private final DownloadItem item;

	public PreloadItemClickListener(NewPreloadingAdapter adapter, CheckBox checkBox, DownloadItem item) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.item = item;
	}


	@Override
	public void onClick(final View v) {
		
		if(adapter.showPreloadEdit){
			if(checkBox != null){
				checkBox.performClick();
			}
		}else{
			if(item != null){
				int action = item.getPriority();
				adapter.resolveClickCode(item, action);
			}
		}
	}

}
