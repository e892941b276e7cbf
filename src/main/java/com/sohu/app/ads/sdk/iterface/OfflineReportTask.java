/*
 * Replays one stored exposure record on a worker thread. It reads the URL, type and method from
 * the record and then reports it. Admaster and Miaozhen records go to their vendor SDKs and are
 * marked uploaded at once. Any other type is requested directly, and the HTTP outcome decides
 * whether it is marked uploaded or failed. The record's send count is the key passed to the upload
 * manager.
 */
package com.sohu.app.ads.sdk.iterface;

import cn.com.admaster.mobile.tracking.api.Countly;

import com.miaozhen.monitor.MZMonitor;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;

/**
 * 离线上报线程
 */
final class OfflineReportTask implements Runnable  
{
	
	private ExposeRecord expose;
	/**
	 * Shared with the caller; supplies the upload manager and is also passed to the Miaozhen
	 * reporter.
	 */
	final TaskService service;

	OfflineReportTask(TaskService service,ExposeRecord expose)
	{
		this.service = service;
		this.expose = expose;
	}
	
	@Override
	public final void run()
	{
		try{
			// The upload manager receives this value rather than the record itself when marking
			// the outcome.
			int sendCount = expose.getSendCount();
			String url = expose.getUrl();
			ExposeType type = expose.getType();
			ExposeMethod method = expose.getMethod();
			// A null type makes the switch throw; the catch below absorbs it, and nothing gets
			// marked.
			switch(type){
				case ADMASTER:
					if (method == ExposeMethod.EXPOSE_SHOW) 
					{
						YPLog.e("UploadManager", "离线@@Admaster曝光,Url=" + url);
						Countly.sharedInstance().onExpose(url.trim());
					} 
					else if (method == ExposeMethod.EXPOSE_CLICK) 
					{
						YPLog.e("UploadManager", "离线@@Admaster曝光,Url=" + url);
						Countly.sharedInstance().onClick(url.trim());
					}
					// This runs for any Admaster method, including one that is neither show nor
					// click and so reported nothing.
					service.uploadManager.markUploaded(sendCount);
					break;
				case MIAOZHEN:
					YPLog.e("UploadManager", "离线@@Miaozhen上报,Url=" + url);
					MZMonitor.reportAction(service,url.trim());
					service.uploadManager.markUploaded(sendCount);
					break;
				default:
					// This is the only branch whose marking depends on the request's boolean
					// result.
					if(FileDownloader.request(url)){
						YPLog.e("UploadManager", "成功曝光@@离线Url=" + url);
						service.uploadManager.markUploaded(sendCount);
					}else{
						service.uploadManager.markFailed(sendCount);
						YPLog.e("UploadManager", "失败离线@@曝光Url=" + url);
					}
					break;
			}
			
		}catch(Exception e){
			// When anything above throws first, the record is neither marked uploaded nor failed.
			e.printStackTrace();
		}
		
	}

	
}
