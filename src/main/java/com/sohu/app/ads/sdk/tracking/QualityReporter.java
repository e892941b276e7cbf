/*
 * Logs a finished quality-report URL and passes it to FileDownloader on the thread that
 * QualityManager.sendQualityReport starts; the download result is not checked.
 */
package com.sohu.app.ads.sdk.tracking;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.util.FileDownloader;

final class QualityReporter implements Runnable {
	private final String url;
	final QualityManager manager;
	
	QualityReporter(QualityManager instance, String _url){
		this.manager = instance;
		url = _url;
	}
	
	@Override
	public final void run(){
		YPLog.e("QualityManager","SendQualityMsg————" + url);
		FileDownloader.getInstance().download(url);
	}
}
