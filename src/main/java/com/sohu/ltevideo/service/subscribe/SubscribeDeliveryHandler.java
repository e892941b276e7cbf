/*
 * Turns the update attachment carried on the request intent into a status-bar notification, then
 * routes the request to the finished subservice. The details are sorted by descending id and cut
 * down to the highest-id entry per album name. The list is then trimmed to entries newer than the
 * last id stored in shared preferences. The newest shown id is written back, so the next run does
 * not notify about the same episodes again. pendingMessage is one reused Message that is
 * overwritten on each call.
 */
package com.sohu.ltevideo.service.subscribe;

import android.os.Message;

import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.app.entity.subscribe.SubscribeVideoDetail;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.service.notification.SubscribeNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 
 * 此类主要完成返回数据在状态栏显示新的节目更新列表
 * 
 */
public final class SubscribeDeliveryHandler implements MessageResolver {
	// 保存当前处理的消息
	private Message pendingMessage;
	
	public SubscribeDeliveryHandler() {
		super();
		pendingMessage = Message.obtain();
	}
	
	/**
	 * Returns the leading entries whose id is above lastId, stopping at the first id <= lastId, so
	 * it relies on a list already sorted by descending id. Example: ids 9, 7, 5 with lastId 7 give
	 * [9]. Null or empty input gives null. The result is a subList view of the input.
	 */
	private static List<SubscribeVideoDetail> takeNewerThan(
			List<SubscribeVideoDetail> unreadSubscribeDetailList, int lastId) {
		List<SubscribeVideoDetail> filteredSubscribeDetailList = null;
		if (unreadSubscribeDetailList != null && unreadSubscribeDetailList.size() != 0) {
			int i = 0;
			for (i = 0; i < unreadSubscribeDetailList.size(); i++) {
				SubscribeVideoDetail temp = unreadSubscribeDetailList.get(i);
				if (temp.getId() <= lastId) {
					break;
				}
			}
			filteredSubscribeDetailList = unreadSubscribeDetailList.subList(0, i);
		}
		return filteredSubscribeDetailList;
	}

	@Override
	public void resolveMessage(Message msg) {
		pendingMessage.copyFrom(msg);
		ServiceRequest original = (ServiceRequest) pendingMessage.obj;

		Message temp = original.getHandler().obtainMessage();

		SubscribeUpdateAlertAttachment attachment = null;
		try {
			attachment = (SubscribeUpdateAlertAttachment) original.getIntent()
					.getSerializableExtra("subscribe_msg_key");
		} catch (Exception e) {
		}	
		List<SubscribeVideoDetail> filteredList = null;
		if (null != attachment && null != attachment.getDetail()
				&& attachment.getDetail().size() > 0) {
		
			List<SubscribeVideoDetail> subscribeDetails = attachment
					.getDetail();
			Collections.sort(subscribeDetails, new SubscribeDetailComparator());

			// 执行filter操作，保证每个专辑只保留最新一集
			List<SubscribeVideoDetail> localFilteredList = null;
			if (subscribeDetails == null || subscribeDetails.size() == 0) {
				localFilteredList = null;
			} else {
				// 保持排序后的顺序
				LinkedHashMap<String, SubscribeVideoDetail> hashMap = new LinkedHashMap<String, SubscribeVideoDetail>();
				for (int i = 0; i < subscribeDetails.size(); i++) {
					if (!hashMap.containsKey(subscribeDetails.get(i)
							.getAlbumName())) {
						hashMap.put(subscribeDetails.get(i).getAlbumName(),
								subscribeDetails.get(i));
					}
				}
				localFilteredList = new ArrayList<SubscribeVideoDetail>();
				localFilteredList.addAll(hashMap.values());
			}
			int lastSubscribeId = ConfigurationSharedPreferences
					.getLastSubscribeId(original.getContext());
			filteredList = takeNewerThan(localFilteredList, lastSubscribeId);
			if (filteredList != null && filteredList.size() > 0) {
				// Element 0 holds the largest id because sorted order is kept, so it becomes the
				// new watermark for takeNewerThan.
				ConfigurationSharedPreferences.setLastSubscribeId(
						original.getContext(), filteredList.get(0).getId());
				SubscribeNotification notification = new SubscribeNotification(original
						.getContext(), filteredList);
				notification.showNotification("SubscribeNotification", 2);
			}
		}
		// Reached whether or not a notification was shown, so every call ends by routing the
		// request to the finished subservice.
		original.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.subscribe.finished");	
		original.getIntent().putExtra("subscribe_msg_key",
				original.getIntent().getSerializableExtra("subscribe_msg_key"));
		temp.copyFrom(pendingMessage);
		original.getHandler().sendMessage(temp);
	}
}
