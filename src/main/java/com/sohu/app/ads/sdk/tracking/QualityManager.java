/*
 * Collects ad playback quality metrics in static fields and sends them as query parameters of one
 * monitoring URL. Callers set the metrics through static marker methods as playback proceeds.
 * Elapsed times are differences of System.currentTimeMillis, so setStartTime must come before
 * recordPlayUseTime and setRequestDataTimeout, and markBufferStart must come before
 * recordBufferUseTime. The flags hold 0 or 1. sendQualityReport reads every field at call time and
 * hands the finished URL to a QualityReporter on a new thread. reset clears all values so the next
 * playback starts from zero.
 */
package com.sohu.app.ads.sdk.tracking;

import com.sohu.app.ads.sdk.res.Const;

public final class QualityManager {
	private final String tag = "QualityManager";
	/*******************************
	 * 
	 * 上报广告播放质量监测数据
	 * 
	 *******************************/
	
	private static QualityManager instance = null;
	
	private QualityManager(){}
	/**
	 * All metrics are static, so every instance reports the same values; the instance only exists
	 * to be passed to QualityReporter.
	 */
	public static QualityManager getInstance(){
		if(instance == null){
			instance = new QualityManager();
		}
		return instance;
	}
	
	/**
	 * Base for playUseTime and getDataUseTime; if it is still 0, those values equal the current
	 * epoch time in milliseconds.
	 */
	private static long startTime = 0; 
	public static void setStartTime(long _startTime){
		startTime = _startTime;
	}
	
	private static long playUseTime = 0;
	public static void recordPlayUseTime(){
		playUseTime = System.currentTimeMillis() - startTime;
	}
	
	private static long getDataUseTime = 0;
	
	private static int isTimeout = 0;	
	public static void setTimeout(){
		isTimeout = 1;
	}
	
	//请求不到广告的情况
	private static int isNullAd = 0;
	public static void setNullAd(){
		isNullAd = 1;
	}
	
	//离线广告
	private static int isOfflineAd = 0;
	public static void setOfflineAd(){
		isOfflineAd = 1;
	}
	
	private static int isRequestDataTimeout = 0;
	/**
	 * Both branches store the elapsed time; only the flag differs, for example startTime 1000 and
	 * a call at 1350 with false gives getDataUseTime 350 and isRequestDataTimeout 1.
	 */
	public static void setRequestDataTimeout(boolean isOK){
		if(isOK){
			isRequestDataTimeout = 0;
			getDataUseTime = System.currentTimeMillis() - startTime;
		}else{
			isRequestDataTimeout = 1;
			getDataUseTime = System.currentTimeMillis() - startTime;
		}
	}
	
	private static long bufferStartTime = 0;
	public static void markBufferStart(){
		bufferStartTime = System.currentTimeMillis();
	}
	
	private static long bufferUseTime = 0;
	public static void recordBufferUseTime(){
		bufferUseTime = System.currentTimeMillis() - bufferStartTime;
	}
	
	private static int isExpose = 0;
	public static void setExpose(){
		isExpose = 1;
	}
	
	/**
	 * The URL is built from a snapshot of the fields, so metrics recorded after this call are not
	 * included in this report.
	 */
	public final void sendQualityReport(){
		StringBuilder s = new StringBuilder();
		s.append("http://monitor.example/mqs?");
		s.append("platform=ANDROID");
		s.append("&version=4.0.8");
		s.append("&adtimeOut=" + Const.TimeOut);
		s.append("&isRequestDataTimeout=" + isRequestDataTimeout);
		s.append("&isTimeout=" + isTimeout);
		s.append("&getDataUseTime=" + getDataUseTime);
		s.append("&playUseTotalTime=" + playUseTime);
		s.append("&bufferUseTime=" + bufferUseTime);
		s.append("&isNullAd=" + isNullAd);
		s.append("&isOfflineAd=" + isOfflineAd);
		s.append("&isExpose=" + isExpose);
		// Runs on its own thread so the caller does not wait for the network request.
		Thread thread = new Thread(new QualityReporter(this,s.toString()));
		thread.start();
	}
	/**
	 * 清空数据
	  */
	public static void reset(){	
		startTime = 0;
		playUseTime = 0;
		getDataUseTime = 0;
		isTimeout = 0;
		isNullAd = 0;
		isOfflineAd = 0;
		isRequestDataTimeout = 0;
		// The next getInstance call builds a new instance; a report already started keeps its own
		// URL string.
		instance = null;
		bufferStartTime = 0;
		bufferUseTime = 0;
		isExpose = 0;
	}
	
}
