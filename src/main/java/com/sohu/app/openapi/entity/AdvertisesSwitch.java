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

    /**
     * Server switch of the banner ads: openbannerAds 1 shows them.
     */
    public static class BannerAdvertisesSwitch {
        private int openbannerAds;

        public int getOpenbannerAds() {
            return openbannerAds;
        }
    }

    /**
     * Server switch of the ads before a video: on/off, their length and the request timeout, both
     * in seconds.
     */
    public static class OadAdvertisesSwitch {
        private int openfrontAds;
        private int frontAdsTime;
        private int frontAdsovertime;

        public int getOpenfrontAds() {
            return openfrontAds;
        }

        public int getFrontAdsTime() {
            return frontAdsTime;
        }

        public int getFrontAdsovertime() {
            return frontAdsovertime;
        }
    }

    /**
     * Server switch of the start picture ad and its display time in seconds.
     */
    public static class OpenAdvertisesSwitch {
        private int openstartPicAds;
        private int startPicAdsTime;

        public int getOpenstartPicAds() {
            return openstartPicAds;
        }

        public int getStartPicAdsTime() {
            return startPicAdsTime;
        }
    }

    /**
     * Server switch of the pause ads.
     */
    public static class PadAdvertisesSwitch {
        private int openstopAds;

        public int getOpenstopAds() {
            return openstopAds;
        }
    }

    /**
     * Server switch of ads on mobile (non Wi-Fi) networks.
     */
    public static class Advertise3GsSwitch {
        private int advertise3g;

        public int getAdvertise3g() {
            return advertise3g;
        }
    }
}
