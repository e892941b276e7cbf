/*
 * Runs on a worker thread for PostCrashLogService. It lists the LogCache directory, reads each
 * file named cache_<key> back through LogCache.loadLog and gathers the non-empty texts. When at
 * least one was read it clears the whole cache, and in every case it stops the owning service.
 */
package com.sohu.ltevideo.logcollector;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取并清除缓存异常日志的线程
 * 
 */
final class CrashLogSendThread extends Thread {
	private PostCrashLogService service;
	
	CrashLogSendThread(PostCrashLogService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		List<String> logs = null;
		File[] logFiles = null;
		File logDir = LogCache.getLogDir();
		if(logDir != null && logDir.exists() && logDir.isDirectory()) {
			logFiles = logDir.listFiles();
		}
		
		if(logFiles != null) {
			logs = new ArrayList<String>();
			for(File file:logFiles) {
				if(file != null && file.isFile()) {
					String fileName = file.getName();
					// The length check skips a bare "cache_" name, so the stripped key is never
					// empty.
					if(!TextUtils.isEmpty(fileName) && fileName.startsWith("cache_") && fileName.length() > 6) {
						String log = LogCache.loadLog(fileName.substring("cache_".length()));
						if(!TextUtils.isEmpty(log)) {
							logs.add(log);
						}
					}
				}
			}
		}
		
		if(logs != null && !logs.isEmpty()) {
			LogCache.clearLogs();
			service.stopSelf();
		} else {
			service.stopSelf();
		}
	}
}
