package com.sohu.app.appHelper.netHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * The network the app is on, read from ConnectivityManager. States: -1 not checked yet, 0 no
 * network, 1 Wi-Fi (or another unmetered link), 3 2G, 4 3G, 5 4G. Callers treat 3 and 4 as
 * "2G/3G" mobile data and 5 like Wi-Fi for most decisions.
 */
public class NetTools {

	private static final int NET_UNKNOWN = -1;
	private static final int NET_NONE = 0;
	static final int NET_WIFI = 1;
	static final int NET_2G = 3;
	static final int NET_3G = 4;
	static final int NET_4G = 5;

	/** The state found by the latest check. */
	public static int network_current = NET_UNKNOWN;

	private static Context applicationContext;

	public static void initApplicationContext(Context context) {
		if (context != null) {
			applicationContext = context.getApplicationContext() == null ? context : context
					.getApplicationContext();
		}
	}

	/**
	 * Checks the active network, stores the result in network_current and returns it.
	 */
	public static int checkNetState(Context context) {
		int state = NET_NONE;
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				state = getMobileState(info.getSubtype());
			} else {
				state = NET_WIFI;
			}
		}
		network_current = state;
		return state;
	}

	/**
	 * True for a state with a connection.
	 */
	public static boolean isNetAvailable(int netState) {
		return netState > NET_NONE;
	}

	public static boolean checkNetworkAvalible(Context context) {
		return isNetAvailable(checkNetState(context));
	}

	public static boolean isWifi() {
		return applicationContext != null && checkNetState(applicationContext) == NET_WIFI;
	}

	public static boolean is3G() {
		return applicationContext != null && checkNetState(applicationContext) == NET_3G;
	}

	public static boolean is4G() {
		return applicationContext != null && checkNetState(applicationContext) == NET_4G;
	}

	/**
	 * True on China Telecom's WAP access point (APN "ctwap"), where traffic goes through the
	 * carrier's proxy and is billed differently.
	 */
	public static boolean isCtwap(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE
				&& "ctwap".equalsIgnoreCase(info.getExtraInfo());
	}

	/**
	 * The proxy host of the current mobile (WAP) access point, or "" when the connection uses
	 * no proxy.
	 */
	public static String getHostbyWAP() {
		if (applicationContext == null) {
			return "";
		}
		NetworkInfo info = getActiveNetworkInfo(applicationContext);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "";
		}
		ConnectivityManager cm = (ConnectivityManager) applicationContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		ProxyInfo proxy = cm == null ? null : cm.getDefaultProxy();
		String host = proxy == null ? null : proxy.getHost();
		return host == null ? "" : host;
	}

	/**
	 * True when the SIM belongs to China Unicom (operator codes 46001, 46006, 46009).
	 */
	public static boolean getImsiTypeIsUnicom(Context context) {
		if (context == null) {
			return false;
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return "46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator);
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address, or "" when there is
	 * none.
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
		}
		return "";
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	private static int getMobileState(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NET_4G;
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NET_2G;
		default:
			return NET_3G;
		}
	}
}
