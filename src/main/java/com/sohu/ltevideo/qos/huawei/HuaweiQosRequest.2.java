package com.sohu.ltevideo.qos.huawei;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class HuaweiQosRequest{
	private static final String TAG = HuaweiQosRequest.class.getName();
	
	private String ipAddress;
	private String imsi;
	private String serviceId = "huawei";
	private String apn = "internet";
	
	private int type = 1;
	private int priority = 1;
	private int rsBandwidth = 60000;
	private int rrBandwidth = 60000;	
	
	private String protocol = "TCP";
	
	private String destinationIp;
	
	private String direction = "2";
	
	private Context context = null;
	
	public HuaweiQosRequest(Context context, String serviceId, String cid, int direction, String qosTestUrl) {
		super();
		this.context = context;
		ipAddress = getLocalIpAddress();
		
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imsi = tm.getSubscriberId();
		
		destinationIp = qosTestUrl;
		
		this.direction = String.valueOf(direction);
		this.serviceId = serviceId;
		this.apn = cid;
	}

	private static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException ex) {
			Log.w(TAG, "WifiPreference IpAddress---error-" + ex.toString());
		}
		return null;
	}

	/**
	 * Builds the QoS resource request body as a single JSON line.
	 */
	public final String toJson() {
			
		JsonObject obj = new JsonObject();
			
		JsonObject userIdentifier = new JsonObject();
		userIdentifier.addProperty("IP", ipAddress);
		userIdentifier.addProperty("IMSI", imsi);
		obj.add("UserIdentifier", userIdentifier);
		
		obj.addProperty("ServiceId", serviceId);
		obj.addProperty("APN", apn);

		JsonObject resFeaturePro = new JsonObject();
		resFeaturePro.addProperty("Type", type);
		resFeaturePro.addProperty("Priority", priority);
		resFeaturePro.addProperty("RSBandwidth", rsBandwidth);
		resFeaturePro.addProperty("RRBandwidth", rrBandwidth);

		JsonObject flow = new JsonObject();
		flow.addProperty("Direction", direction);
		flow.addProperty("DestinationIpAddress", destinationIp);
		flow.addProperty("Protocol", protocol);
		flow.addProperty("MaximumUpStreamSpeedRate", HuaweiQoSPrefs.getQualityBandwidth(context));
		flow.addProperty("MaximumDownStreamSpeedRate", HuaweiQoSPrefs.getCurrentMaxSpeed(context));
			
		JsonArray flowProArr = new JsonArray();
		flowProArr.add(flow);
			
		resFeaturePro.add("FlowProperties", flowProArr);
			
		JsonArray resArr2 = new JsonArray();
		resArr2.add(resFeaturePro);
			
		obj.add("ResourceFeatureProperties", resArr2);
			
		return obj.toString() + "\n";
	}
	
}
