/*
 * Handles the server reply to an account unbind request. The reply is parsed as JSON and accepted
 * only when the top-level status is 200. Success is then read from a data object when the result
 * is 1, or, when data is absent, from an attachment object when its status is 0. On success the
 * account is marked unbound and its provider is removed from the stored share and comment
 * selection lists. The adapter is then told to redraw, and a user-behavior statistic is recorded.
 */
package com.sohu.ltevideo.adapter;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.utils.PrefStringListUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class BindResultListener implements DataListener {
	private ThirdAccountClickListener owner;

	BindResultListener(final ThirdAccountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onDataReady(DataHolder dataholder) {
		// A null holder or a null payload leaves the account as it was.
		if (dataholder == null || dataholder.mData == null) {
			return;
		}

		String data = (String) dataholder.mData;
		JSONObject root = null;
		try {
			root = new JSONObject(data);
			// 1. 判断json数据错误码
			if (!root.has("status") || 200 != root.getInt("status")) {
				return;
			}
			// 2. 获取取消绑定结果
			if (root.has("data")) {
				// 结果在"data"中，"data不为空且result为1"表明解绑定成功
				JSONObject jobj = root.getJSONObject("data");
				// The value is read as a string and then parsed. A non-numeric value throws
				// NumberFormatException, which is caught and leaves the bind state unchanged.
				if (jobj != null && jobj.has("result")) {
					try {
						if (Integer.parseInt(jobj.getString("result")) == 1) {
							owner.account.setBind(false);
							// 清除分享中的数据
							PrefStringListUtil.removeFromStoredList(owner.adapter.context, owner.account
									.getProvider(), "third_apps_selected_share");
							// 清除评论中的数据
							PrefStringListUtil.removeFromStoredList(owner.adapter.context, owner.account
									.getProvider(), "third_apps_selected_comment");
							owner.adapter.notifyDataSetChanged();
							// 统计
							Statistics.startRecord_userBehavior(owner.adapter.context, "13006", "", String
									.valueOf(System.currentTimeMillis()), owner.account.getProvider(), "1", "", "1");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} else if (root.has("attachment")) {
				// 3. 结果在"attachment"中，attachment.status==0表明解绑成功
				JSONObject jobj = root.getJSONObject("attachment");
				if (jobj != null && jobj.has("status")) {
					try {
						if (Integer.parseInt(jobj.getString("status")) == 0) {
							owner.account.setBind(false);
							// 清除分享中的数据
							PrefStringListUtil.removeFromStoredList(owner.adapter.context, owner.account
									.getProvider(), "third_apps_selected_share");
							// 清除评论中的数据
							PrefStringListUtil.removeFromStoredList(owner.adapter.context, owner.account
									.getProvider(), "third_apps_selected_comment");
							owner.adapter.notifyDataSetChanged();
							// 统计
							Statistics.startRecord_userBehavior(owner.adapter.context, "13006", "", String
									.valueOf(System.currentTimeMillis()), owner.account.getProvider(), "1", "", "1");
						}
					} catch (NumberFormatException nfe) {
						nfe.printStackTrace();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty reply is ignored, so the account keeps its bound state.
	 */
	@Override
	public final void onNoData(int emptyStatusCode) {
	}

}
