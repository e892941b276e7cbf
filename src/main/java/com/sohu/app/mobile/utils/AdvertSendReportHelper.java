/*
 * Sends ad click and impression reports to as many as three tracking endpoints per event: a
 * request through DataProvider, the Countly tracking API, and MZMonitor. Each endpoint is called
 * only when its URL is non-null and not blank after trimming, and each check stands alone, so a
 * missing URL skips only that endpoint. The sendPingback(s)ToSohu overloads all end in
 * sendPingbackToSohu(tag, urls), which splits a string of joined URLs and requests each one. The
 * Context given to the constructor is passed to every DataProvider and MZMonitor call.
 */
package com.sohu.app.mobile.utils;

import android.content.Context;

import cn.com.admaster.mobile.tracking.api.Countly;

import com.miaozhen.monitor.MZMonitor;
import com.sohu.app.DataProvider;
import com.sohu.app.openapi.entity.Advert.AdvertClick;
import com.sohu.app.openapi.entity.Advert.AdvertPingback;

import java.util.List;

public class AdvertSendReportHelper {
	private Context mContext;
	
	public AdvertSendReportHelper(Context context) {
		mContext = context;
	}
	
	/**
	 * clickObj must be non-null, since its fields are read directly; the three reports run in a
	 * fixed order: DataProvider, then Countly, then MZMonitor.
	 */
	public void sendClickReport(AdvertClick clickObj) {
		boolean clickUrlNotEmpty = clickObj.clickUrl != null && "".equals(clickObj.clickUrl.trim()) == false;
		if(clickUrlNotEmpty) {
			DataProvider.getInstance().getDataWithContext(mContext, clickObj.clickUrl, null, 18);
			String msg = "click url :" + clickObj.clickUrl;
		}
		
		boolean admasterUrlNotEmpty = clickObj.admasterUrl != null && "".equals(clickObj.admasterUrl.trim()) == false;
		if(admasterUrlNotEmpty) {
			// An exception from the Countly call is caught and printed, so the MZMonitor report
			// below still runs.
			try {
				String msg = "admaster click url :" + clickObj.admasterUrl;
				Countly.sharedInstance().onClick(clickObj.admasterUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		boolean miaozhenUrlNotEmpty = clickObj.miaozhenUrl != null && "".equals(clickObj.miaozhenUrl.trim()) == false;
		if (miaozhenUrlNotEmpty) {
			// Unlike the Countly call, this one has no try block, so an exception from MZMonitor
			// reaches the caller.
			MZMonitor.reportAction(mContext, clickObj.miaozhenUrl);
			String msg = "miaozhen pingback url :" + clickObj.miaozhenUrl;
		}
	}
	
	/**
	 * Same three-step flow as sendClickReport, using the impression URLs; Countly is called with
	 * onExpose instead of onClick.
	 */
	public void sendPingBackReport(AdvertPingback pingbackObj) {
		boolean pingbackUrlNotEmpty = pingbackObj.pingbackUrl != null && "".equals(pingbackObj.pingbackUrl.trim()) == false;
		if(pingbackUrlNotEmpty) {
			DataProvider.getInstance().getDataWithContext(mContext, pingbackObj.pingbackUrl, null, 18);
			String msg = "send sohu pingback url :" + pingbackObj.pingbackUrl;
		}
		
		boolean admasterPingbackUrlNotEmpty = pingbackObj.admasterPingbackUrl != null && "".equals(pingbackObj.admasterPingbackUrl.trim()) == false;
		if (admasterPingbackUrlNotEmpty) {
			try {
				String msg = "send admaster pingback url :" + pingbackObj.admasterPingbackUrl;
				Countly.sharedInstance().onExpose(pingbackObj.admasterPingbackUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		boolean miaozhenPingbackUrlNotEmpty = pingbackObj.miaozhenPingbackUrl != null && "".equals(pingbackObj.miaozhenPingbackUrl.trim()) == false;
		if (miaozhenPingbackUrlNotEmpty) {
			MZMonitor.reportAction(mContext, pingbackObj.miaozhenPingbackUrl);
			String msg = "send miaozhen pingback url :" + pingbackObj.miaozhenPingbackUrl;
		}
	}
	
	
	/**
	 * Both single-argument forms delegate with an empty tag, which only prefixes the log text.
	 */
	public void sendPingbacksToSohu(List<String> pingbacksUrls) {
		sendPingbacksToSohu("", pingbacksUrls);
	}
	
	public void sendPingbackToSohu(String pingbackUrl) {
		sendPingbackToSohu("", pingbackUrl);
	}
	
	public void sendPingbacksToSohu(String tag,List<String> pingbacksUrls)
	{
		// A null or empty list sends nothing; each element may itself hold several joined URLs,
		// because it goes through the splitting method.
		if(pingbacksUrls != null && pingbacksUrls.size() > 0)
		{
			for(String pingbackUrl:pingbacksUrls) {
				sendPingbackToSohu(tag, pingbackUrl);
			}
		}
	}
	
	public void sendPingbackToSohu(String tag,String pingbackUrls)
	{
		boolean pingbackUrlsIsEmpty= pingbackUrls == null || "".equals(pingbackUrls.trim());
		if(pingbackUrlsIsEmpty==false)
		{
			// several urls may be joined with "|", each one starting with "http"
			String[] pingbackUrlArr=pingbackUrls.split("\\|http");
			
			for(int i=0;i<pingbackUrlArr.length;i++)
			{
				boolean pingbackUrlIsEmpty=pingbackUrlArr[i]==null||"".equals(pingbackUrlArr[i].trim());
				if(pingbackUrlIsEmpty==false)
				{
					String pingbackUrl=pingbackUrlArr[i];
					if(!pingbackUrl.startsWith("http"))
					{
						pingbackUrl="http"+pingbackUrl;
					}
					String msg = tag + " send pingback ==> " + pingbackUrl;
					
					DataProvider.getInstance().getDataWithContext(mContext, pingbackUrl, null, 18);
				}
			}
		}
		
	}
	
}
