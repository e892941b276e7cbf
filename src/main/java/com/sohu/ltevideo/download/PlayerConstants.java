/*
 * Exposes one static config constant, set to DownloadState.READY.
 */
package com.sohu.ltevideo.download;

public final class PlayerConstants {
	 public static final DownloadState config = DownloadState.READY;
}
