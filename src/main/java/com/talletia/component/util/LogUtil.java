/*
 * Every public logging method is synchronized on the class and goes through prepareFileLogger,
 * which opens one shared LogFileWriter on first use. closeLog drops that writer, so the next call
 * opens a fresh file. While enabled is true, nothing goes to logcat, even if the file could not be
 * created. logDebug discards every message.
 */
package com.talletia.component.util;

import android.os.Environment;
import android.util.Log;

/**
 * 日志工具：enabled 为 true 时日志写入 SD 卡 CP_Log/datas 目录下的文件，
 * 否则在 useAndroidLog 为 true 时输出到 logcat。
 */
public class LogUtil {

	// ===============================================Log开关
	// true：Log输出到文件
	public static boolean enabled = true;
	// ===============================================Log是否输出到系统
	// enabled 为 false 时是否输出到 logcat
	public static boolean useAndroidLog = false;
	public static String logLevel = "D";

	public static LogFileWriter fileLogger = null;

	// 调试日志不输出
	public static synchronized void logDebug(String tag, String msg) {
	}
    
	/**
	 * 该方法主要是打印调通过异常时用来侦错使用的
	 */
	public static synchronized void logException(String tag, Exception ex) {
		if (prepareFileLogger()) {

			// Only the exception class and its stack frames are written; the exception message is
			// not included.
			StringBuffer sb = new StringBuffer(ex.getClass() + ":");
			StackTraceElement[] stes = ex.getStackTrace();

			for (StackTraceElement se : stes) {
				sb.append(se.toString() + "\n");
			}
			if (fileLogger != null) {
				fileLogger.error(tag, sb.toString());
			}

		} else {
			
//=============================================Log是否输出到系统
			if (useAndroidLog) {
				Log.e(tag, "", ex);
			}
		}
	}
	/**
	 * 打印warning级别的log
	 */
	public static synchronized void logWarning(String tag, String msg) {
		if (prepareFileLogger()) {
			if (fileLogger != null) {
				fileLogger.warning(tag, msg);
			}
		} else if (useAndroidLog) {
			Log.w(tag, msg);
		}
	}
	
	/**
	 * 打印错误信息及异常堆栈
	 */
	public static synchronized void logErrorWithDetail(String tag, String msg,Exception ex) {
		if (prepareFileLogger()) {
			StringBuffer sb = new StringBuffer(msg+"\n"+ex.getClass() + ":");
			StackTraceElement[] stes = ex.getStackTrace();

			for (StackTraceElement se : stes) {
				sb.append(se.toString() + "\n");
			}
			if (fileLogger != null) {
				fileLogger.error(tag, sb.toString());
			}

		} else {
			
//=============================================Log是否输出到系统
			if (useAndroidLog) {
				Log.e(tag, msg,ex);
			}
		}
	}	

	/**
	 * 预备了一个文件打印的LOG工具
	 */
	private static boolean prepareFileLogger() {
		if (!enabled) {
			return false;
		}

		if (fileLogger == null) {

			// The file name includes the current time in milliseconds, so each reopen after
			// closeLog starts a new file.
			fileLogger = LogFileWriter.create(Environment
					.getExternalStorageDirectory()
					+ "/CP_Log/datas/log_"
					+ System.currentTimeMillis() + ".log",
					1);
		}
		if (fileLogger == null) {

			Log.e("LogUtil", "create log object faild!");

		}
		// This returns true even when creation failed; callers then see a null fileLogger and drop
		// the message instead of falling back to logcat.
		return true;
	}

	public static synchronized void closeLog() {
		if (fileLogger != null) {
			fileLogger.close();
			// Clearing the field lets the next log call create a new writer.
			fileLogger = null;
		}
	}

	public static synchronized void logError(String tag, String msg) {

		if (prepareFileLogger()) {
			if (fileLogger != null) {
				fileLogger.error(tag, msg);
			}
		} else if (useAndroidLog) {
			Log.e(tag, msg);
		}
	}

	public static synchronized void logInfo(String tag, String msg) {
		if (prepareFileLogger()) {
			if (fileLogger != null) {
				fileLogger.info(tag, msg);
			}
		} else if (useAndroidLog) {
			Log.i(tag, msg);
		}
	}

}
