/*
 * Decides whether a push fetch may run now. When push is switched on in preferences and the
 * current HH:mm time lies inside the configured range, the request goes on to the subservice that
 * fetches push messages; otherwise it is marked finished. Either way, a fresh message from the
 * request handler carries the request on.
 */
package com.sohu.ltevideo.service.push.schedule;

import android.content.Context;
import android.os.Message;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.utils.PushTimeRangeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class PushWindowHandler implements MessageResolver
{

    @Override
    public final void resolveMessage(Message message)
    {
        Message copyMessage = Message.obtain();
        copyMessage.copyFrom(message);

        ServiceRequest serviceRequest = (ServiceRequest) copyMessage.obj;
        Context context = serviceRequest.getContext();
        boolean isPushServiceOpen = ConfigurationSharedPreferences.getOpenPushService(context);

        boolean inPushWindow = false;

        if (isPushServiceOpen)
        {
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            // Zero-padded HH:mm strings compare in clock order, so plain string comparison works:
            // "08:05" sorts before "21:30".
            String nowDateTime = dateFormat.format(calendar.getTime());

            String pushTimeRanges[] = PushTimeRangeUtils.getPushTimeRange(context);

            // Both bounds are exclusive and the array must hold at least two entries. With
            // ["08:00","22:00"], 08:00 and 22:00 are outside and 08:01 is inside. A start at or
            // after the end crosses midnight (Settings shows "tomorrow"): ["22:00","07:00"] holds
            // 23:00 and 06:00.
            boolean afterStart = nowDateTime.compareTo(pushTimeRanges[0]) > 0, beforeEnd = nowDateTime.compareTo(pushTimeRanges[1]) < 0;
            // Equal bounds take the wrap-around branch: ["09:00","09:00"] admits every minute
            // except 09:00.
            if (!(pushTimeRanges[0].compareTo(pushTimeRanges[1]) < 0 ? afterStart && beforeEnd : afterStart || beforeEnd))
            {
                inPushWindow = false;
            }
            else
            {
                inPushWindow = true;

            }
        }

        if (inPushWindow)
        {
            Message getPushMsgMessage = serviceRequest.getHandler().obtainMessage();

            // change sub service flag
            serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.get.push.msg");

            // The forwarded message is copied from the original message; copyMessage only supplies
            // the request.
            getPushMsgMessage.copyFrom(message);

            serviceRequest.getHandler().sendMessage(getPushMsgMessage);
        }
        else
        {
            Message getPushMsgMessage = serviceRequest.getHandler().obtainMessage();

            // change sub service flag
            serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.push.finished");

            getPushMsgMessage.copyFrom(message);

            serviceRequest.getHandler().sendMessage(getPushMsgMessage);
        }
    }
}
