package com.sohu.app.openapi.entity;

import com.sohu.app.appHelper.netHelper.NetTools;

import java.io.Serializable;

public class AdvertisesSwitch implements Serializable {
    private static final long serialVersionUID = 2358545650099869367L;
    
    public static int ADVERT_OPEN = 1;
    public static int ADVERT_BANNER = 1;
    public static int ADVERT_OAD = 1;
    public static int ADVERT_PAD = 1;
    public static int ADVERT_3G = 1;
    
    public static int OPEN_ADVERT_TIME = 3000;
    public static int OAD_ADVERT_TIME = 15000;
    public static int ADVERT_OAD_REQUEST_TIMEOUT = 3000;

    public static boolean isNeedRequestBannerAdvert() {
        return ADVERT_BANNER == 1;
    }

    public static boolean isNeedRequestOadAdvert() {
        // OAD ads need ADVERT_OAD at 1; then Wi-Fi or 4G always qualifies, and other mobile
        // networks qualify only when ADVERT_3G is 1.
        return ADVERT_OAD == 1 && (NetTools.isWifi() || ADVERT_3G == 1 || NetTools.is4G());
    }

    /**
     * Unlike OAD, PAD ignores 4G, so without Wi-Fi it needs ADVERT_3G at 1.
     */
    public static boolean isNeedRequestPadAdvert() {
        return ADVERT_PAD == 1 && (NetTools.isWifi() || ADVERT_3G == 1);
    }
}
