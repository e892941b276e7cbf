/*
 * Static helpers for the download and playback screens: status bar height, a URL's content length,
 * time formatting, each download's hidden folder and info-file paths, recursive deletion, and
 * reloading saved downloads. getSaveDirPath and getDownloadInfoPath share the layout
 * saveDir/.name/, which loadDownloadInfos scans for JSON .downloadinfo files. The status bar,
 * network, file-reading and loading helpers catch failures and fall back to 0, -1, null or a
 * partial list.
 */
package com.sohu.ltevideo.download;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.OpenAPIResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class DownloadUtils {
	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		// Reads the internal resource id through reflection on the hidden dimen class, then
		// resolves it to pixels. Any failure leaves the height 0.
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	public static long getContentLength(String path) {
		long contentLength = -1;
		// -1 comes back when the connection fails, and also when the server sends no length,
		// because HttpURLConnection reports an unknown length as -1. Connect and read timeouts are
		// 30 seconds each.
		try {
			URL url = new URL(path);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(30 * 1000);
			urlConnection.setReadTimeout(30 * 1000);
			contentLength = urlConnection.getContentLength();
			urlConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contentLength;
	}

	public static String formatTime(int time) {
		// Input is milliseconds. Example: 3725000 is 1 h, 2 min, 5 s and gives 01:02:05. For 65000
		// the hour part is 00 and is dropped, giving 01:05.
		if (time <= 0) {
			return "00:00";
		}
		int hour = time / 1000 / 60 / 60;
		int min = (time / 1000 / 60) % 60;
		int sec = (time / 1000) % 60;
		String strTime = "";
		String strMin = "";
		String strSec = "";
		// Hours of 10 or more are printed without padding and are not capped, so 36000000 gives
		// 10:00:00.
		if (hour >= 10) {
			strTime = String.valueOf(hour);
		} else {
			strTime = "0" + String.valueOf(hour);
		}
		if (min >= 10) {
			strMin = String.valueOf(min);
		} else {
			strMin = "0" + String.valueOf(min);
		}
		if (sec >= 10) {
			strSec = String.valueOf(sec);
		} else {
			strSec = "0" + String.valueOf(sec);
		}

		if (strTime.equals("00")) {
			strTime = strMin + ":" + strSec;
		} else {
			strTime = strTime + ":" + strMin + ":" + strSec;
		}
		return strTime;
	}

	public static String getSaveDirPath(VideoDownload videoDownload) {
		StringBuilder dirPathBuilder = new StringBuilder();
		// The leading dot makes the per-video folder hidden on Unix-like file systems, and the
		// result ends with a separator.
		dirPathBuilder.append(videoDownload.getSaveDir()).append(File.separator);
		dirPathBuilder.append(".").append(videoDownload.getSaveFileName()).append(File.separator);

		return dirPathBuilder.toString();
	}
	
	/** 递归删除文件夹中所有文件和目录 */
	public static void deleteRecursively(File dir) {
		if (dir == null) {
			return;
		}

		// Children are deleted depth first, so each directory is empty by the time its own delete
		// runs. Failed deletes are not reported.
		if (dir.isFile()) {
			dir.delete();
		} else if (dir.isDirectory()) {
			File[] subFiles = dir.listFiles();
			// listFiles returns null when the directory cannot be read; the directory is then
			// deleted directly.
			if (subFiles == null || subFiles.length == 0) {
				dir.delete();
				return;
			}
			for (int i = 0; i < subFiles.length; i++) {
				deleteRecursively(subFiles[i]);
			}
			dir.delete();
		}
	}

	/**
	 * Same folder as getSaveDirPath, with the file .<saveFileName>.downloadinfo inside it.
	 * loadDownloadInfos finds info files by this dot prefix and suffix.
	 */
	public static String getDownloadInfoPath(VideoDownload videoDownload) {
		StringBuilder pathBuilder = new StringBuilder();
		pathBuilder.append(videoDownload.getSaveDir()).append(File.separator);
		pathBuilder.append(".").append(videoDownload.getSaveFileName()).append(File.separator);
		pathBuilder.append(".").append(videoDownload.getSaveFileName()).append(".downloadinfo");

		return pathBuilder.toString();
	}

	private static String readFileText(File file) {
		if (file == null) {
			return null;
		}

		if (file.isDirectory()) {
			return null;
		}

		if (!file.exists()) {
			return null;
		}

		// Stays null for a null, missing or directory path, or when reading throws. Lines are
		// joined without separators, and bytes are decoded with the platform default charset.
		String fileContent = null;

		FileInputStream fileInput = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;

		try {
			fileInput = new FileInputStream(file);
			inputStreamReader = new InputStreamReader(fileInput);
			reader = new BufferedReader(inputStreamReader);
			StringBuffer sb = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			fileContent = sb.toString();
		} catch (IOException e) {
		} finally {
			try {
				if (fileInput != null) {
					fileInput.close();
				}
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return fileContent;
	}

	public static List<VideoDownload> loadDownloadInfos(String rootDir) {
		List<VideoDownload> localDownloads = new ArrayList<VideoDownload>();

		// Only one level is scanned: each direct subdirectory of rootDir is searched for files
		// named .*.downloadinfo, and deeper folders are ignored.
		try {
			File root = new File(rootDir);
			if (root.isFile()) {
				return localDownloads;
			}
			// A missing or unreadable root makes listFiles return null. The resulting exception is
			// caught by the outer try, and an empty list is returned.
			File[] subFiles = root.listFiles();

			List<File> downloadInfoFiles = new ArrayList<File>();
			for (int i = 0; i < subFiles.length; i++) {
				if (subFiles[i].isFile()) {
					continue;
				}
				File[] videoSubFiles = subFiles[i].listFiles();
				if (videoSubFiles == null) {
					continue;
				}
				for (int j = 0; j < videoSubFiles.length; j++) {
					if (videoSubFiles[j].isDirectory()) {
						continue;
					}
					String fileName = videoSubFiles[j].getName();
					if (fileName.startsWith(".") && fileName.endsWith(".downloadinfo")) {
						downloadInfoFiles.add(videoSubFiles[j]);
					}
				}
			}

			if (downloadInfoFiles.size() > 0) {
				for (File downloadInfoFile : downloadInfoFiles) {
					String content = readFileText(downloadInfoFile);
					if (TextUtils.isEmpty(content)) {
						continue;
					}
					Gson gson = new Gson();
					Type jsonType = new VideoDownloadTypeToken().getType();
					OpenAPIResponse<VideoDownload> parsedObject = null;
					try {
						// Each file holds only the download's JSON, so it is wrapped in a status,
						// statusText and data envelope to match OpenAPIResponse<VideoDownload>
						// before Gson parses it. Files that fail to parse are skipped.
						parsedObject = gson.fromJson("{\"status\":200,\"statusText\":\"OK\",\"data\":" + content + "}", jsonType);
					} catch (Exception e) {
						continue;
					}
					VideoDownload videoDownload = parsedObject.getData();
					if (videoDownload != null) {
						localDownloads.add(videoDownload);
					}
				}
			}

		} catch (Exception e) {
		}

		return localDownloads;
	}

}
