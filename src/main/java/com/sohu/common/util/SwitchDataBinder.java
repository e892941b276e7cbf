/*
 * Applies the server switch configuration the async loader delivers: fresh data, expired cached
 * data and no data all go through applyServerControlSwitch. It copies each present section into
 * static fields of the switch classes, hands the hardware player setting to its singleton, then
 * broadcasts com.sohu.ltevideo.update.homepage through ServerControlSwitchLoader.appContext. A
 * missing section leaves the earlier static values in place, and without data nothing changes and
 * no broadcast is sent.
 */
package com.sohu.common.util;

import android.content.Intent;

import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.app.openapi.entity.AdvertisesSwitch;
import com.sohu.app.openapi.entity.AdvertisesSwitch.Advertise3GsSwitch;
import com.sohu.app.openapi.entity.AdvertisesSwitch.BannerAdvertisesSwitch;
import com.sohu.app.openapi.entity.AdvertisesSwitch.OadAdvertisesSwitch;
import com.sohu.app.openapi.entity.AdvertisesSwitch.OpenAdvertisesSwitch;
import com.sohu.app.openapi.entity.AdvertisesSwitch.PadAdvertisesSwitch;
import com.sohu.app.openapi.entity.DLNASwitch;
import com.sohu.app.openapi.entity.GlobalSearchSwitch;
import com.sohu.app.openapi.entity.GlobalSoCtrl;
import com.sohu.app.openapi.entity.HardwarePlayer.HardwarePlayerSwitch;
import com.sohu.app.openapi.entity.HardwarePlayer.HardwarePlayerUtil;
import com.sohu.app.openapi.entity.HardwarePlayer;
import com.sohu.app.openapi.entity.OpenAPIWrap.ServerControlSwitch;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.ServerControlSwitchEntity;
import com.sohu.app.openapi.entity.SpecialTopicSwitch;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.openapi.entity.UnicomShanghaiSwitch;
import com.sohu.app.openapi.entity.VoiceSwitch;

final class SwitchDataBinder extends DefaultAsyncDataBinder {
    SwitchDataBinder() {
    }

    @Override
    public final void onDataReady(Object parsedObject) {
        applyServerControlSwitch(parsedObject);
    }

    /**
     * Expired cached data is applied exactly like fresh data, so the stored configuration takes
     * effect even when stale.
     */
    @Override
    public final void onExpiredCacheDataReady(Object parsedObject) {
        applyServerControlSwitch(parsedObject);
    }

    /**
     * Passing null makes the apply step return without touching any static field or sending the
     * broadcast.
     */
    @Override
    public final void onNoData() {
        applyServerControlSwitch(null);
    }

