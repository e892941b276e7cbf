/*
 * Runnable that adds up FileHelper.available() for the file path of each local video in a list,
 * then reports the item count and that total through the activity's updateCheckedTotal.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.common.util.FileHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 获取所选中文件总大小的线程
 *
 */
final class VideoSizeCalculator implements Runnable {

	private VideoLocalActivity activity;
	private ArrayList list;
	
	VideoSizeCalculator(VideoLocalActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public final void run() {

		// A null list reports nothing at all.
		if (null == list) {
			return;
		}

		// The count includes null entries, which add nothing to the total. For example, three
		// entries with one null report a count of 3.
		int size = list.size();
		
		LocalVideoInfo info;
		long videoSize = 0;
		
		Iterator<LocalVideoInfo> i = list.iterator();
		
		while (i.hasNext()) {	
			info = i.next();
			if (info != null) {
				FileHelper helper = new FileHelper(info.filePath);
				videoSize = videoSize + helper.available();
			}
		}
		
		activity.updateCheckedTotal(size, videoSize);
	}
}
