/*
 * Keeps the QoS guarantee time in milliseconds per quality level in shared preferences, plus a
 * running session timer held in static fields. tickTimer closes the open interval: it adds the
 * interval to totalDuration and subtracts it from the stored balance of the currently saved
 * quality, then optionally opens a new one. reportQosStats stops the timer, for partner "755" logs
 * the session's bandwidth and total seconds as user action 33003, then zeroes the session.
 * startTimeMillis of 0 means the timer is stopped, and all state is static, so every caller shares
 * one timer.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.flows.VideoPlayFlow;
import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计保障时长
 * 
 */
public final class QosTimeStats {

    /**
     * While true, updateQosStatus leaves the timer alone; set by initForPartner for partner "755"
     * and by setQosEnabled.
     */
    private static boolean qosEnabled = false;
    
    /** QoS累计保障时长(毫秒) */
    private static long totalDuration = 0;
    
    /** QoS服务起效时间戳(毫秒) */
    private static long startTimeMillis = 0;

    
    /**
     * 设置QoS时长
     * @param context 
     * @param quality QoS保障品质
     * @param timeAddMillis 需要增加的时长
     * @return 当前该品质已有的保障时长
     */
    public static long accumulateQualityTime(Context context, int quality, long timeAddMillis) {
        // Adds to the stored balance for the quality's key, e.g. stored 5000 plus 2000 saves and
        // returns 7000; a negative timeAddMillis lowers the balance.
        final String key = getQualityKey(quality);
        long qosTime = SettingsSharedpreferenceTools.getSharedLongData(context, key, 0l);
        qosTime += timeAddMillis;
        SettingsSharedpreferenceTools.setSharedData(context, key, qosTime);
        return qosTime;
    }
    
    /**
     * 计时<br>
     * <strong>注意:</strong>计时交叉时有可能出现不一致情况
     * 
     * @param context
     * @param start 是否启动计时器
     * @param restart 是否重新计时
     */
    public static long tickTimer(Context context, boolean start, boolean restart) {
        // Returned unchanged when no interval was open, showing that no balance was touched.
        long qosTime = Long.MAX_VALUE;

        final long currentTimeMillis = System.currentTimeMillis();
        
        // With startTimeMillis 10000 and now 13000, thisDuration is 3000: totalDuration grows by
        // 3000 and the stored balance for the saved quality drops by 3000, say from 8000 to 5000,
        // which is also returned.
        if (startTimeMillis != 0) {
            final long thisDuration = (currentTimeMillis - startTimeMillis);
            startTimeMillis = 0;
            totalDuration += thisDuration;
            final int qosQuality = QosMessageUtil.getQosQuality(context);
            final String key = getQualityKey(qosQuality);
            qosTime = SettingsSharedpreferenceTools.getSharedLongData(context, key, 0l) - thisDuration;
            SettingsSharedpreferenceTools.setSharedData(context, key, qosTime);
            // Restarting at the same instant leaves no gap between the closed interval and the new
            // one.
            if (restart) {
                startTimeMillis = currentTimeMillis;
            }
        }
        
        // start opens an interval at this instant whether or not one was just closed.
        if (start) {
            startTimeMillis = currentTimeMillis;
        }
        
        // With both flags false the timer ends stopped; with only restart true and no open
        // interval it also stays stopped, since restart acts only inside the block above.
        if (!start && !restart) {
            startTimeMillis = 0;
        }
        
        return qosTime;
    }

    /**
     * 获取指定品质的QoS保障时长键
     * @param quality QoS保障品质
     * @return 该保障品质的键值
     */
    private static String getQualityKey(int quality) {
        String str;
        // Qualities 0 to 4 have their own keys; any other value, including 5 which getQualityName
        // accepts, shares "TimeNone" with quality 0.
        switch (quality) {
            case 0:
                str = "TimeNone";
                break;
                
            case 1:
                str = "TimeFluency";
                break;
                
            case 2:
                str = "TimeHigh";
                break;
                
            case 3:
                str = "TimeSuper";
                break;
                
            case 4:
                str = "TimeOriginal";
                break;
                
            default:
                str = "TimeNone";
                break;
        }
        return str;
    }
    

