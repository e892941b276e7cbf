package com.sohu.app.localmedia.scan.filter;

import java.io.File;
import java.util.Locale;

/**
 * 按后缀过滤本地文件：只有系统播放器能播放的视频文件能通过。
 */
public class FileSuffixFilter {

	private static final String[] VIDEO_SUFFIXES = { "mp4", "3gp", "3g2", "m4v", "mkv", "webm", "ts" };

	/**
	 * True when the file is filtered out: a folder, a hidden file, or a name whose suffix is not a
	 * playable video suffix (case is ignored, so "A.MP4" passes).
	 */
	public boolean isFiltered(File file) {
		if (file == null || !file.isFile() || file.getName().startsWith(".")) {
			return true;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot == name.length() - 1) {
			return true;
		}
		String suffix = name.substring(dot + 1).toLowerCase(Locale.US);
		for (String videoSuffix : VIDEO_SUFFIXES) {
			if (videoSuffix.equals(suffix)) {
				return false;
			}
		}
		return true;
	}
}
