/*
 * Plain holder with public fields for one current VideoDownload and a list of downloads.
 */
package com.sohu.ltevideo.download;

import com.sohu.app.entity.VideoDownload;

import java.util.List;

public final class DownloadHolder {
	public VideoDownload currentDownload;
	public List<VideoDownload> downloadList;
}
