/*
 * Keeps the QoS service settings in shared preferences and turns service HTTP responses into
 * fields of an Android Message. Getters fall back to built-in defaults or string resources when
 * nothing is stored, and the settings screen writes values back through the setters.
 * handleResponse and parseResult fill the message with a status code, result code, result message
 * and correlation id, and the session later reads that id from message.obj. buildUrl rewrites a
 * resource URL with the stored host, key and secret before each request.
 */
package com.sohu.ltevideo.qos.huawei;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.qos.QosMessageUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**************************************************************************************************
 * QoS服务配置信息
 **************************************************************************************************/
public final class HuaweiQoSPrefs {
	private static final String logTag = HuaweiQoSPrefs.class.getSimpleName();

	/** QoS服务地址 */
	private static final String KEY_HOST = "host";
	/** QoS服务接入凭证 */
	private static final String KEY_KEY = "KEY";
	/** QoS服务接入凭证密钥 */
	private static final String KEY_SECRET = "Secret";
	/** 视频流向 */
	private static final String KEY_DIRECTION = "Direction";
	/** QoS服务ID,用于唯一标识用户的动态QoS过程 */
	private static final String KEY_COR_ID = "CorrelationId";

	/**
	 * 取得当前QoS速率
	 * 
	 * @param context
	 * @return
	 */
	public static int getCurrentMaxSpeed(Context context) {
		// The stored quality index defaults to 3 when unset; the stored or default downstream rate
		// for that index is returned.
		int quality = SettingsSharedpreferenceTools.getSharedIntData(context,
				"QoSQuality", 3);
		int speed = getMaxDownstreamSpeed(context, quality);
		return speed;
	}

	/**
	 * 获取当前QoS状态下的视频质量
	 * 
	 * @param context
	 * @return
	 */
	public static int getQualityBandwidth(Context context) {
		// Maps the stored quality index, default 3, to a fixed rate: 1 gives 51200, 2 gives
		// 102400, 3 gives 204800 and 4 gives 409600, while any other index gives 0. The request
		// body sends this value as the maximum upstream rate.
		int quality = SettingsSharedpreferenceTools.getSharedIntData(context,
				"QoSQuality", 3);
		int speed = 0;
		switch (quality) {
		case 1:// 流畅
			speed = 51200;
			break;
		case 2:// 高清
			speed = 102400;
			break;
		case 3:// 超清
			speed = 204800;
			break;
		case 4:// 原画
			speed = 409600;
			break;
		default:
			break;
		}
		return speed;
	}

	/**
	 * 根据视频质量档次计算下行QoS流控带宽
	 * 
	 * @param context
	 * @return
	 */
	public static int getMaxDownstreamSpeed(Context context, int quality) {
		// Only indexes 1 to 4 have a built-in default; any other quality reads its stored value
		// with a default of 0.
		int defaultValue = 0;

		switch (quality) {
		case 1:// 流畅 0.5M
			defaultValue = 512 * 1024;
			break;
		case 2:// 高清 1M
			defaultValue = 1024 * 1024;
			break;
		case 3:// 超清 3M
			defaultValue = 3 * 1024 * 1024;
			break;
		case 4:// 原画 8M
			defaultValue = 8 * 1024 * 1024;
			break;
		default:
			break;
		}

		// A stored per-quality value overrides the default. For example, quality 3 with nothing
		// stored returns 3 * 1024 * 1024 = 3145728. The key is the same one setMaxDownstreamSpeed
		// writes.
		int bandwidth = SettingsSharedpreferenceTools.getSharedIntData(context,
				"MaxDownStreamSpeedRat:" + quality, defaultValue);

		return bandwidth;
	}

	/**
	 * 设置QoS服务接口地址
	 * 
	 * @param context
	 * @param host
	 *            ,接口地址
	 */
	public static void setHost(Context context, String host) {
		SettingsSharedpreferenceTools.setSharedData(context, KEY_HOST, host);
	}

