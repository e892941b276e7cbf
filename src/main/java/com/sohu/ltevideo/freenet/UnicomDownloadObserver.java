package com.sohu.ltevideo.freenet;

import com.sohu.app.entity.VideoDownload;

import java.util.Observable;

/**
 * Waits for the Unicom type check that UnicomDownloadWrapper started and then lets the wrapper
 * hand on the download it kept, whatever the check's result.
 */
final class UnicomDownloadObserver implements InitUnicomObservable.InitUnicomObserver {
	private final UnicomDownloadWrapper wrapper;
	private final VideoDownload download;
	private final int position;

	UnicomDownloadObserver(UnicomDownloadWrapper wrapper, VideoDownload download, int position) {
		this.wrapper = wrapper;
		this.download = download;
		this.position = position;
	}

	@Override
	public final void initUnicom(int result) {
		wrapper.onUnicomTypeKnown(download, position);
	}

	@Override
	public final void update(Observable observable, Object data) {
		wrapper.onUnicomTypeKnown(download, position);
	}
}
