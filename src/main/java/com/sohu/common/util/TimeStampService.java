/*
 * Android service that fetches a server time stamp and builds request parameters from it. Each
 * start requests the stamp through DataProvider when the network state is nonzero, then queues
 * handler message 1 twenty minutes later. Readers take the stamp from the static timeStamp field
 * or, failing that, from shared preferences, where it is stored with the time it was saved and
 * accepted for 50 minutes. When no stamp is available, buildTimeStampParams starts the service
 * with the broadcast flag set.
 */
package com.sohu.common.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.common.task.ServiceCleaner;

public class TimeStampService extends Service {
    /**
     * Shared within the package; a blank value makes getTimeStamp fall back to preferences.
     */
    static String timeStamp = "";
    /**
     * Set from the start intent's extra and cleared by resetSendBroadcastFlag.
     */
    static boolean sendBroadcastFlag = false;
    Context appContext;
    private Handler handler = new TimeStampHandler(this);

    public static void startWithBroadcast(Context context) {
        try {
            Intent mIntent = new Intent(context, TimeStampService.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_send_broadcast", true);
            mIntent.putExtras(bundle);
            context.startService(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 保存时间戳，格式为 “获取时间-时间戳” */
    static void saveTimeStamp(Context context, String ts) {
        // A stamp that itself contains '-' splits into more than two parts and is ignored when
        // read back.
        ConfigurationSharedPreferences.setTimeStamp(context, System.currentTimeMillis() + "-" + ts);
    }

    public static void stopService(Context context) {
        try {
            context.stopService(new Intent(context, TimeStampService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getTimeStamp(Context context) {
        // The in-memory value wins whenever it is non-blank.
        return (timeStamp != null && !"".equals(timeStamp.trim())) ? timeStamp
                : readTimeStampFromPrefs(context);
    }

    static void sendTimeStampBroadcast(TimeStampService service) {
        Intent intent = new Intent();
        intent.setAction("com.sohu.common.util.timestamp.action");
        service.sendBroadcast(intent);
    }

    static boolean resetSendBroadcastFlag() {
        sendBroadcastFlag = false;
        return false;
    }

    public static String getVerifyCode(Context context) {
        String ts = getTimeStamp(context);
        // MD5 of the stamp followed by a fixed suffix; a blank stamp yields an empty code.
        String verifyCode = (ts != null && !"".equals(ts.trim())) ? Md5Util
                .md5Hex(ts + "TIMESTAMP_SALT_PLACEHOLDER") : "";
        return verifyCode;
    }

    /** 请求时间戳 */
    final void requestTimeStamp() {
        final int netState = NetTools.checkNetState(appContext);
        // A network state of 0 skips both the request and the rescheduling.
        if (netState != 0) {
            String timeStampUrl = URLFactory.getTimeStampUrl();
            DataProvider.getInstance().getUserCenterDataWithContext(this,
                    timeStampUrl, new TimeStampDataListener(this),
                    new UserCenterTimeStampType().getType(), false);
            if (handler != null) {
                handler.removeMessages(1);// 再次请求时，移除之前还未执行的消息
                // 20 * 60 * 1000 = 1,200,000 ms, so message 1 arrives 20 minutes later.
                handler.sendEmptyMessageDelayed(1, 20 * 60 * 1000);
            }
        }
    }

    public static String buildTimeStampParams(Context context) {
        String timeStamp = getTimeStamp(context);
        String verifyCode = "";
        String rtn = "";
        boolean isTimeStampValid = timeStamp != null
                && !"".equals(timeStamp.trim());
        if (isTimeStampValid) {
            verifyCode = getVerifyCode(context);
            // For stamp 12345 this gives "&ts=12345&verify=" followed by that stamp's 32-character
            // MD5.
            rtn = "&ts=" + timeStamp + "&verify=" + verifyCode;
        } else {
            // With no stamp, the service is started with the broadcast flag set and an empty
            // string is returned straight away.
            startWithBroadcast(context);
        }
        return rtn;
    }

    private static String readTimeStampFromPrefs(Context context) {

        // 从SharedPreferences中取出时间戳信息
        String ts = ConfigurationSharedPreferences.getTimeStamp(context);
        String rtn = "";
        boolean isTimeStampValid = ts != null && !"".equals(ts.trim());
        if (isTimeStampValid && ts.contains("-")) {
            // A saved value such as "5000-abc" splits into the save time "5000" and the stamp
            // "abc".
            String[] tsArray = ts.split("-");
            if (tsArray.length == 2) {
                // 时间差
                long dif = 0l;
                // Example: saved at 1,000 ms and read at 2,001,000 ms gives a difference of
                // 2,000,000, within the 3,000,000 ms limit, so the part after '-' is returned.
                try {
                    dif = Math.abs(System.currentTimeMillis()
                            - Long.parseLong(tsArray[0]));
                } catch (NumberFormatException nfe) {
                    // A save time that cannot be parsed counts as zero age, so the stamp is still
                    // accepted.
                    dif = 0;
                    nfe.printStackTrace();
                }
                // 50分钟之内的时间戳有效
                rtn = (dif > 3000000L) ? "" : tsArray[1];
            }
        }
        return rtn;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Pending message 1 is dropped before teardown so it cannot arrive after the service has
        // ended.
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDestroy();
        ServiceCleaner.clean(this);

        if (handler != null) {
            // Nulling the handler also makes a later requestTimeStamp skip rescheduling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Falls back to the service itself when no application context is available.
        appContext = TimeStampService.this.getApplicationContext();
        if (appContext == null) {
            appContext = TimeStampService.this;
        }

        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getBoolean gives false when the extra is absent; a start without any extras
                // keeps the previous flag.
                sendBroadcastFlag = bundle
                        .getBoolean("is_send_broadcast");
            }
        }
        // Every start, including a repeated one, issues a new request.
        requestTimeStamp();
        return super.onStartCommand(intent, flags, startId);
    }
}
