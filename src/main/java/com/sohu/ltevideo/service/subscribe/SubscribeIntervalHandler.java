/*
 * Sets an alarm that restarts the service with the start subservice after an interval in minutes,
 * then forwards the request to the end subservice. A non-empty interval in the assets
 * info.properties takes priority. Otherwise the interval comes from the server attachment on the
 * intent, or from the value saved in preferences. A positive server interval is saved for later
 * runs.
 */
package com.sohu.ltevideo.service.subscribe;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;
import com.sohu.ltevideo.service.ServiceRequestCodes;
import com.sohu.ltevideo.service.SohuVideoService;

/**
 * <p>
 * Description: Set the alarm clock to deal with subscribing check
 * </p>
 */
public final class SubscribeIntervalHandler implements MessageResolver {

    /**
     * Cancelling the matching PendingIntent first leaves at most one pending check, since the same
     * request code and intent action match the earlier alarm. ELAPSED_REALTIME does not wake the
     * device. The interval is in minutes: 30 gives 1,800,000 ms.
     */
    private static void scheduleSubscribe(Context context, int interval) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SohuVideoService.class);
        intent.setAction("com.sohu.ltevideo.service.subscribe.service");
        intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");

        PendingIntent pendingIntent = PendingIntent.getService(context, 
        		ServiceRequestCodes.subscribeRequestCode, intent, 0);
        if (am != null) {
            am.cancel(pendingIntent);
            long time = SystemClock.elapsedRealtime() + interval * 60 * 1000;
            am.set(AlarmManager.ELAPSED_REALTIME, time, pendingIntent);
        }
    }

    @Override
    public void resolveMessage(Message msg) {
        ServiceRequest request = (ServiceRequest) msg.obj;
        Intent intent = request.getIntent();
        Context context = request.getContext();

        String interval = PropertiesHelper.getValueA("/assets/info.properties",
                PropertiesHelper.SUBSCRIBE_INTERVAL_TIME);
        // A non-empty properties value overrides any server interval. A non-numeric value falls
        // back to 1 minute, and this branch returns early.
        if (interval != null && !"".equals(interval)) {	
            int iinterval = 1;
            try {
            	iinterval = Integer.parseInt(interval);
            } catch (NumberFormatException e) {
            	iinterval = 1;
            }
            scheduleSubscribe(context, iinterval);
            Message toObtainMsg = request.getHandler().obtainMessage();
			request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.end.subservice");
			toObtainMsg.copyFrom(msg);
			request.getHandler().sendMessage(toObtainMsg);
            return;
        }
        // With a null intent no alarm is set, and the message is forwarded without a subservice
        // change.
        if (intent != null) {
            SubscribeUpdateAlertAttachment attachment = (SubscribeUpdateAlertAttachment) intent
                    .getSerializableExtra("subscribe_msg_key");
            if (attachment != null) {
                int iinterval = attachment.getInterval();
                // A zero or negative interval from the server leaves the saved preference in place
                // and reuses it.
                if (iinterval > 0) {
                    ConfigurationSharedPreferences.setSubscribeInterval(context, iinterval);
                } else {	
                    iinterval = ConfigurationSharedPreferences.getSubscribeInterval(context);
                }
                scheduleSubscribe(context, iinterval);
            } else {
                scheduleSubscribe(context, ConfigurationSharedPreferences.getSubscribeInterval(context));
            }
        }

        Message toObtainMsg = request.getHandler().obtainMessage();
		if (intent != null) {
			request.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.end.subservice");
		}
		toObtainMsg.copyFrom(msg);
		request.getHandler().sendMessage(toObtainMsg);
    }
}
