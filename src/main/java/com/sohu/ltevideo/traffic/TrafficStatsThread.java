/*
 * Turns the app's cumulative UID byte counter into day and month totals kept in the
 * "share_preference_traffic" preferences. While holding a lock on TrafficMonitor.class, it adds
 * the growth since the saved total to the mobile or wifi buckets of the previous run's network
 * type. It then zeroes buckets when the month or day has changed, and records this run's type for
 * the next run. When a Handler was given, it then posts the mobile month and day totals to it as a
 * TrafficResult under HANDLER_WHAT_DONE.
 */
package com.sohu.ltevideo.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.GregorianCalendar;

final class TrafficStatsThread extends Thread {
	
	public static final int HANDLER_WHAT_DONE = 1;
	
	private int netType;
	
	private Context context;
	private Handler handler;
	public TrafficStatsThread(int netType, Context context, Handler handler) {
		this.netType = netType;
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// The lock makes concurrent runs of this thread read and update the saved total and
		// lastNetType one after another, so the same growth is not counted twice.
		synchronized (TrafficMonitor.class) {
			int uid = context.getApplicationContext().getApplicationInfo().uid;
			// Received plus transmitted bytes for this app's UID, counted by TrafficStats since
			// the device booted.
			long total = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
			long savedTotal = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("traffic_total", -1L);
			// A negative total (TrafficStats reports unsupported counters as -1) skips every
			// counter update, but the date rollover below still runs.
			if (total >= 0L)
			{
				// On the first run there is no saved total yet, so only a baseline is stored and
				// nothing is counted.
				if (savedTotal == -1L){
					context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("traffic_total", total).commit();
				}
				else if (total < savedTotal){
					context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("traffic_total", total).commit();
					StringBuilder builder = new StringBuilder();
					builder.append("updateTrafficTotal:");
					builder.append("newTrafficTotal?").append(total);
				}
				else if (total > savedTotal)
				{
					// Example: a saved total of 1,000 and a current total of 1,500 give a delta of
					// 500, which is added to both the day and month bucket. The new baseline of
					// 1,500 is written in the same commit. Equal totals write nothing.
					long delta = total - savedTotal;
					// 按上一次统计时的网络类型累计增量
					if ((TrafficMonitor.lastNetType == 3) || (TrafficMonitor.lastNetType == 4)){
						long month = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("mobile_traffic_month", 0L) + delta;
						long day = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("mobile_traffic_day", 0L) + delta;
						context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("mobile_traffic_month", month).putLong("mobile_traffic_day", day).putLong("traffic_total", total).commit();
					}
					else
					{
						long month = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("wifi_traffic_month", 0L) + delta;
						long day = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("wifi_traffic_day", 0L) + delta;
						context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("wifi_traffic_month", month).putLong("wifi_traffic_day", day).putLong("traffic_total", total).commit();
					}
				}
			}
			// The dates are checked after the bytes are added, so growth since the last run lands
			// in the old day's buckets before those buckets are reset.
			int savedDate = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getInt("now_date", -1);
			int savedMonth = context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getInt("now_month", -1);
			Calendar calendar = new GregorianCalendar();
			// Field 5 is Calendar.DAY_OF_MONTH and field 2 is Calendar.MONTH, which counts from 0.
			int today = calendar.get(5);
			int currentMonth = calendar.get(2);
			if ((savedMonth != -1) && (savedDate != -1)){
				// A month change zeroes all four buckets and stores both the new day and the new
				// month.
				if (currentMonth != savedMonth){
					context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("mobile_traffic_month", 0L).putLong("mobile_traffic_day", 0L).putLong("wifi_traffic_month", 0L).putLong("wifi_traffic_day", 0L).putInt("now_date", today).putInt("now_month", currentMonth).commit();
				}
				else if (today != savedDate){
					context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putLong("mobile_traffic_day", 0L).putLong("wifi_traffic_day", 0L).putInt("now_date", today).commit();
				}
			} else{
				context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).edit().putInt("now_date", today).putInt("now_month", currentMonth).commit();
			}
			// This is set inside the lock, so the next run charges its growth to this run's type.
			TrafficMonitor.lastNetType = this.netType;
		}
		// Without a handler, as in TrafficMonitor.startRecord, the run only updates the
		// preferences.
		if (this.handler != null)
		{
			TrafficSummary summary = new TrafficSummary();
			summary.setMonthBytes(context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("mobile_traffic_month", 0L));
			summary.setDayBytes(context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("mobile_traffic_day", 0L));
			new TrafficPlaceholder();
			context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("wifi_traffic_month", 0L);
			context.getSharedPreferences("share_preference_traffic", Context.MODE_PRIVATE).getLong("wifi_traffic_day", 0L);
			TrafficResult result = new TrafficResult(summary);
			// Code 1 is HANDLER_WHAT_DONE, which TrafficHandler matches, and sendToTarget delivers
			// the message on the handler's thread.
			Message message = handler.obtainMessage(1);
			message.obj = result;
			message.sendToTarget();
		}
	}
	
}