    static void applyServerControlSwitch(Object parsedObject) {
        OpenAPIWrap.ServerControlSwitch serverControlSwitch = null;
        if (parsedObject != null) {
            // The cast requires a ServerControlSwitch; any other non-null object throws
            // ClassCastException inside the loader callback.
            serverControlSwitch = (OpenAPIWrap.ServerControlSwitch) parsedObject;
        }
        if (serverControlSwitch != null) {
            ServerControlSwitchEntity data = serverControlSwitch.getData();
            if (data != null) {
                // Each section is applied only when present, so a partial response updates only
                // the switches it carries and sections do not depend on each other.
                DLNASwitch dlans = data.getDLANS();
                if (dlans != null) {
                    DLNASwitch.htmlUrl = dlans.getTouchHtml();
                }
                AdvertisesSwitch.BannerAdvertisesSwitch bannerAds = data.getBannerAdvertises();
                if (bannerAds != null) {
                    AdvertisesSwitch.ADVERT_BANNER = bannerAds.getOpenbannerAds();
                }
                AdvertisesSwitch.OadAdvertisesSwitch frontAds = data.getFrontAdvertises();
                if (frontAds != null) {
                    AdvertisesSwitch.ADVERT_OAD = frontAds.getOpenfrontAds();
                    // Seconds from the server become milliseconds, e.g. 15 gives 15000; zero or
                    // negative values keep the current ad duration and request timeout.
                    if (frontAds.getFrontAdsTime() > 0) {
                        AdvertisesSwitch.OAD_ADVERT_TIME = frontAds.getFrontAdsTime() * 1000;
                    }
                    if (frontAds.getFrontAdsovertime() > 0) {
                        AdvertisesSwitch.ADVERT_OAD_REQUEST_TIMEOUT = frontAds.getFrontAdsovertime() * 1000;
                    }
                }
                AdvertisesSwitch.OpenAdvertisesSwitch startPicAds = data.getStartPicAdvertises();
                if (startPicAds != null) {
                    AdvertisesSwitch.ADVERT_OPEN = startPicAds.getOpenstartPicAds();
                    // Unlike the front ad fields this has no positive check, so a start picture
                    // time of 0 sets OPEN_ADVERT_TIME to 0.
                    AdvertisesSwitch.OPEN_ADVERT_TIME = startPicAds.getStartPicAdsTime() * 1000;
                }
                AdvertisesSwitch.PadAdvertisesSwitch stopAds = data.getStopAdvertises();
                if (stopAds != null) {
                    AdvertisesSwitch.ADVERT_PAD = stopAds.getOpenstopAds();
                }
                AdvertisesSwitch.Advertise3GsSwitch gAds = data.getAdvertise3gs();
                if (gAds != null) {
                    AdvertisesSwitch.ADVERT_3G = gAds.getAdvertise3g();
                }
                VoiceSwitch voice = data.getVocRockCtrl();
                if (voice != null) {
                    VoiceSwitch.VOICE_CONTROL = voice.getVocRock();
                    VoiceSwitch.VOICE_ICON = voice.getIconURLforAndroidphone();
                    VoiceSwitch.VOICE_ICON_FOR_PAD = voice.getIconURLforPad();
                    VoiceSwitch.VOICE_ACTION = voice.getListUrlCtrlforPhone();
                    VoiceSwitch.VOICE_ACTION_FOR_PAD = voice.getListUrlCtrlforPad();
                    VoiceSwitch.VOICE_ENTRANCE_URL = voice.getVoiceEntranceURL();
                }
                SpecialTopicSwitch topic = data.getSpecialTopic();
                if (topic != null) {
                    SpecialTopicSwitch.SWITCH = topic.getTopicCtrl();
                }
                GlobalSoCtrl so = data.getGlobalSoCtrl();
                if (so != null) {
                    GlobalSearchSwitch.all = so.getAll();
                    GlobalSearchSwitch.t = so.getUgc();
                    GlobalSearchSwitch.ds = so.getDs();
                }
                UnicomChinaSwitch unicomChina = data.getCUfreeFlowsAll();
                if (unicomChina != null) {
                    UnicomChinaSwitch.FREE_FLOW = unicomChina.getCUfreeMasterFlowAll();
                    UnicomChinaSwitch.BUSINESS_LOCK = unicomChina.getBusinessTips();
                    // Minutes are converted to milliseconds, e.g. 30 gives 1800000; 0 keeps the
                    // current period (it divides in CommonUnicomUtils.isMobileTimeValid).
                    if (unicomChina.getBufferLengthCtrl() > 0) {
                        UnicomChinaSwitch.VILIDATE_TIME = unicomChina.getBufferLengthCtrl() * 60 * 1000;
                    }
                }
                UnicomShanghaiSwitch unicomShanghai = data.getFreeFlows();
                if (unicomShanghai != null) {
                    UnicomShanghaiSwitch.FREE_FLOW = unicomShanghai.getFreeMasterFlow();
                }
                HardwarePlayer.HardwarePlayerSwitch mHardwarePlayerSwitch = data.getHardwarePlayerSwitch();
                // Unlike the other sections this value is passed on without a null check, so how a
                // missing setting is treated is left to setGlobalSetting.
                HardwarePlayer.HardwarePlayerUtil.getInstance().setGlobalSetting(mHardwarePlayerSwitch);
                // The broadcast goes out only after a non-null data object was applied; it needs
                // appContext set by requestServerControlSwitch, since a null appContext throws
                // NullPointerException here.
                Intent intent = new Intent();
                intent.setAction("com.sohu.ltevideo.update.homepage");
                ServerControlSwitchLoader.appContext.sendBroadcast(intent);
            }
        }
    }
}
