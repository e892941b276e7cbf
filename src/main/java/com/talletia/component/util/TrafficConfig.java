/*
 * Loads traffic settings from trafficConfig.properties in the app assets into static fields when
 * init is called. Every getter just returns its field, so before init the strings are null, the
 * ints are 0 and the booleans false. init also builds three HTTP URLs from the base and upload
 * host and port. It also records whether the active network's extra info contains "cmwap", using
 * DeviceInfo. Calling init again re-reads the file and overwrites every field it sets.
 */
package com.talletia.component.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class TrafficConfig {

	/** base请求IP */
	private static String baseIp;

	/** base请求端口 */
	private static String basePort;

	/** upload请求IP */
	private static String uploadIp;

	/** upload请求端口 */
	private static String uploadPort;

	/** 上报流量码 */
	private static String upFlowsCode;

	/** 代理IP */
	private static String proxyIp;

	/** 代理端口 */
	private static String proxyPort;

	/** Base请求地址 */
	private static String baseUrl;

	/** 拉取策略地址 */
	private static String trafficPolicyUrl;

	/** 流量上报地址 */
	private static String trafficUploadUrl;

	/** 是否为cmwap网络 */
	private static boolean cmwap = false;

	/** 是否为开发模式 */
	private static boolean debug = false;

	/** 调试间隔 */
	private static int debugInterval;

	/** 线程数目 */
	private static int threadCount;

	/** 重试间隔 */
	private static int retryInterval;

	/**
	 * 获取baseIp
	 * 
	 * @return baseIp
	 */
	public static String getBaseIp() {
		return baseIp;
	}

	/**
	 * 获取basePort
	 * 
	 * @return basePort
	 */
	public static String getBasePort() {
		return basePort;
	}

	/**
	 * 获取uploadIp
	 * 
	 * @return uploadIp
	 */
	public static String getUploadIp() {
		return uploadIp;
	}

	/**
	 * 获取uploadPort
	 * 
	 * @return uploadPort
	 */
	public static String getUploadPort() {
		return uploadPort;
	}

	/**
	 * 获取upFlowsCode
	 * 
	 * @return upFlowsCode
	 */
	public static String getUpFlowsCode() {
		return upFlowsCode;
	}

	/**
	 * 获取proxyIp
	 * 
	 * @return proxyIp
	 */
	public static String getProxyIp() {
		return proxyIp;
	}

	/**
	 * 获取proxyPort
	 * 
	 * @return proxyPort
	 */
	public static String getProxyPort() {
		return proxyPort;
	}

	/**
	 * 获取是否将被debug
	 * 
	 * @return debug
	 */
	public static boolean isDebug() {
		return debug;
	}

	/**
	 * 是否为cmwap网络
	 */
	public static boolean isCmwap() {
		return cmwap;
	}

	/**
	 * @param context <code>Context</code>
	 * @return 当前网络是否为cmwap
	 */
	private static boolean isCmwapNetwork(Context context) {
		// The "no network info" fallback from DeviceInfo lacks "cmwap", so no active network gives
		// false; the match is case-sensitive, so "CMWAP" does not match.
		return DeviceInfo.getNetworkExtraInfo(context).contains("cmwap");
	}

	/**
	 * 获取时间间隔
	 * 
	 * @return debugInterval
	 */
	public static int getDebugInterval() {
		return debugInterval;
	}

	/**
	 * 获取线程数
	 * 
	 * @return threadCount
	 */
	public static int getThreadCount() {
		return threadCount;
	}

	/**
	 * 获取重试间隔
	 * 
	 * @return retryInterval
	 */
	public static int getRetryInterval() {
		return retryInterval;
	}

	/**
	 * 获取trafficUploadUrl
	 * 
	 * @return trafficUploadUrl
	 */
	public static String getTrafficUploadUrl() {
		return trafficUploadUrl;
	}

	/**
	 * 获取trafficPolicyUrl
	 * 
	 * @return trafficPolicyUrl
	 */
	public static String getTrafficPolicyUrl() {
		return trafficPolicyUrl;
	}

	/**
	 * 获取baseUrl
	 * 
	 * @return baseUrl
	 */
	public static String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * 初始化配置文件
	 * 
	 * @param context <code>Context</code>
	 */
	public static void init(Context context) {
		Log.d("trafficManagement", "ConfigPropertiesUtil.init");
		// If the asset is missing or cannot be read, the IOException is logged and p stays empty,
		// so every lookup below returns null or its default.
		Properties p = new Properties();
		InputStream in = null;
		try {
			in = context.getAssets().open("trafficConfig.properties");
			p.load(in);
		} catch (IOException e) {
			Log.e("trafficManagement", "IOException:", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Log.e("trafficManagement", "IOException:", e);
				}
			}
		}
		// base ip
		baseIp = p.getProperty("base_ip");
		// base_ip, base_port, upload_ip and upload_port have no defaults and stay null when the
		// key is absent.
		Log.d("trafficManagement", "base_ip:" + baseIp);
		// base port
		basePort = p.getProperty("base_port");
		Log.d("trafficManagement", "base_port:" + basePort);
		// up ip
		uploadIp = p.getProperty("upload_ip");
		Log.d("trafficManagement", "upload_ip:" + uploadIp);
		// up port
		uploadPort = p.getProperty("upload_port");
		Log.d("trafficManagement", "upload_port:" + uploadPort);
		// codeUpFlow
		upFlowsCode = p.getProperty("up_flows_code", "upflows_zte");
		Log.d("trafficManagement", "up_flows_code:" + upFlowsCode);
		// cmwap代理ip
		proxyIp = p.getProperty("proxy_ip", "10.0.0.172");
		Log.d("trafficManagement", "proxy_ip:" + proxyIp);
		// cmwap代理端口
		proxyPort = p.getProperty("proxy_port", "80");
		Log.d("trafficManagement", "proxy_port:" + proxyPort);
		// 线程数目
		String threadStr = p.getProperty("thread_count", "2");
		// The emptiness check trims, but valueOf gets the untrimmed text, so " 3" throws; the
		// exception is caught and threadCount keeps its previous value, 0 on the first init.
		if (null != threadStr && threadStr.trim().length() != 0) {
			try {
				threadCount = Integer.valueOf(threadStr);
				Log.d("trafficManagement", "thread_count:" + threadCount);
			} catch (Exception e) {
				Log.e("trafficManagement", "thread count conver exception:", e);
			}
		}
		// 获取服务地址
		StringBuffer baseUrlBuffer = new StringBuffer();
		baseUrlBuffer.append("http://");
		baseUrlBuffer.append(baseIp);
		baseUrlBuffer.append(":");
		baseUrlBuffer.append(basePort);
		baseUrlBuffer
				.append("/flowserver/servicedata.do?clienttype=android");
		baseUrl = baseUrlBuffer.toString();
		Log.d("trafficManagement", "baseUrl:" + baseUrl);

		// 流量策略拉取地址
		baseUrlBuffer.setLength(0);
		baseUrlBuffer.append("http://");
		baseUrlBuffer.append(uploadIp);
		baseUrlBuffer.append(":");
		baseUrlBuffer.append(uploadPort);
		// The policy and upload URLs share the upload host and port and differ only in the
		// serviceid value.
		baseUrlBuffer.append("/servicedata.do?serviceid=UpAllFlowsRequest");
		trafficPolicyUrl = baseUrlBuffer.toString();
		Log.d("trafficManagement", "trafficPolicyUrl:" + trafficPolicyUrl);

		// 流量上报地址
		baseUrlBuffer.setLength(0);
		baseUrlBuffer.append("http://");
		baseUrlBuffer.append(uploadIp);
		baseUrlBuffer.append(":");
		baseUrlBuffer.append(uploadPort);
		baseUrlBuffer.append("/servicedata.do?serviceid=UpAllFlows");
		trafficUploadUrl = baseUrlBuffer.toString();
		Log.d("trafficManagement", "trafficUploadUrl:" + trafficUploadUrl);

		// ===========获取当前是否为cmwap网络=========
		cmwap = isCmwapNetwork(context);
		Log.d("trafficManagement", "isCmwap:" + cmwap);
		// =============读取是否为开发模式=============
		String debugStr = p.getProperty("debug", "false");
		if (null != debugStr && debugStr.trim().length() != 0) {
			try {
				// Boolean.valueOf does not throw; any value other than "true", ignoring case,
				// gives false, so "yes" yields false.
				debug = Boolean.valueOf(debugStr);
				Log.d("trafficManagement", "debug:" + debug);
			} catch (Exception e) {
				Log.e("trafficManagement", "debugStr conver exception:", e);
			}
		}
		// 读取调试间隔
		String intervalStr = p.getProperty("debug_interval", "5");
		if (null != intervalStr && intervalStr.trim().length() != 0) {
			try {
				// As with thread_count, a value with surrounding spaces fails to parse and leaves
				// the previous interval in place.
				debugInterval = Integer.valueOf(intervalStr);
				Log.d("trafficManagement", "debugInterval:" + debugInterval);

			} catch (Exception e) {
				Log.e("trafficManagement", "debugInterval conver exception:", e);
			}
		}
		// 重试间隔
		String retryStr = p.getProperty("retry_interval", "5");
		if (null != retryStr && retryStr.trim().length() != 0) {
			try {
				// The default "5" applies only when the key is absent; a present but unparsable
				// value leaves retryInterval unchanged.
				retryInterval = Integer.valueOf(retryStr);
				Log.d("trafficManagement", "retryInterval:" + retryInterval);
			} catch (Exception e) {
				Log.e("trafficManagement", "retryInterval conver exception:", e);
			}
		}

	}

}
