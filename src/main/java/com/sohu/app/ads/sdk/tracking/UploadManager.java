/*
 * Routes ad exposure URLs for shows and clicks. When the network is available and the executor is
 * running, MIAOZHEN URLs go to MZMonitor and ADMASTER URLs go to Countly on the calling thread.
 * Any other type becomes an ExposeRecord that UploadTask2 runs on a two-thread pool. Otherwise the
 * record is written to TrackingDatabase. init must run before report, because the MIAOZHEN path
 * and the local path use context and localCache. destroy shuts the pool down and clears the
 * singleton; getInstance recreates both.
 */
package com.sohu.app.ads.sdk.tracking;

import android.content.Context;

import cn.com.admaster.mobile.tracking.api.Countly;

import com.miaozhen.monitor.MZMonitor;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;
import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;
import com.sohu.app.ads.sdk.storage.TrackingDatabase;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UploadManager{
	private final String tag = "UploadManager";
	
	private static UploadManager instance = null;	
	private static ExecutorService executor = null;
	
	private UploadManager(){}
	/**
	 * Also rebuilds the executor after destroy; the fixed pool of two threads runs at most two
	 * uploads at once.
	 */
	public static UploadManager getInstance(){
		if(instance == null){
			instance = new UploadManager();
		}
		if(executor == null){
			executor = Executors.newFixedThreadPool(2);
		}
		return instance;
	}
	
	Context context;
	TrackingDatabase localCache = null;
	/**
	 * Must be called before report, which reads context and localCache; UploadTask2 also uses
	 * localCache to save failed uploads.
	 */
	public final void init(Context _context){
		context = _context;
		localCache = new TrackingDatabase(context);
	}
	
	/**
	 * Null records are ignored; report only calls this after checking that the executor is
	 * non-null and not shut down.
	 */
	private void submitTask(ExposeRecord rec){
		if(rec != null){
			executor.execute(new UploadTask2(this,rec));
		}
	}
	/**
	 * 立即上报曝光
	 * @param url		曝光Url
	 * @param method	曝光方式
	 * @param type		厂商SDK名称
	 */
	public synchronized final void report(String url,ExposeType type,ExposeMethod method){
		// Synchronized, so concurrent reports are handled one at a time; URLs that fail
		// StringUtils.isNotEmpty are dropped without being stored.
		if(StringUtils.isNotEmpty(url)){
			//判断消息执行器
			if(StringUtils.isNetworkAvailable() && executor != null && executor.isShutdown() == false){
				//在线则直接上报
				try{
					switch(type){
					case MIAOZHEN:
						YPLog.e(tag, "调用Miaozhen上报,Url=" + url);
						MZMonitor.reportAction(context,url.trim());
						break;
					case ADMASTER:
					{
						// An ADMASTER URL with any method other than show or click is neither sent
						// nor stored.
						if(method == ExposeMethod.EXPOSE_SHOW){
							YPLog.e(tag, "调用Admaster<显示>曝光,Url=" + url);
							Countly.sharedInstance().onExpose(url.trim());
						}						
						if(method == ExposeMethod.EXPOSE_CLICK){
							YPLog.e(tag, "调用Admaster<点击>曝光,Url=" + url);
							Countly.sharedInstance().onClick(url.trim());
						}
						break;
					}
					case SOHUSDK:
					default:
					{						
						ExposeRecord rec = new ExposeRecord(url,String.valueOf(System.currentTimeMillis()),type,method,0);
						submitTask(rec);
						break;
					}
					}
				}catch(Exception e){
					// An exception from a tracking library is printed and swallowed, and the URL
					// is not saved to the local cache.
					e.printStackTrace();
				}
			}else{
				YPLog.e(tag, "保存曝光类型<" + type + ">至本地,Url=" + url);
				ExposeRecord rec = new ExposeRecord(url,String.valueOf(System.currentTimeMillis()),type,method,0);
				// When the network is down or the pool is gone, the record is saved with the
				// current time in milliseconds as a string.
				localCache.insertRecord(rec);
			}						
		}
	}
	
	public static void destroy(){
		YPLog.e("UploadManager", "destory UploadManager");
		if(executor != null){
			try{
				// shutdown still runs tasks already submitted but accepts no new ones; with
				// executor null, later report calls store records locally.
				executor.shutdown();
			}catch(Exception e){
				e.printStackTrace();
			}
			executor = null;
		}
		instance = null;
	}
	
}
