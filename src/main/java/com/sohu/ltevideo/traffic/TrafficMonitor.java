package com.sohu.ltevideo.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;

/**
 * 
 * 统计工具类，用于统计流量.
 * 
 */
public class TrafficMonitor {

	/** 上一次统计时的网络类型 */
	static int lastNetType = -1;

	/** 结果回调 */
	TrafficCallback callback;

	/**
	 * 用于接收统计线程结果的Handler.
	 */
	private final Handler handler = new TrafficHandler(this);

	/**
	 * 开始记录.
	 * 
	 * @param context
	 *            上下文
	 * @param netType
	 *            网络类型
	 */
	public static void startRecord(Context context, int netType) {
		new TrafficStatsThread(netType, context, null).start();
	}

	/**
	 * 是否已经开启统计.
	 * 
	 * @param context
	 *            上下文
	 * @return true表示开启，false表示关闭
	 */
	public static boolean isMonitorEnabled(Context context) {
		return context
				.getSharedPreferences("share_preference_traffic",
						Context.MODE_PRIVATE).getBoolean(
						"traffic_monitor_switch", true);
	}

	/**
	 * 设定一个标志位.
	 * 
	 * @param context
	 *            上下文
	 * @param enable
	 *            true表示开启，false表示关闭
	 * @return 如果设置成功，返回true，如果失败，返回false
	 */
	public static boolean setMonitorEnabled(Context context, boolean enable) {
		return context
				.getSharedPreferences("share_preference_traffic",
						Context.MODE_PRIVATE).edit()
				.putBoolean("traffic_monitor_switch", enable).commit();
	}

	/**
	 * 手动刷新数值.
	 * 
	 * @param context
	 *            上下文
	 */
	public static void flushTotal(Context context) {
		int uid = context.getApplicationContext().getApplicationInfo().uid;
		long total = TrafficStats.getUidRxBytes(uid)
				+ TrafficStats.getUidTxBytes(uid);
		context.getSharedPreferences("share_preference_traffic",
				Context.MODE_PRIVATE).edit().putLong("traffic_total", total)
				.commit();
	}

	/**
	 * 以回调方式响应结果.
	 * 
	 * @param callback
	 *            回调
	 * @param netType
	 *            网络类型
	 * @param context
	 *            上下文
	 */
	public final void recordWithCallback(TrafficCallback callback, int netType,
			Context context) {
		this.callback = callback;
		new TrafficStatsThread(netType, context, handler).start();
	}

}
