/*
 * Reads and writes QoS operation results carried on platform Message objects, and stores the
 * user's chosen QoS quality in shared preferences under "QoSQuality". The status code lives in
 * arg1 and the result code in arg2, each also copied into the message's data Bundle under
 * "StatusCode" and "ResultCode"; strings such as "ServerUrl" go into the same Bundle by key. The
 * setters create the Bundle when it is missing and return the same message so calls can be
 * chained, while the getters fall back to fixed values for a null message.
 */
package com.sohu.ltevideo.qos;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.sohu.app.constants.AppConstants;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.qos.huawei.HuaweiQoSPrefs;

/**
 * QoS消息的工具
 * 
 */
public final class QosMessageUtil {

    private static final String TAG = QosMessageUtil.class.getSimpleName();
    
    private static boolean logEnabled = true;

    /**
     * Falls back to quality 3 when nothing was saved; QosTimeStats uses this value to pick which
     * duration key an interval is charged to.
     */
    public static int getQosQuality(Context context) {
        return SettingsSharedpreferenceTools.getSharedIntData(context, 
                "QoSQuality", 3);
    }

    /**
     * 获取QoS操作结果状态码
     * @param message
     */
    public static int getStatusCode(Message message) {
        // A null message yields 0 here, while getResultCode yields 255, so the two fallbacks
        // differ.
        if (message != null) {
            return message.arg1;
        }
        return 0;
    }

    /**
     * The Bundle copy is written alongside arg1, but getStatusCode reads only arg1.
     */
    public static Message setStatusCode(Message message, int statusCode) {
        if (message != null) {
            message.arg1 = statusCode;
            Bundle bundle = message.getData();
            if (bundle == null) {
                bundle = new Bundle();
                message.setData(bundle);
            }

            if (bundle != null) {
                bundle.putInt("StatusCode", statusCode);
            }
        }
        
        return message;
    }

    /**
     * A null message or a null key leaves everything untouched; a null value is still stored under
     * the key.
     */
    public static final Message setMessageString(Message message, String key, String value) {
        if (message != null) {
            if (key != null) {
                Bundle bundle = message.getData();
                if (bundle == null) {
                    bundle = new Bundle();
                    message.setData(bundle);
                }
                
                if (bundle != null) {
                    bundle.putString(key, value);
                }
            }
        }
        return message;
    }

    public static String getQualityName(Context context, int quality) {
        if (context == null) {
            return null;
        }
        // Only indices 0 to 5 pass; the length check below still rejects any index past the end of
        // the resource array.
        if (quality < 0 || quality > 5) {
            return null;
        }
        final String[] qualityArray = context.getResources().getStringArray(R.array.qos_str_quality_array);
        String qualiyName = null;
        if (qualityArray != null && quality < qualityArray.length) {
            try {
                qualiyName = qualityArray[quality];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return qualiyName;
    }
    
    /**
     * Returns null when the message or key is null, or when the Bundle lacks the key.
     */
    private static String getMessageString(Message message, String key) {
        if (message == null) {
            return null;
        }
        
        if (key == null) {
            return null;
        }
        
        String value = null;
        final Bundle bundle = message.getData();
        if (bundle != null && bundle.containsKey(key)) {
            value = bundle.getString(key);
        }
        
        return value;
    }
    
    /**
     * 读取操作结果
     * 
     * @param nType 结果类型(QOS_REMOVE_RESULT:90, QOS_APPLY_RESULT:91, QOS_MODIFY_RESULT:92)
     * @param message
     */
    public static void logResult(int nType, Message message) {
        // 仅读取结果信息，不输出日志
        final int statusCode = QosMessageUtil.getStatusCode(message);
        
        // The values are read with the getters' defaults: 0 status and 255 result for a null
        // message, and null strings when a key is absent.
        final int resultCode = QosMessageUtil.getResultCode(message);
        
        final String resultMessage = getMessageString(message, "ResultMessage");
        
        final String serverUrl = getMessageString(message, "ServerUrl");

        if ("755".equals(AppConstants.getInstance().mPartnerNo)) {
            final String sessionId = HuaweiQoSPrefs.getCorrelationId(message);
        }
    }
    
    public static Message setResultCode(Message message, int resultCode) {
        if (message != null) {
            message.arg2 = resultCode;
            
            Bundle bundle = message.getData();
            if (bundle == null) {
                bundle = new Bundle();
                message.setData(bundle);
            }
            
            if (bundle != null) {
                bundle.putInt("ResultCode", resultCode);
            }
        }
        return message;
    }
    
    /**
     * Null gives 255, which differs from 2001, the result code ZteQosManager treats as success.
     */
    public static int getResultCode(Message message) {
        if (message != null) {
            return message.arg2;
        }
        return 255;
    }
    
    /**
     * 设置是否输出日志
     * 
     * @param enabled
     */
    public static void setLogEnabled(boolean enabled) {
        // Static flag shared by every caller in the process; isLogEnabled reports it.
        logEnabled = enabled;
    }
    
    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setQosQuality(Context context, int quality) {
        // Stored without a range check, so a saved value outside 0 to 5 makes getQualityName
        // return null.
        SettingsSharedpreferenceTools.setSharedData(context, "QoSQuality", quality);
    }
}
