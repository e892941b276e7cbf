/*
 * Decides whether the current local time falls inside the user's push window. Inside the window,
 * the request goes on to fetch subscription messages. Outside it, or when push service is off in
 * preferences, the request goes straight to the finished subservice.
 */
package com.sohu.ltevideo.service.subscribe;

import android.content.Context;
import android.os.Message;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.utils.PushTimeRangeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * 验证是否在通知推送时间段内
 * 
 */
public final class SubscribeWindowHandler implements MessageResolver {

	@Override
	public void resolveMessage(Message msg) {
		// This copy is only used to reach the request; the message actually forwarded is copied
		// again from msg.
		Message temp = Message.obtain();
		temp.copyFrom(msg);
		ServiceRequest request = (ServiceRequest) temp.obj;
		Context context = request.getContext();

		boolean isOpenPushService = ConfigurationSharedPreferences.getOpenPushService(context);
		boolean isInTimeRange = false;
		if (isOpenPushService) {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			String currentTime = simpleDateFormat.format(calendar.getTime());
			String[] timeRange = PushTimeRangeUtils.getPushTimeRange(context);
			// Plain string comparison, so it follows clock order only for zero-padded "HH:mm"
			// bounds. Both bounds are exclusive: with "08:00"–"22:00", exactly 08:00 is outside. A
			// start at or after the end crosses midnight: "22:00"–"07:00" holds 23:00 and 06:00.
			int timeStart = currentTime.compareTo(timeRange[0]);
			int timeEnd = currentTime.compareTo(timeRange[1]);
			if (timeRange[0].compareTo(timeRange[1]) < 0 ? timeStart > 0 && timeEnd < 0 : timeStart > 0 || timeEnd < 0) {
				isInTimeRange = true;
			}
		}

		Message toObtainMsg = null;
		// Both branches get a message from the request's handler and differ only in the subservice
		// written onto the shared intent.
		if (isInTimeRange) {
			toObtainMsg = request.getHandler().obtainMessage();
			request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.get.subscribe.msg");
		} else {
			toObtainMsg = request.getHandler().obtainMessage();
			request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.subscribe.finished");
		}
		toObtainMsg.copyFrom(msg);
		request.getHandler().sendMessage(toObtainMsg);
	}
}
