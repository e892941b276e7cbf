/*
 * Reads this process's own lines from the logcat main buffer and hands them to LogReporter, unless
 * the network check reports 0. The dump is read line by line and filtered by process id, and the
 * static running flag can end the read early.
 */
package com.sohu.ltevideo.logcollector;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.app.appHelper.netHelper.NetTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Log获取线程
 *
 */
public final class LogCollectThread extends Thread {
	/** 程序LOGCAT跟踪状态 */
	private static boolean running = true;
	private Context context;
	
	public LogCollectThread(Context context) {
		// Only the application context is kept, so the thread does not hold on to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * 开启Log获取运行状态
	 */
	public static void resumeCollecting() {
		running = true;
	}
	
	private static String readOwnLogcat() {
		final StringBuilder log = new StringBuilder();
		try {
			final int pid = android.os.Process.myPid();
			final ArrayList<String> cmdLine = new ArrayList<String>();
			cmdLine.add("logcat");
			// -d dumps the current buffer and exits, so the read loop ends at end of stream
			// instead of waiting for new lines.
			cmdLine.add("-d");
			cmdLine.add("-b");
			cmdLine.add("main");
			cmdLine.add("-v");
			cmdLine.add("time");
			
			Process process = Runtime.getRuntime().exec(cmdLine.toArray(new String[cmdLine.size()]));
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			try {
			String line = reader.readLine();
			while (running && line != null) {
				int fistLeftBracket = line.indexOf("(");
				int secondLeftBracket = line.indexOf(")");

				int textLength = line.length();
				if (fistLeftBracket >= 0 && fistLeftBracket < textLength
						&& secondLeftBracket >= 0 && secondLeftBracket < textLength
						&& secondLeftBracket > fistLeftBracket) {
					// With the time format a line looks like "I/Tag( 1234): text"; the text
					// between the first "(" and the first ")" is trimmed to "1234" and compared
					// with this process id.
					String pidText = line.substring(fistLeftBracket + 1, secondLeftBracket).trim();
					if (!TextUtils.isEmpty(pidText) && pidText.equals(String.valueOf(pid))) {
						log.append(line);
					}
				}
				line = reader.readLine();
			}
			} finally {
				process.destroy();
				reader.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Null when no line matched, including when exec throws before any line is read.
		return log.length() > 0 ? log.toString() : null;
	}
	
	@Override
	public final void run() {
		super.run();
		if (NetTools.checkNetState(context) == 0) {
			return;
		}
		String logcat = readOwnLogcat();
		if (TextUtils.isEmpty(logcat)) {
			return;
		}
		new LogReporter(context).report(logcat);
	}
}
