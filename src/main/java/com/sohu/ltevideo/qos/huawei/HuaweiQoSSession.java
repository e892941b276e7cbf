/*
 * Keeps one QoS session's cached server URL and correlation id and moves it through numbered
 * states as requests are made. updateServerIp applies a new session when no id is cached and
 * modifies the existing one otherwise. clearResidue removes the session and forgets the cache.
 * Each of these calls writes the server URL and correlation id into the caller's Message, and
 * getStatus reports the last state.
 */
package com.sohu.ltevideo.qos.huawei;

import android.content.Context;
import android.os.Message;

import com.sohu.ltevideo.qos.QoSStrategy;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.QosTimeStats;

/**************************************************************************************************
 * QoS服务
 *************************************************************************************************/
public final class HuaweiQoSSession implements QoSStrategy {
	/** cached valor */
	private String serverUrl = null;
	/** cached valor */
	private String correlationId = null;
	/** cached valor */
	private int state = -1;

	public HuaweiQoSSession() {
		// Creating a session turns on QoS time accounting globally.
		QosTimeStats.setQosEnabled(true);
	}

	@Override
	public final int getStatus() {
		return state;
	}

	@Override
	public final boolean clearResidue(Context context, Message message) {
		boolean success = false;
		if (null == context) {
			success = false;
		} else {
			// State 31 marks the remove in progress; it ends at 32 on success and at 30 on
			// failure. With no cached id, removeQoS fails locally without sending a request.
			state = 31;
			success = HuaweiQoSRequest.removeQoS(context, correlationId,
					message);

			if (null != message) {
				QosMessageUtil.setMessageString(message,
						"ServerUrl", serverUrl);
				HuaweiQoSPrefs.setCorrelationId(message, correlationId);
			}

			// The cache is cleared even when removal fails, so the next updateServerIp applies a
			// fresh session.
			correlationId = null;
			serverUrl = null;

			if (success) {
				state = 32;
			} else {
				state = 30;
			}
		}

		return success;
	}

	@Override
	public final boolean updateServerIp(Context context, String serverUrl,
			Message message) {
		boolean success = false;
		boolean tag = correlationId == null || "".equals(correlationId.trim());
		if (tag) {
			// 没有correlationId就即没有starting成功过,即没有quality被启用
			// 所以这里用applyQoS
			if (null == context
					|| (null == serverUrl || "".equals(serverUrl.trim()))) {
				success = false;
			} else {
				// State is 11 before the request, then 12 on success or 10 on failure. A null
				// context or blank URL returns false without touching the state.
				state = 11;
				success = HuaweiQoSRequest.applyQoS(context, serverUrl, message);
				if (success) {
					this.serverUrl = serverUrl;
					// handleResponse left the returned id in message.obj, and it is cached only on
					// success.
					correlationId = HuaweiQoSPrefs.getCorrelationId(message);
				}
				if (null != message) {
					QosMessageUtil.setMessageString(message,
							"ServerUrl", serverUrl);
				}

				if (success) {
					state = 12;
				} else {
					state = 10;
				}
			}
		} else {
			if (null != context
					&& !(null == serverUrl || "".equals(serverUrl.trim()))) {
				// State is 21 while modifying, 22 if the PUT succeeded and 20 otherwise. A null
				// context or blank URL here returns false with the state and cache unchanged.
				state = 21;
				boolean modified = HuaweiQoSRequest.modifyQoS(context,
						correlationId, serverUrl, message);
				if (modified) {
					this.serverUrl = serverUrl;
					String qid = HuaweiQoSPrefs.getCorrelationId(message);

					// A modify response without an id keeps the old id cached; the value returned
					// below follows the PUT result alone.
					success = null != qid && !"".equals(qid.trim());
					if (success && !qid.equals(correlationId)) {
						// 修改后发现有一个新的correlationId了
						// 所以更新数据
						correlationId = qid;
					}
				}

				if (null != message) {
					QosMessageUtil.setMessageString(message,
							"ServerUrl", serverUrl);
					// Writes the cached id back into the message, so the caller sees it even when
					// the response carried none.
					HuaweiQoSPrefs.setCorrelationId(message, correlationId);
				}

				if (modified) {
					state = 22;
				} else {
					state = 20;
				}
				success = modified;
			}
		}

		return success;
	}

}
