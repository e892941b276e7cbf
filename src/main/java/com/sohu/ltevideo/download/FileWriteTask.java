/*
 * Runnable that replaces a file's contents with one string. An existing file is deleted and
 * recreated first, so append mode starts from empty. IOExceptions are swallowed, leaving no sign
 * of failure.
 */
package com.sohu.ltevideo.download;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class FileWriteTask implements Runnable {
	private File file;
	private String content;

	FileWriteTask(File f, String content) {
		this.file = f;
		this.content = content;
	}

	@Override
	public final void run() {
		try {
			if (this.file.exists()) {
				this.file.delete();
			}
			this.file.createNewFile();
			FileWriter fileWriter = new FileWriter(this.file, true);
			try {
				fileWriter.write(this.content);
			} finally {
				fileWriter.close();
			}
		} catch (IOException e) {
		}
	}
}
