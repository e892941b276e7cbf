/*
 * Decides whether QoS may be requested on the current network: partner number "60" and non-LTE
 * builds are refused, partner "755" accepts 4G or 3G, and every other partner needs 4G.
 */
package com.sohu.ltevideo.qos;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;

/**
 * LTE网络检测工具
 * 
 */
public final class LteNetworkChecker {

    /**
     * 判断QoS是否可用的网络
     * 当渠道号为60、不是LTE版本或不是可用网络时返回不可用
     * @return true:可用, false:不可用
     */
    public static boolean isQosNetworkAllowed() {
        boolean qosAllowed = !"60".equals(AppConstants.getInstance().mPartnerNo);
        if (qosAllowed) {
            qosAllowed = AppConstants.isLTEVersion();
        }

        // Reached with true only after both earlier checks pass; the partner number then picks
        // which network types count.
        if (qosAllowed) {
            if ("755".equals(AppConstants.getInstance().mPartnerNo)) {
                qosAllowed = NetTools.is4G() || NetTools.is3G();
            } else {
                qosAllowed = NetTools.is4G();
            }
        }
        
        return qosAllowed;
    }
}
