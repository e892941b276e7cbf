/*
 * Sends the three QoS service calls: apply by POST, modify by PUT with a correlation id, and
 * remove by DELETE with that id. Each public method checks its inputs and builds the URL from a
 * string resource through buildUrl. It then sends the request with a fresh client and hands the
 * response and the caller's Message to handleResponse, whose boolean it returns. Apply and modify
 * also send a JSON body built by the nested request class from the device's IPv4 address,
 * subscriber id, service id, APN, direction, target server and stored quality rates.
 */
package com.sohu.ltevideo.qos.huawei;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.qos.QosMessageUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**************************************************************************************************
 * QoS服务HTTP请求
 *************************************************************************************************/
public final class HuaweiQoSRequest {

	/**
	 * POST方式提交数据
	 * 
	 * @param url
	 * 
	 * @param content
	 * 
	 * @return 响应对象
	 */
	private static HttpResponse sendPost(String url, String content) {
		// Returns null when any exception occurs, including a failed connection; handleResponse
		// turns that into status 400 and result 255.
		HttpResponse httpResponse = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpRequest = new HttpPost(url);
			httpRequest.setHeader("Accept", "application/json");
			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("application/json");
			httpRequest.setEntity(entity);

			httpResponse = client.execute(httpRequest);
			// The entity is buffered into memory because the finally block shuts down the
			// connection manager, after which parseResult could no longer read the original
			// stream.
			if (httpResponse.getEntity() != null) {
				httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
			}
			// httpResponse 就是相应的服务器回来的代码

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so each call creates and releases its own client.
			client.getConnectionManager().shutdown();
		}
		return httpResponse;
	}

	/**
	 * Works the same as sendPost except that the request method is PUT.
	 */
	private static HttpResponse sendPut(String url, String content) {
		HttpResponse httpResponse = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPut httpRequest = new HttpPut(url);
			httpRequest.setHeader("Accept", "application/json");
			StringEntity entity = new StringEntity(content, "UTF-8");
			entity.setContentType("application/json");
			httpRequest.setEntity(entity);

			httpResponse = client.execute(httpRequest);
			if (httpResponse.getEntity() != null) {
				httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
			}
			// httpResponse 就是相应的服务器回来的代码

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return httpResponse;
	}

	/**
	 * HTTP 的 DELETE 方式请求资源
	 * 
	 * @param url
	 * @return
	 */
	private static HttpResponse sendDelete(String url) {
		// Sends no body and no Accept header; otherwise it behaves like sendPost, including
		// returning null on failure and buffering before shutdown.
		HttpResponse httpResponse = null;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpDelete httpRequest = new HttpDelete(url);

			httpResponse = client.execute(httpRequest);
			if (httpResponse.getEntity() != null) {
				httpResponse.setEntity(new BufferedHttpEntity(httpResponse.getEntity()));
			}
			// httpResponse可以获得响应的代码。

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return httpResponse;
	}

	/**
	 * 申请QoS保障服务
	 * 
	 * @param context
	 * @param serverUrl
	 * @return
	 */
	public static boolean applyQoS(Context context, String serverUrl,
			Message message) {
		boolean success = false;
		String srvUrl = serverUrl;
		// A null or blank server URL fails without any network call and marks the message with
		// status 400 and result 255.
		boolean tag = null == srvUrl || "".equals(srvUrl.trim());
		if (tag) {
			success = false;
			QosMessageUtil.setStatusCode(message, HttpStatus.SC_BAD_REQUEST);
			QosMessageUtil.setResultCode(message, 255);
		} else {
			// 从资源中获取URL
			String url = HuaweiQoSPrefs.buildUrl(context,
					context.getString(R.string.qos_url_apply));

			// 创建发送的实体
			HuaweiQosRequest data = new HuaweiQosRequest(context,
					context.getString(R.string.qos_service_id),
					context.getString(R.string.qos_apn),
					HuaweiQoSPrefs.getDirection(context), srvUrl);
			// The server URL from the caller becomes the body's DestinationIpAddress, while the
			// apply URL comes from a resource rewritten by buildUrl.
			HttpResponse response = HuaweiQoSRequest.sendPost(url,
					data.toJson());
			success = HuaweiQoSPrefs.handleResponse(response, message);
		}
		return success;
	}

	/**
	 * 更改QoS服务
	 * 
	 * @param context
	 * @param id
	 * @param serverUrl
	 * @return
	 */
	public static boolean modifyQoS(Context context, String id,
			String serverUrl, Message message) {
		boolean success = false;
		String correlationId = id;
		String srvUrl = serverUrl;
		// A missing correlation id or server URL fails before any request, with status 400 and
		// result 255 in the message.
		boolean tag = correlationId == null || "".equals(correlationId.trim());
		if (tag) {
			success = false;
			QosMessageUtil.setStatusCode(message, HttpStatus.SC_BAD_REQUEST);
			QosMessageUtil.setResultCode(message, 255);
		} else {
			if (srvUrl == null || "".equals(srvUrl.trim())) {
				success = false;
				QosMessageUtil
						.setStatusCode(message, HttpStatus.SC_BAD_REQUEST);
				QosMessageUtil.setResultCode(message, 255);
			} else {
				// 从资源中获取URL
				String temUrl = "http://qosapi.example:9090/axis2/services/QoSV1/DynamicQoS/%s?KEY=YOUR_QOS_KEY&Secret=YOUR_QOS_SECRET";
				String url = temUrl.format(temUrl, correlationId);
				// The URL actually sent is the modify resource formatted with the correlation id,
				// then rewritten with the stored host, key and secret.
				url = HuaweiQoSPrefs.buildUrl(context,
						context.getString(R.string.qos_url_modify, correlationId));

				// 创建发送的实体
				HuaweiQosRequest data = new HuaweiQosRequest(context,
						context.getString(R.string.qos_service_id),
						context.getString(R.string.qos_apn),
						HuaweiQoSPrefs.getDirection(context), serverUrl);
				// The PUT carries a freshly built body with the current rates, so a modify also
				// sends any changed quality settings.
				HttpResponse response = HuaweiQoSRequest.sendPut(url,
						data.toJson());
				success = HuaweiQoSPrefs.handleResponse(response, message);
			}
		}
		return success;
	}

	/**
	 * 删除QoS服务
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public static boolean removeQoS(Context context, String id, Message message) {
		boolean success = false;
		String correlationId = id;
		// Without a correlation id there is nothing to delete, so the call fails locally with
		// status 400 and result 255.
		if (null == correlationId || "".equals(correlationId.trim())) {
			success = false;
			QosMessageUtil.setStatusCode(message, HttpStatus.SC_BAD_REQUEST);
			QosMessageUtil.setResultCode(message, 255);
		} else {
			// 从资源中获取URL
			String temUrl = "http://qosapi.example:9090/axis2/services/QoSV1/DynamicQoS/%s?KEY=YOUR_QOS_KEY&Secret=YOUR_QOS_SECRET";
			String url = temUrl.format(temUrl, correlationId);
			// The remove resource is formatted with the id here and passed through buildUrl when
			// sending.
			url = context.getString(R.string.qos_url_remove, correlationId);

			HttpResponse response = HuaweiQoSRequest.sendDelete(HuaweiQoSPrefs
					.buildUrl(context, url));
			success = HuaweiQoSPrefs.handleResponse(response, message);
		}

		return success;
	}

	/**
	 * QoS request body (user identifier, service, APN and flow properties) sent by applyQoS and
	 * modifyQoS.
	 */
	private static class HuaweiQosRequest{
		private static final String TAG = HuaweiQosRequest.class.getName();
	
		private String ipAddress;
		private String imsi;
		private String serviceId = "huawei";
		private String apn = "internet";
	
		private int type = 1;
		private int priority = 1;
		/**
		 * Fixed feature values sent unchanged in every body.
		 */
		private int rsBandwidth = 60000;
		private int rrBandwidth = 60000;	
	
		private String protocol = "TCP";
	
		private String destinationIp;
	
		/**
		 * Overwritten in the constructor with the given direction, kept as a string because the
		 * body sends it as a JSON string.
		 */
		private String direction = "2";
	
		private Context context = null;
	
		/**
		 * Reads the local IPv4 address and subscriber id once, at construction. The cid argument
		 * is stored as the APN and qosTestUrl as the destination. Reading the subscriber id needs
		 * the phone-state permission on Android.
		 */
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

		/**
		 * Walks every interface and returns the first address that is neither loopback nor
		 * non-IPv4. It returns null when no such address is found or the interfaces cannot be
		 * listed.
		 */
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
			
			// Produces UserIdentifier (IP, IMSI), ServiceId, APN, and a one-element
			// ResourceFeatureProperties array. That element holds the fixed feature values and a
			// one-element FlowProperties array.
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
			// Rates are read from preferences when toJson runs, not at construction. With quality
			// 3 and nothing stored, upstream is 204800 and downstream is 3145728.
			flow.addProperty("MaximumUpStreamSpeedRate", HuaweiQoSPrefs.getQualityBandwidth(context));
			flow.addProperty("MaximumDownStreamSpeedRate", HuaweiQoSPrefs.getCurrentMaxSpeed(context));
			
			JsonArray flowProArr = new JsonArray();
			flowProArr.add(flow);
			
			resFeaturePro.add("FlowProperties", flowProArr);
			
			JsonArray resArr = new JsonArray();
			resArr.add(resFeaturePro);
			
			obj.add("ResourceFeatureProperties", resArr);
			
			return obj.toString() + "\n";
		}
	
	}
}
