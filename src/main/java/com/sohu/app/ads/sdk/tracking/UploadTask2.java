/*
 * Sends one ExposeRecord on UploadManager's pool. It dispatches by type the way
 * UploadManager.report does. For SOHUSDK and other types, it fetches the URL through
 * FileDownloader, and if that returns false it stores a new record, stamped with the failure time
 * and a last field of 1, in the manager's localCache.
 */
package com.sohu.app.ads.sdk.tracking;

import cn.com.admaster.mobile.tracking.api.Countly;

import com.miaozhen.monitor.MZMonitor;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.util.StringUtils;

final class UploadTask2 implements Runnable {
	private ExposeRecord exposeRecord;
	final UploadManager manager;
	
	UploadTask2(UploadManager _manager,ExposeRecord rec) {
		manager = _manager;
		exposeRecord = rec;
	}
	
	@Override
	public final void run() {
		try{			
			String url = exposeRecord.getUrl();
			ExposeType type = exposeRecord.getType();
			ExposeMethod method = exposeRecord.getMethod();
			// A null type makes the switch throw; the catch below prints the exception and the
			// record is dropped.
			switch(type){
			case MIAOZHEN:
				{
					YPLog.e("UploadManager", "调用Miaozhen上报,Url=" + url);
					MZMonitor.reportAction(manager.context,url.trim());
					break;
				}
			case ADMASTER:
			{
				if(method == ExposeMethod.EXPOSE_SHOW){
					YPLog.e("UploadManager", "调用Admaster<显示>曝光,Url=" + url);
					Countly.sharedInstance().onExpose(url.trim());
				}
				if(method == ExposeMethod.EXPOSE_CLICK){
					YPLog.e("UploadManager", "调用Admaster<点击>曝光,Url=" + url);
					Countly.sharedInstance().onClick(url.trim());
				}
				break;
			}
			case SOHUSDK:
			default:
			{
				// An empty URL is skipped and not saved.
				if(StringUtils.isNotEmpty(url)){
					if(FileDownloader.getInstance().download(url)){
						YPLog.e("UploadManager", "成功曝光在线Url=" + url);
					}else{
						//曝光不成功保存至数据库
						YPLog.e("UploadManager", "曝光失败Url=" + url);
						String nowTime = String.valueOf(System.currentTimeMillis());
						ExposeRecord rec = new ExposeRecord(url,nowTime,type,method,1);
						// Depends on UploadManager.init having created localCache.
						manager.localCache.insertRecord(rec);
					}
				}
				break;						
			}
			}
		}catch(Exception e){
			// Any exception, from the tracking libraries or the database insert, ends the task
			// without saving the record.
			e.printStackTrace();
		}
	}
}
