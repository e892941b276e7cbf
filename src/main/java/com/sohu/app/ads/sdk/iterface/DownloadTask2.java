/*
 * Downloads offline ad material for one video. It requests the preroll ad list and the pause ad
 * from the given URLs and saves each media file in the service's cache directories. It then
 * records the ad and its local file path in the service's stores. run handles preroll first and
 * pause second, skipping either one whose URL is empty. It holds TaskService.downloadLock for the
 * whole run, so these tasks download one at a time. Any exception is caught and printed, which
 * ends the task.
 */
package com.sohu.app.ads.sdk.iterface;

import com.sohu.app.ads.sdk.util.AdApi;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.util.StringUtils;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.VastAd;

import java.util.ArrayList;

/* *
 * 下载视频的离线广告数据
 */
final class DownloadTask2 implements Runnable {

	private String oadUrl;  //视频的前贴片离线地址
	private String padUrl;  //视频的暂停广告离线地址
	private String videoId;  //视频id
	
	/**
	 * Shared service whose cache directories and stores are read on this worker thread.
	 */
	final TaskService service;
	
	DownloadTask2(TaskService service,String oadUrl,String padUrl,String videoId){
		this.service = service;

		this.oadUrl = oadUrl;
		this.padUrl = padUrl;
		this.videoId = videoId;
	}
	
	//------------------下载前贴片数据-------------------
	private void cachePrerollVideos(String vid,String reqeustUrl) {
		// The directory is null when external storage is unavailable, so no request is made.
		if(null == service.localCacheDir){
			return;
		}
		
		ArrayList<VastAd> videos = AdApi.getInstance().requestAdList(reqeustUrl, null); //向服务器发送请求，返回前贴片VastAd的集合
		
		YPLog.i("ADSDK", "离线(前贴片)数据请求完成");
		// A null or empty list counts as a failed request and is only logged.
		if(null!=videos && videos.size()>0){
			for (VastAd ad : videos) {
				String visUrl = ad.getMediaFile();  //素材的地址
				if(StringUtils.isNotEmpty(visUrl)){   //素材的地址不能为空
					String name = StringUtils.getVideoFileName(visUrl);
					// An ad is saved only if its file downloaded. Ads whose URLs map to the same
					// file name write to the same file.
					if(FileDownloader.getInstance().download(visUrl, service.localCacheDir, name)){
						String filePath = service.localCacheDir.getPath()+"/"+name;
						
						//--------真正保存数据的地方---------
						YPLog.i("ADSDK", "保存...(前贴片)离线数据");
						service.offlineVideoStore.saveOfflineAd(vid,ad);
						service.offlineVideoStore.updateMediaFile(filePath, ad.getMediaFile());
					}
				}
			}
		}else {
			YPLog.i("ADSDK", "获取(前贴片)离线数据失败...");
		}
	}	
	
	
	@Override
	public final void run() {
		try {

			// Because the lock is static, a second task started by the receiver waits here until
			// the current one finishes both ad types.
			synchronized (TaskService.downloadLock) {
				YPLog.e("ADSDK", "执行线程："+Thread.currentThread().getName());
				if(StringUtils.isNotEmpty(oadUrl)){
					YPLog.e("ADSDK", "开始请求视频("+videoId+")的广告");
					YPLog.e("ADSDK", "开始请求前贴片离线数据...............");
					cachePrerollVideos(videoId, oadUrl);
					YPLog.e("ADSDK", "前贴片请求完成 ");
				}
								
				if(StringUtils.isNotEmpty(padUrl)){
					YPLog.e("ADSDK", "开始请求暂停广告离线数据...............");
					cachePauseAd(videoId, padUrl);
					YPLog.e("ADSDK", "暂停广告请求完成 ");
				}
				
				YPLog.e("ADSDK", "结束线程:"+Thread.currentThread().getName());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//-----暂停广告数据的下载
	private void cachePauseAd(String vid, String url){
		//1.请求离线数据
		//2.本地保存离线数据
		if(null == this.service.pauseCacheDir){
			return;
		}
		
		// A single pause ad comes back, and null means the request failed.
		AdCommon ad = AdApi.getInstance().requestAd(url, null);  //向服务器发送请求，返回一个AdCommon
		
		YPLog.i("ADSDK", "离线(暂停广告)数据请求完成");
		if(null != ad){
			String adf = ad.getStaticResource();
			if(StringUtils.isNotEmpty(adf)){
				String name = StringUtils.getPauseFileName(adf);
				// The store is written only after the static resource is on disk. A failed
				// download leaves this vid without a pause record.
				if(FileDownloader.getInstance().download(adf, this.service.pauseCacheDir, name)){
					String filePath = this.service.pauseCacheDir.getPath()+"/"+name;
					//--------真正保存数据的地方---------
					YPLog.i("ADSDK", "保存...(暂停广告)离线数据");
					this.service.offlineAdStore.saveOfflinePause(vid, ad);
					this.service.offlineAdStore.updateStaticResource(adf, filePath);
				}
			}
		}else{
			YPLog.i("ADSDK", "获取(暂停广告)离线数据失败...");
		}
	}
	
}
