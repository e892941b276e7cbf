/*
 * Runnable that writes a selected-file count and a total byte size, both captured at construction,
 * into the activity's summary text view through a formatted string resource.
 */
package com.sohu.ltevideo;

import com.sohu.common.util.FormatUtil;

/**
 * 更新当前选中的文件个数与总大小
 *
 */
final class CheckedTotalUpdater implements Runnable {

	private VideoLocalActivity activity;
	private int count;
	private long totalSize;
	
	CheckedTotalUpdater(VideoLocalActivity activity, int count, long totalSize) {
		this.activity = activity;
		this.count = count;
		this.totalSize = totalSize;
	}

	@Override
	public final void run() {
		
		// When the summary view is absent, nothing is updated. Otherwise the count is passed as
		// text and the size goes through FormatUtil.formatFileSize.
		if (null != activity.checked_sum_des) {
			activity.checked_sum_des.setText(String.format(activity.getString(R.string.compute_checked_total), String.valueOf(count), FormatUtil.formatFileSize(totalSize)));
		}
		
	}

}
