package com.sohu.ltevideo;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;

/**
 * Hands the answer text of one request of NewUploadInfoActivity back to it with the request's
 * kind; the text is null when no answer came.
 */
final class UploadInfoDataListener implements DataListener {

	private NewUploadInfoActivity activity;
	private final int kind;

	UploadInfoDataListener(NewUploadInfoActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public final void onDataReady(DataHolder holder) {
		String text = null;
		if (holder != null && holder.mData instanceof String) {
			text = (String) holder.mData;
		}
		activity.onDataResult(kind, text);
	}

	@Override
	public final void onNoData(int reason) {
		activity.onDataResult(kind, null);
	}
}
