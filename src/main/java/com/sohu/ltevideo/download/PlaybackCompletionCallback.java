/*
 * When the current video ends, starts the downloaded entry whose ji is one greater, or finishes
 * the activity if there is none, if starting fails or if this was the last.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.entity.VideoDownload;

import java.util.ArrayList;

final class PlaybackCompletionCallback implements PlaybackEndListener {
	private PlayClipsActivity activity;
	PlaybackCompletionCallback(PlayClipsActivity activity){
		this.activity = activity;
	}
	public void onEnd() {
		if (activity.mVideoDownload.getJi() < activity.mVideoDownload.getTotalCount()){
			ArrayList<VideoDownload> downloads = new ArrayList<VideoDownload>(activity.videoDownloads.values());
			// The last iteration finishes when no match came earlier: current ji 2 with entries 1
			// and 3 plays 3, with entries 1 and 4 it finishes. An empty map finishes nothing.
			for (int i = 0; i < downloads.size(); i++) {
				if (downloads.get(i).getJi() == activity.mVideoDownload.getJi() + 1){			
					if (activity.startNextVideo((downloads.get(i)))){
						return;
					}
					activity.finish();
					return;
				} else {
					if (i == downloads.size() - 1){
						activity.finish();
					}
				}
			}
		} else {
			activity.finish();
		}	
	}
};