    /**
     * 判断是否为统计QoS时长初始化
     */
    public static void initForPartner() {
        // The session timer is reset, but qosEnabled changes only for "755" (true) and "799"
        // (false); a null, blank or other partner number keeps its current value.
        totalDuration = 0;
        startTimeMillis = 0;
        
        boolean isEmpty = false;
        final String partnerNo = AppConstants.getInstance().mPartnerNo;
        if (partnerNo == null || "".equals(partnerNo.trim())) {
            isEmpty = true;
        }
        if (!isEmpty) {
            if (partnerNo.equals("755")) {
                qosEnabled = true;
            } else if (partnerNo.equals("799")) {
                qosEnabled = false;
            }
        }
    }
    
    /**
     * 在QoS不起作用时提交时长
     * @param context 
     */
    public static void reportQosStats(Context context) {
        // Closing the open interval first puts its time into totalDuration before the total is
        // reported.
        QosTimeStats.tickTimer(context, false, false);
        VideoPlayFlow.setQoSStatus(false);
        if ("755".equals(AppConstants.getInstance().mPartnerNo)) {
            final int maxSpeed = HuaweiQoSPrefs.getCurrentMaxSpeed(context);
            final long duration = QosTimeStats.totalDuration;
            // maxSpeed is divided by 1024 twice, e.g. 2097152 becomes "2.0"; the duration is sent
            // in whole seconds, so 4500 ms becomes "4".
            final String bandwidth = Float.valueOf(maxSpeed / 1024f / 1024f).toString();
            final String bandtime = String.valueOf(duration / 1000l);

            final UserActionLogItem userActionLogItem = new UserActionLogItem();
            userActionLogItem.setActionId(33003);
            userActionLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
            final JSONObject extraInfo = new JSONObject();
            try {
                extraInfo.put("bandwidth", bandwidth);
                extraInfo.put("bandtime", bandtime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            userActionLogItem.setExtraInfo(extraInfo.toString());
            Logger.log(userActionLogItem);
        }
        // Cleared for every partner, so the next session counts from zero.
        QosTimeStats.totalDuration = 0;
        QosTimeStats.startTimeMillis = 0;
    }

    /**
     * 判断QoS时长计时器是否已启动
     * @return true:已启动，false:未启动
     */
    public static boolean isTimerRunning() {
        // Depends on startTimeMillis being zeroed whenever the timer stops.
        return 0 != QosTimeStats.startTimeMillis;
    }
    
    /**
     * 检测是否存在QoS时长记录
     * @param context 
     * @return true:表示有记录，否则为false.
     */
    public static boolean hasQualityTime(Context context) {
        // Only the currently saved quality is checked, and a zero or negative balance counts as no
        // record.
        final int quality = QosMessageUtil.getQosQuality(context);
        long time = SettingsSharedpreferenceTools.getSharedLongData(context, getQualityKey(quality), 0l);
        return time > 0;
    }
    
    public static void setQosEnabled(boolean enabled) {
        qosEnabled = enabled;
    }

    /**
     * 获取时长
     * @param context 
     * @param quality QoS保障品质
     * @return 该品质的保障时长
     */
    public static long getQualityTime(Context context, int quality) {
        return SettingsSharedpreferenceTools.getSharedLongData(context, getQualityKey(quality), 0l);
    }
    
    /**
     * 获取该品质下的有效时长<br>
     * &gt;= 0
     * 
     * @param context 
     * @param quality QoS保障品质
     * @return 当下该品质的有效时长
     */
    public static long getValidQualityTime(Context context, int quality) {
        // A balance can go below zero when tickTimer subtracts more than was stored; such a value
        // is reset to 0 in storage as well as in the result.
        long time = SettingsSharedpreferenceTools.getSharedLongData(context, getQualityKey(quality), 0l);
        if (time < 0) {
            SettingsSharedpreferenceTools.setSharedData(context, getQualityKey(quality), 0l);
            time = 0;
        }
        return time;
    }
    
    /**
     * 清除时长记录
     * @param context 
     * @param quality QoS保障品质
     */
    public static void clearQualityTime(Context context, int quality) {
        // Uses the same key mapping, so clearing quality 7 clears the "TimeNone" balance shared
        // with quality 0.
        SettingsSharedpreferenceTools.setSharedData(context, getQualityKey(quality), 0l);
    }

    /**
     * 更新QoS状态
     * @param context 
     * @param qosEnabled 是否启用qos
     */
    public static void updateQosStatus(Context context, boolean qosEnabled) {
        // The parameter shadows the static field: the condition reads the static flag, and only
        // when it is false is the timer started or stopped and the play flow given the new state.
        if (!QosTimeStats.qosEnabled) {
            QosTimeStats.tickTimer(context, qosEnabled, false);
            VideoPlayFlow.setQoSStatus(qosEnabled);
        }
    }
}
