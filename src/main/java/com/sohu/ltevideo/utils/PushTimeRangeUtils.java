/*
 * Stores and reads the push time window as one "HH:MM-HH:MM" string under the shared preference
 * key push_time_range. The first read with nothing stored builds the 08:00-22:00 default and
 * writes it, so later reads find a stored value. Callers get the window split into its start and
 * end strings.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

public final class PushTimeRangeUtils {
    
    /**
     * 将整点 传入的整型 变成格式化 如XX：XX的字符串 如8 则变成 08：00
     * @param sourceNum int
     * @return String
     */
    private static String formatHour(int sourceNum) {
        String hourStr;
        // Single digits are padded, so 8 gives "08:00" and 22 gives "22:00"; the minute part is
        // always "00".
        if (sourceNum < 10) {
            hourStr = "0" + Integer.toString(sourceNum);
        } else {
            hourStr = Integer.toString(sourceNum);
        }
        // 固定为 00
        String minuteStr = "0" + Integer.toString(0);

        return hourStr + ":" + minuteStr;
    }
    
    /**
     * 保存 推送时间段
     * @param context Context
     * @param timeRange String
     * @return boolean
     */
    private static boolean saveTimeRange(Context context, String timeRange) {
        boolean result = false;
        // Any exception from the write is swallowed and reported as false; getPushTimeRange
        // ignores this result.
        try {
            result = SettingsSharedpreferenceTools
                    .setSharedData(context, "push_time_range", timeRange);
        } catch (Exception e) {
            
        }
        
        return result;
    }
    
    /**
     * 获取 推送时间段
     * @param context Context
     * @return String[]
     */
    public static String[] getPushTimeRange(Context context) {
        String[] rangeArray = new String[2];
        String range = "";
        // 默认为 08:00-22:00
        if (SettingsSharedpreferenceTools.isContainData(context, 
                "push_time_range")) {
            range = SettingsSharedpreferenceTools.getSharedStringData(context, 
                    "push_time_range");
        } else {
            range = formatHour(8) + "-" + formatHour(22);
            saveTimeRange(context, range);
        }
        // 将 08:00-22:00 规格为 [08:00, 22:00]
        rangeArray[0] = range.substring(0, range.indexOf("-"));
        rangeArray[1] = range.substring(range.indexOf("-") + 1);
        
        return rangeArray;
    }
}
