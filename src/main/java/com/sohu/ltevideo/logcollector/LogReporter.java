package com.sohu.ltevideo.logcollector;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sohu.app.dataloader.DataCache;

import java.io.UnsupportedEncodingException;

/**
 * Hands a collected log to the log sender: the text is kept in the "logs" cache that LogCache
 * reads, one entry per report, and PostCrashLogService is started to send what is cached.
 */
final class LogReporter {
	private Context context;

	LogReporter(Context context) {
		this.context = context.getApplicationContext();
	}

	final void report(String log) {
		if (TextUtils.isEmpty(log)) {
			return;
		}
		try {
			new DataCache("logs", -1, 512).putDataToDiskCache(String.valueOf(System.currentTimeMillis()),
					log.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return;
		}
		context.startService(new Intent(context, PostCrashLogService.class));
	}
}
