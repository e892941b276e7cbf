/*
 * Adapter callbacks for the local-video list: finishing a load posts MSG_GET_LOCAL_VIDEO if the
 * handler exists, and a path change updates the path bar.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.ltevideo.adapter.LocalVideoCallback;

final class LocalVideoListener implements LocalVideoCallback {
	private PreloadActivity activity;

	LocalVideoListener(PreloadActivity preloadActivity) {
		this.activity = preloadActivity;
	}

	public final void onDataLoaded() {
		if (activity.mHandler != null) {
			activity.mHandler.sendEmptyMessage(PreloadActivity.MSG_GET_LOCAL_VIDEO);
		}
	}

	/**
	 * Touches views directly, so it must be called on the UI thread; the bar reuses the activity's
	 * mOnClickListener.
	 */
	public final void onPathChanged(String result) {
		activity.mLocalVideoPathLinearLayout.setVisibility(View.VISIBLE);
		activity.mLocalVideoPathLinearLayout.setOnClickListener(activity.mOnClickListener);
		activity.mlocalVideoPathTextView.setText(result);
	}
}
