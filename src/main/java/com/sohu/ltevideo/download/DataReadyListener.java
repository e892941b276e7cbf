/*
 * Handles the play-detail response for DownloadManager.currentDownload and turns it into download
 * tasks. The download type picks one quality's URLs, clip sizes, clip durations and total size,
 * and clip file names are then derived from the URLs. A null response, no data, or an empty URL,
 * size or duration string ends the download through allFinishedListener. Otherwise it records
 * state 0, creates the tasks and starts DownloadService with the start action.
 */
package com.sohu.ltevideo.download;

import android.content.Intent;
import android.text.TextUtils;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.openapi.entity.NewPlayDetail;

final class DataReadyListener implements DataListener {
	private DownloadManager owner;

	DataReadyListener(DownloadManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onDataReady(DataHolder current) {
		// A null parsed object means no detail came back, so the download is ended through
		// onAllFinished instead of filling its fields.
		NewPlayDetail playDetail = (NewPlayDetail) current.mParsedObject;
		if (playDetail == null) {
			this.owner.allFinishedListener.onAllFinished();
			return;
		}
		// Types 0 to 3 select the nor, high, super or ori field set of the same detail. Any other
		// type leaves the download's clip fields as they were, and the emptiness check below
		// decides what happens.
		switch (this.owner.currentDownload.getDownloadType()) {
		case 0:
			this.owner.currentDownload.setClips_DownloadUrls(playDetail.getUrl_nor_mp4());
			this.owner.currentDownload.setClips_DownloadSizes(DownloadManager.parseClipSizes(playDetail.getClipsBytes_nor()));
			this.owner.currentDownload.setClips_Durations(DownloadManager.parseClipDurations(playDetail.getClipsDuration_nor()));
			this.owner.currentDownload.setTotalFileSize(playDetail.getFile_size_nor());
			break;
		case 1:
			this.owner.currentDownload.setClips_DownloadUrls(playDetail.getUrl_high_mp4());
			this.owner.currentDownload.setClips_DownloadSizes(DownloadManager.parseClipSizes(playDetail.getClipsBytes_high()));
			this.owner.currentDownload.setClips_Durations(DownloadManager.parseClipDurations(playDetail.getClipsDuration_high()));
			this.owner.currentDownload.setTotalFileSize(playDetail.getFile_size_high());
			break;
		case 2:
			this.owner.currentDownload.setClips_DownloadUrls(playDetail.getUrl_super_mp4());
			this.owner.currentDownload.setClips_DownloadSizes(DownloadManager.parseClipSizes(playDetail.getClipsBytes_super()));
			this.owner.currentDownload.setClips_Durations(DownloadManager.parseClipDurations(playDetail.getClipsDuration_super()));
			this.owner.currentDownload.setTotalFileSize(playDetail.getFile_size_super());
			break;
		case 3:
			this.owner.currentDownload.setClips_DownloadUrls(playDetail.getUrl_ori_mp4());
			this.owner.currentDownload.setClips_DownloadSizes(DownloadManager.parseClipSizes(playDetail.getClipsBytes_ori()));
			this.owner.currentDownload.setClips_Durations(DownloadManager.parseClipDurations(playDetail.getClipsDuration_ori()));
			this.owner.currentDownload.setTotalFileSize(playDetail.getFile_size_ori());
			break;
		default:
			break;
		}
		// File names are derived from the URL string just stored, so this must run after the
		// switch.
		this.owner.currentDownload.setClips_FileNames(DownloadManager.extractFileNames(this.owner.currentDownload.getClips_DownloadUrls()));
		// The check reads the stored strings, so a type outside 0 to 3 with no earlier values also
		// ends here.
		if (TextUtils.isEmpty(this.owner.currentDownload.getClips_DownloadUrls())
				|| TextUtils.isEmpty(this.owner.currentDownload.getClips_DownloadSizes())
				|| TextUtils.isEmpty(this.owner.currentDownload.getClips_Durations())) {
			// 没有能够使用的视频地址
			this.owner.allFinishedListener.onAllFinished();
			return;
		}
		// State 0 is saved before the tasks are created. The service is then started with an
		// explicit intent naming DownloadService.
		this.owner.updateDownloadState(this.owner.currentDownload, 0);
		DownloadService.createTasks(this.owner.context, this.owner.currentDownload);
		Intent startService = new Intent();
		startService.setClass(this.owner.context, DownloadService.class);
		startService.setAction("com.sohu.lyevideo.download.start");
		this.owner.context.startService(startService);
	}

	@Override
	public final void onNoData(int errType) {
		// Any no-data result, whatever its error type, ends the current download the same way as
		// an unusable response.
		this.owner.allFinishedListener.onAllFinished();
	}

}
