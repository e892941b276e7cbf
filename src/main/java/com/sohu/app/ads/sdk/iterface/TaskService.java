/*
 * Background service that owns the offline ad stores, the tracking database and a two-thread pool
 * for report uploads. onCreate resolves two external cache directories, registers TaskReceiver for
 * the add, remove and Wi-Fi change actions, and builds the pool and stores. It also starts a
 * thread that loads remote switches, and the receiver and DownloadTask2 rely on these fields being
 * set. Each onStart clears uploaded records and resends failed ones when Wi-Fi is connected. It
 * then removes offline data for every preroll vid returned by queryVids and for each expired pause
 * vid. The static helpers delete a material file only when its count shows no other use, and then
 * delete the vid's rows.
 */
package com.sohu.app.ads.sdk.iterface;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.sohu.app.ads.sdk.util.StringUtils;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.ExposeRecord;
import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.storage.OfflinePauseDao;
import com.sohu.app.ads.sdk.storage.OfflineVideoStore;
import com.sohu.app.ads.sdk.storage.TrackingDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskService extends Service {
	private final String logTag = "ADSDK";
	/**
	 * Static pool, replaced on each onCreate. submitUpload uses whichever pool the latest onCreate
	 * built.
	 */
	private static ExecutorService executor = null;
	private BroadcastReceiver receiver = new TaskReceiver(this);
	/**
	 * Held by each DownloadTask2 for its whole run, so offline downloads never overlap.
	 */
	static Object downloadLock = new Object();
	/**
	 * Guards add and remove handling in TaskReceiver.
	 */
	static Object receiverLock = new Object();
	/**
	 * Used only by TaskReceiver's Wi-Fi branch to skip a pass while one is in progress.
	 */
	static boolean uploading=false;  //wifi网络下面的上报初始状态是false
	
	OfflineVideoStore offlineVideoStore = null; //前贴片离线数据的数据库操作类
	OfflinePauseDao offlineAdStore = null;    //暂停广告离线数据的数据库操作类
	TrackingDatabase uploadManager = null;
	/**
	 * Null when external storage is unavailable, and DownloadTask2 then skips preroll caching.
	 * pauseCacheDir plays the same role for pause ads.
	 */
	File localCacheDir = null;
	File pauseCacheDir = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		YPLog.e(logTag, "onCreate...");
		
		localCacheDir = getApplicationContext().getExternalFilesDir("LOCALCACHE");
		pauseCacheDir = getApplicationContext().getExternalFilesDir("PAUSECACHE");
		IntentFilter filter=new IntentFilter();  
	    filter.addAction("com.offline.download.addtask"); 
	    filter.addAction("com.offline.download.removetask");
	    filter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(receiver, filter);
		
		// At most two report tasks run at once, and further submissions wait in the queue.
		executor = Executors.newFixedThreadPool(2); //允许执行的两个线程
		
		offlineVideoStore = new OfflineVideoStore(this);  //前贴片离线数据的操作类
		offlineAdStore = new OfflinePauseDao(this);       //暂停广告离线数据的操作类
		uploadManager = new TrackingDatabase(this);
		
		Thread loader = new Thread(new SwitchLoader(this));
		loader.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		YPLog.e(logTag, "onDestroy...");
		
		unregisterReceiver(receiver);
		// After shutdown, queued tasks still finish, but a later execute throws
		// RejectedExecutionException.
		executor.shutdown();
		
		offlineVideoStore = null;
		offlineAdStore = null;
		uploadManager=null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		YPLog.e(logTag, "onStart...");
		
		// Uploaded records are cleared before the failed ones are queried for resending.
		uploadManager.clearUploaded();
		ArrayList<ExposeRecord> list = uploadManager.queryFailed();
		YPLog.e("UploadManager", "需要上报失败的数据list(size)=="+list.size());
		
		// 如果wifi是连接状态
		// 就会上报所有之前失败的记录
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);	//连接到网络   
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);  
		//wifi网络的状态
		NetworkInfo.State state = info == null ? null : info.getState(); //在wifi已经连接的情况下上报,如果wifi没有连接则不上报
	    // getNetworkInfo can return null when the device has no Wi-Fi, and a null state means
	    // nothing is uploaded.
	    boolean canUpload = state !=null&&NetworkInfo.State.CONNECTED == state;
	    if(canUpload){		  
	    	for(ExposeRecord record:list){
	    		submitUpload(record);
	    	}
	    }
	    
	    try {
			//------ 开始检查离线数据
			// 1.前贴片广告
			HashSet<String> vidList = offlineVideoStore.queryVids();
			// Every vid from queryVids is removed here with no expiry check, unlike the pause
			// branch, which uses loadExpiredVids.
			for(String vid : vidList){
				removeOfflineVideo(offlineVideoStore, vid);  
			}

			// 2.暂停广告
			ArrayList<String> vidList2 = offlineAdStore.loadExpiredVids();
			
			for(String vid : vidList2){
				removeOfflineAd(offlineAdStore, vid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	
	public final void submitUpload(ExposeRecord record){
		// Null records are ignored. Each record becomes one OfflineReportTask on the pool.
		if(null != record){
			executor.execute(new OfflineReportTask(this,record));
		}
	}
	
	/**
	 * 删除vid对应的前贴片和暂停广告离线数据
	 * @param videoStore 前贴片的数据库操作类
	 * @param adStore 暂停广告的数据库操作类
	 * @param vid 视频Id
	 */
	static void removeOfflineTask(OfflineVideoStore videoStore, OfflinePauseDao adStore, String vid) {
		// A null or empty vid does nothing.
		if (StringUtils.isNotEmpty(vid)) {
			removeOfflineVideo(videoStore, vid);
			removeOfflineAd(adStore, vid);
		}
	}
	
	/**
	 * 删除前贴片的素材文件（没有其他vid关联时）以及数据库信息
	 * @param videoStore
	 * @param vid
	 */
	private static void removeOfflineVideo(OfflineVideoStore videoStore, String vid) {
		ArrayList<VastAd> ads = videoStore.queryAds(vid);//获取该视频的前贴片广告
		for (VastAd ad : ads) {
			String videoFile = ad.getMediaFile(); //该前贴片的文件
			// If vids A and B both refer to file f, removing A gets a positive count and keeps f.
			// Removing B later gets 0 and deletes f.
			int aduse = videoStore.countByMediaFile(videoFile, vid);  //该前贴片是否和其它视频关联aduse==0:表示和其它离线广告没有关联，可以删除，否则不能删除
			if (aduse > 0) {
				YPLog.e("ADSDK","还有其他Vid关联此物料，暂不删除:"+videoFile);
				continue;  //去执行下一个素材文件
			} else {
				YPLog.e("ADSDK","删除文件:"+videoFile);
				File file = new File(videoFile);
				file.delete();  //删除该离线广告文件
			}
		}
		// Rows are deleted even when the files were kept, so a file lasts until the last vid
		// referring to it is removed.
		videoStore.deleteByVid(vid); //删除数据库中的离线广告
	}
	
	/**
	 * 删除暂停广告的素材文件，以释放空间
	 * 删除暂停广告的数据库信息
	 * @param adStore :暂停广告的数据库操作类的实例
	 * @param vid:视频Id
	 */
	private static void removeOfflineAd(OfflinePauseDao adStore, String vid) {
		
		AdCommon adCommon = adStore.findByVid(vid);   //该视频中的vid对应的暂停广告数据
		// Nothing is deleted from disk when there is no record or its static resource is empty.
		if (adCommon != null && StringUtils.isNotEmpty(adCommon.getStaticResource())) {
			int count = adStore.countByStaticResource(adCommon.getStaticResource(), vid);
			if (count > 0) {
				YPLog.e("ADSDK","还有其他Vid关联此物料，暂不删除:"+adCommon.getStaticResource());
			} else {
				YPLog.e("ADSDK","删除文件:"+adCommon.getStaticResource());
				File file = new File(adCommon.getStaticResource());
				file.delete();  //删除该暂停广告素材文件
			}	
		}
		// The vid's pause rows are deleted whether or not a file was removed.
		adStore.deleteByVid(vid); //删除了这个vid对应的数据库的信息
	}
	
	
}
