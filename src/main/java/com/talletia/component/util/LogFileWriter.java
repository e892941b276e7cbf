package com.talletia.component.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends log lines ("time level/tag: message") to one file. Lines below the level given to
 * create (1 info, 2 warning, 3 error) are dropped.
 */
public class LogFileWriter {

	private static final int LEVEL_INFO = 1;
	private static final int LEVEL_WARNING = 2;
	private static final int LEVEL_ERROR = 3;

	private final PrintWriter writer;
	private final int minLevel;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

	private LogFileWriter(PrintWriter writer, int minLevel) {
		this.writer = writer;
		this.minLevel = minLevel;
	}

	/**
	 * Opens (or creates, with its folders) the file at path for appending; null when it can't be
	 * opened.
	 */
	public static LogFileWriter create(String path, int minLevel) {
		try {
			File file = new File(path);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			return new LogFileWriter(new PrintWriter(new FileWriter(file, true)), minLevel);
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized void info(String tag, String msg) {
		write(LEVEL_INFO, "I", tag, msg);
	}

	public synchronized void warning(String tag, String msg) {
		write(LEVEL_WARNING, "W", tag, msg);
	}

	public synchronized void error(String tag, String msg) {
		write(LEVEL_ERROR, "E", tag, msg);
	}

	public synchronized void close() {
		writer.close();
	}

	private void write(int level, String mark, String tag, String msg) {
		if (level < minLevel) {
			return;
		}
		writer.println(format.format(new Date()) + " " + mark + "/" + tag + ": " + msg);
		writer.flush();
	}
}