	public static String getHost(Context context) {
		String defaultHost = "http://qosapi.example:9090/axis2/services/QoSV1/DynamicQoS";
		// Returns the built-in service address until a host has been saved from the settings
		// screen.
		String host = SettingsSharedpreferenceTools.getSharedStringData(
				context, KEY_HOST, defaultHost);
		return host;
	}

	public static boolean setKey(Context context, String key) {
		return SettingsSharedpreferenceTools.setSharedData(context, KEY_KEY,
				key);
	}

	public static String getKey(Context context) {
		// Key and secret default to string resources; buildUrl replaces those same resource
		// strings in request URLs with the stored values.
		String defaultKey = context.getString(R.string.qos_KEY);
		String key = SettingsSharedpreferenceTools.getSharedStringData(context,
				KEY_KEY, defaultKey);
		return key;
	}

	public static boolean setSecret(Context context, String secret) {
		return SettingsSharedpreferenceTools.setSharedData(context, KEY_SECRET,
				secret);
	}

	public static String getSecret(Context context) {
		String defaultKey = context.getString(R.string.qos_Secret);
		String key = SettingsSharedpreferenceTools.getSharedStringData(context,
				KEY_SECRET, defaultKey);
		return key;
	}

	/**
	 * 设置视频流向
	 * 
	 * @param context
	 * @param direction
	 *            ,视频流向
	 */
	public static boolean setDirection(Context context, int direction) {
		return SettingsSharedpreferenceTools.setSharedData(context,
				KEY_DIRECTION, direction);
	}

	/**
	 * 获取当前视频流向
	 * 
	 * @param context
	 * @return int,当前视频流向
	 */
	public static int getDirection(Context context) {
		// The default direction is 2; the settings screen uses this value as a spinner position.
		int defaultDirection = 2;
		int direction = SettingsSharedpreferenceTools.getSharedIntData(context,
				KEY_DIRECTION, defaultDirection);
		return direction;
	}

	/**
	 * 保存QoS服务ID
	 * 
	 * @param message
	 * @param cId
	 *            ,correlation ID
	 * @return Message ,处理后的消息对象
	 */
	public static Message setCorrelationId(Message message, String cId) {
		// Stores the id both in message.obj, where getCorrelationId reads it, and as a message
		// string; a null message is returned unchanged.
		if (null != message) {
			message.obj = cId;

			QosMessageUtil.setMessageString(message, KEY_COR_ID, cId);
		}
		return message;
	}

	/**
	 * 获取QoS服务ID
	 * 
	 * @param message
	 * @return String ,QoS服务ID
	 */
	public static String getCorrelationId(Message message) {
		// Returns null for a null message or when obj holds anything other than a String.
		return (null != message && message.obj instanceof String) ? (String) message.obj
				: null;
	}

	public static boolean setMaxDownstreamSpeed(Context context, int quality,
			int percent) {
		// The settings screen passes the entered value times 1024 here, the same units that
		// getMaxDownstreamSpeed returns.
		return SettingsSharedpreferenceTools.setSharedData(context,
				"MaxDownStreamSpeedRat:" + quality, percent);
	}

	/**
	 * 解析来自服务器对QoS服务的响应结果
	 * 
	 * @param response
	 *            ,服务器反馈响应
	 * @param message
	 *            ,存储关键信息的message对象
	 * @return True ,服务器正常反馈结果 False ,异常情况
	 */
	public static boolean handleResponse(HttpResponse response, Message message) {
		// Starts as true and is cleared by each failing branch.
		boolean success = true;
		if (null != response && null != response.getStatusLine()) {
			StatusLine status = response.getStatusLine();

			// Before the switch, the message always carries the HTTP status, result code 255 and
			// the reason phrase; later branches may overwrite the result code and message.
			QosMessageUtil.setStatusCode(message, status.getStatusCode());

			QosMessageUtil.setResultCode(message, 255);
			QosMessageUtil.setMessageString(message,
					"ResultMessage", status.getReasonPhrase());
			switch (status.getStatusCode()) {
			// 200 and 201 succeed only if the body parses and its ResultCode is 0; parseResult
			// returns 255 when the code is absent or reading fails.
			case HttpStatus.SC_OK:
			case HttpStatus.SC_CREATED:
				if (0 != parseResult(response, message)) {
					success = false;
				}
				break;

			// 204 has no body to parse, so result code 0 is set directly and the call succeeds.
			case HttpStatus.SC_NO_CONTENT:
				QosMessageUtil.setResultCode(message, 0);
				break;

			default:
				success = false;
				QosMessageUtil.setResultCode(message, 255);
				break;
			}
		} else {
			// A null response is reported as status 400 with result code 255; the request senders
			// return null after any exception.
			success = false;

			QosMessageUtil.setStatusCode(message, HttpStatus.SC_BAD_REQUEST);
			QosMessageUtil.setResultCode(message, 255);

		}

		return success;
	}

