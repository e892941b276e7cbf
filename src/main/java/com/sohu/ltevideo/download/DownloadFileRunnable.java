/*
 * Makes sure the download directory and target file exist, then stores the file's current length
 * on the task as the resume offset.
 */
package com.sohu.ltevideo.download;

import java.io.File;
import java.io.IOException;

final class DownloadFileRunnable implements Runnable {

	private DownloadRunnable task;

	DownloadFileRunnable(DownloadRunnable task) {
		this.task = task;
	}

	public final void run() {
		String fileName = task.fileName;
		String filePath = task.filePath;
		try {
			File tempFile = new File(filePath);
			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}
			tempFile = new File(tempFile, fileName);
			if (!tempFile.exists()) {
				tempFile.createNewFile();
			}
		} catch (IOException e) {
			// A creation failure is only printed; the offset step below still runs.
			e.printStackTrace();
		}
		// 设置断点续传的开始位置
		String temp = task.filePath + task.fileName;
		File tempFile = new File(temp);
		task.downloadedBytes = tempFile.exists() ? tempFile.length() : 0L;
	}
}
