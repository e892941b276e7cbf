/*
 * Assembles the resource request used by the QoS manager for both release and set calls. Each call
 * makes a new request from fixed terminal and authority ids, the app package name, a time stamp in
 * month-day-hour-minute-second form, a fixed serial number, a phone identifier and the transfer
 * list, which is null when releasing.
 */
package com.sohu.ltevideo.qos.zte;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.talletia.qos.bean.SetResourceRequest;
import com.talletia.qos.bean.TransferParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 中兴通讯QoS请求构建器
 * 
 */
public final class ZteRequestBuilder {
    
    /**
     * 构建请求
     * @param context
     * @param list
     * @return 资源请求
     */
    public static SetResourceRequest buildRequest(Context context, List<TransferParam> list) {
        //终端标识(字符串,请和MIF协调一致填写).唯一标示app,由MIF统一分配
        final String bootmanageId = "YOUR_BOOTMANAGE_ID";
        //终端验证标识(字符串，请和MIF协调一致填写)。认证标识串
        final String bootmanageIdAuthority = "YOUR_BOOTMANAGE_AUTHORITY";
        /** 应用名称 */
        final String applyName = context.getPackageName();
        /** 终端请求时间，格式为MMDDHHMMSS */
        final String timeStamp = new SimpleDateFormat("MMddHHmmss").format(new Date());
        /** 终端流水序列号 */
        final String identifier = "10000000010001";
        // Null when the telephony service is unavailable or the lookups yield nothing.
        String appBoxId = getPhoneIdentifier(context);
        //构造协议bean
        SetResourceRequest resourceRequest = new SetResourceRequest(bootmanageId, bootmanageIdAuthority, applyName, identifier, timeStamp, appBoxId, list);
        return resourceRequest;
    }
    
    /**
     * 获取手机标识(手机号码、IMSI、ICCID或IMEI)
     * @param context
     * @return 手机标识字符串
     */
    private static String getPhoneIdentifier(Context context) {
        // Tries the phone number, then the IMSI, then the ICCID, then the IMEI, moving on only
        // while the value is null or blank; the IMEI is returned as obtained, even if empty.
        String str = null;
        
        boolean isEmpty = true;
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        
        if (tm != null) {
            // Any exception, such as a SecurityException when the phone-state permission is not
            // granted, stops the chain and returns whatever value str held at that point.
            try {
                // 手机号码
                str = tm.getLine1Number();
                if (str == null || "".equals(str.trim())) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }

                // IMSI
                if (isEmpty) {
                    str = tm.getSubscriberId();
                    if (str == null || "".equals(str.trim())) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                }

                // ICCID
                if (isEmpty) {
                    str = tm.getSimSerialNumber();
                    if (str == null || "".equals(str.trim())) {
                        isEmpty = true;
                    } else {
                        isEmpty = false;
                    }
                }

                // IMEI
                if (isEmpty) {
                    str = tm.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } 
        return str;
    }
}
