/*
 * Records the outcome of a push round and schedules the next one. From the PushMessage in the
 * request intent, it saves the newest item createTime as the last push timestamp, which
 * PushFetcher sends with its next request. It stores the server's interval when positive. It then
 * sets one alarm that restarts the push service after that many minutes and posts the request to
 * its handler under the end subservice. A missing PushMessage still reschedules, using the stored
 * interval.
 */
package com.sohu.ltevideo.service.push.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import com.sohu.app.push.entity.PushMessage;
import com.sohu.app.push.entity.PushTypeMessage;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.service.ServiceRequestCodes;
import com.sohu.ltevideo.service.SohuVideoService;

import java.util.List;

public final class PushIntervalHandler implements MessageResolver
{

    @Override
    public final void resolveMessage(Message message)
    {
        ServiceRequest serviceRequest = (ServiceRequest) message.obj;
        Intent intent = serviceRequest.getIntent();
        Context context = serviceRequest.getContext();

        if (intent != null)
        {
            PushMessage pushMessage = (PushMessage) intent.getSerializableExtra("push_msg_key");

            long lastPushTimeStamp = getLastPushTimeStamp(pushMessage);

            int intervalInMinutes;

            if (pushMessage != null)
            {
                // -1 means there were no items, and the stored timestamp is then left as it was.
                if (lastPushTimeStamp != -1)
                    ConfigurationSharedPreferences.setLastPushTimeStamp(context, lastPushTimeStamp);

                intervalInMinutes = pushMessage.getPushInterval();
                new StringBuilder().append(intervalInMinutes).toString();

                // A zero or negative server interval keeps the stored one; for example, 0 falls
                // back to the last saved value.
                if (intervalInMinutes > 0)
                    ConfigurationSharedPreferences.setPushTimeInterval(context, intervalInMinutes);
                else
                {
                    intervalInMinutes = ConfigurationSharedPreferences.getPushTimeInterval(context);
                }

                scheduleAlarm(context, intervalInMinutes);
            }
            else
            {
                intervalInMinutes = ConfigurationSharedPreferences.getPushTimeInterval(context);
                scheduleAlarm(context, intervalInMinutes);
            }
        }

        Message endMessage = serviceRequest.getHandler().obtainMessage();

        // change sub service flag
        serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.end.subservice");

        endMessage.copyFrom(message);

        serviceRequest.getHandler().sendMessage(endMessage);
    }

    /**
     * Returns the largest createTime in the data list, or -1 for a null message, a null list or an
     * empty list. Example: createTimes 100, 300 and 200 give 300.
     */
    private long getLastPushTimeStamp(PushMessage pushMessage)
    {
        long lastPushTimeStamp = -1;
        long typeMsgTimeStamp = -1;

        if (pushMessage == null)
            return lastPushTimeStamp;

        List<PushTypeMessage> pushTypeMsgs = pushMessage.getData();

        if (pushTypeMsgs != null)
        {
            int size = pushTypeMsgs.size();
            new StringBuilder().append("pushTypeMsgs.size(): ").append(size).toString();

            if (size > 0)
            {
                lastPushTimeStamp = pushTypeMsgs.get(0).getCreateTime();

                for (int i = 1; i < size; ++i)
                {
                    typeMsgTimeStamp = pushTypeMsgs.get(i).getCreateTime();
                    lastPushTimeStamp = lastPushTimeStamp < typeMsgTimeStamp ? typeMsgTimeStamp : lastPushTimeStamp;
                }
            }
        }

        return lastPushTimeStamp;

    }

    private static void scheduleAlarm(Context context, int pushInterval)
    {

        new StringBuilder().append("pushInterval: ").append(pushInterval).toString();

        final AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SohuVideoService.class);
        intent.setAction("com.sohu.ltevideo.service.push.service");
        intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");

        // The same request code and intent identify one PendingIntent, so cancel removes any alarm
        // set by an earlier call and at most one stays scheduled.
        PendingIntent operation = PendingIntent.getService(context, ServiceRequestCodes.pushRequestCode, intent, 0);

        if (alarm != null)
        {
            alarm.cancel(operation);
            // Converts minutes to milliseconds: 30 gives 1,800,000 ms from now. The product is
            // computed in int arithmetic, so it stays exact only up to 35,791 minutes.
            final long triggerAtTime = SystemClock.elapsedRealtime() + 60 * 1000 * pushInterval;
            // ELAPSED_REALTIME counts time since boot, including sleep, but does not wake the
            // device; a due alarm fires at the next wake.
            alarm.set(AlarmManager.ELAPSED_REALTIME, triggerAtTime, operation);
        }
    }

}
