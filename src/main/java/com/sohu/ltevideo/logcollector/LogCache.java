/*
 * Keeps one DataCache named "logs" behind static helpers that read an entry as UTF-8 text, wipe
 * all entries and return the cache directory. The static field is only assigned inside the private
 * constructor, so getInstance must run once before any static helper is used.
 */
package com.sohu.ltevideo.logcollector;

import com.sohu.app.dataloader.DataCache;
import com.sohu.app.dataloader.DataItem;

import java.io.File;

public class LogCache {
	private static LogCache instance;
	
	private static DataCache dataCache;
	
	private LogCache() {
		dataCache = new DataCache("logs", -1, 512);
	}
	
	public static synchronized LogCache getInstance() {
        if (instance == null) {
            synchronized (LogCache.class) {
                if (instance == null) {
                    instance = new LogCache();
                }
            }
        }
        return instance;
    }
	
	/**
	 * Returns null when the key has no disk entry or when reading or decoding fails.
	 */
	public static String loadLog(String key) {
		String log = null;
		try {
			DataItem dataItem = dataCache.getDataFromDiskCache(key);
			if(dataItem != null) {
				log = new String(dataItem.getData(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return log;
	}
	
	/**
	 * 清除日志
	 */
	public static void clearLogs() {
		dataCache.clearCaches();
	}
	
	/**
	 * 获取日志缓存目录
	 */
	public static File getLogDir() {
		return dataCache.getCacheDir();
	}
}