	/**
	 * @param response
	 * @return
	 */
	private static int parseResult(HttpResponse response, Message message) {
		// Stays 255 unless the JSON carries an integer ResultCode; if the cast fails, the
		// exception path leaves it at 255.
		int rc = 255;
		try {
			HttpEntity entity = response.getEntity();
			// The body can be read here after the client has shut down only because the senders
			// wrapped the entity in a BufferedHttpEntity.
			String result = EntityUtils.toString(entity);
			Log.d(logTag, "Http Result:" + result);

			JSONObject json = new JSONObject(result);
			if (!json.isNull("ResultCode")) {
				rc = (Integer) json.get("ResultCode");
				QosMessageUtil.setResultCode(message, rc);
			} else {
				rc = 255;
			}

			if (!json.isNull("ResultMessage")) {
				String resultMsg = (String) json.get("ResultMessage");
				QosMessageUtil.setMessageString(message,
						"ResultMessage", resultMsg);
			}

			// The returned correlation id replaces message.obj, which is where the session picks
			// up a new or changed id.
			if (!json.isNull("CorrelationId")) {
				String cId = (String) json.get("CorrelationId");
				if (null != message) {
					message.obj = cId;
					QosMessageUtil.setMessageString(message,
							KEY_COR_ID, cId);
				}
			}
		} catch (ParseException e) {
			QosMessageUtil.setResultCode(message, 255);
			QosMessageUtil.setMessageString(message,
					"ResultMessage", e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			QosMessageUtil.setResultCode(message, 255);
			QosMessageUtil.setMessageString(message,
					"ResultMessage", e.getMessage());
			e.printStackTrace();
		} catch (JSONException e) {
			QosMessageUtil.setResultCode(message, 255);
			QosMessageUtil.setMessageString(message,
					"ResultMessage", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			// Any other failure, such as a non-integer ResultCode or a non-string ResultMessage,
			// also sets result code 255 and puts the exception text in ResultMessage.
			QosMessageUtil.setResultCode(message, 255);
			QosMessageUtil.setMessageString(message,
					"ResultMessage", e.getMessage());
			e.printStackTrace();
		}
		return rc;
	}

	/**
	 * 为指定QoS服务的请求url配置url参数
	 * 
	 * @param context
	 * @param url
	 *            ,被配置的url
	 * @return 配置后的url
	 */
	public static String buildUrl(Context context, String url) {
		String host = SettingsSharedpreferenceTools.getSharedStringData(
				context, HuaweiQoSPrefs.KEY_HOST,
				"http://qosapi.example:9090/axis2/services/QoSV1/DynamicQoS");
		// 去掉资源url中默认主机地址部分
		String hostPath = url.substring(58);
		url = host + hostPath;
		String key = SettingsSharedpreferenceTools.getSharedStringData(context,
				HuaweiQoSPrefs.KEY_KEY, context.getString(R.string.qos_KEY));
		// Replaces every occurrence of the key and secret resource strings with the stored values,
		// which leaves the URL as it was when nothing has been saved.
		url = url.replace(context.getString(R.string.qos_KEY), key);
		String secret = SettingsSharedpreferenceTools.getSharedStringData(
				context, HuaweiQoSPrefs.KEY_SECRET,
				context.getString(R.string.qos_Secret));
		url = url.replace(context.getString(R.string.qos_Secret), secret);
		return url;
	}
}
