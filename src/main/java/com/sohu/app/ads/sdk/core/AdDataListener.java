/*
 * Handles the result of an ad request for the start picture. A null result is reported to the
 * host's error listener, if one is set, as a request failure. Otherwise the ad's resource URL is
 * compared with the URL held by StartPictureDao, and the image is cached on a new background
 * thread when the two differ or none is stored.
 */
package com.sohu.app.ads.sdk.core;

import com.sohu.app.ads.sdk.event.AdsLoadedErrorImpl;
import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.emu.ErrorType;
import com.sohu.app.ads.sdk.net.AdCallback;
import com.sohu.app.ads.sdk.net.CacheAdImageTask;
import com.sohu.app.ads.sdk.storage.StartPictureDao;

final class AdDataListener implements AdCallback {
    final AdManager host;

    AdDataListener(AdManager host) {
        this.host = host;
    }

    @Override
    public final void onResult(int action, Object object) {
        // When the result is null but no error listener is set, control falls into the else
        // branch, where the null check on the ad makes the call do nothing.
        if (object == null && this.host.adErrorListener != null) {
            this.host.adErrorListener.onAdsLoadedError(new AdsLoadedErrorImpl(ErrorType.REQUESTADDS_ERROR,
                    "\u4ece\u7f51\u7edc\u4e0a\u83b7\u53d6\u5e7f\u544a\u6570\u636e\u5931\u8d25"));
        } else {
            AdCommon ad = (AdCommon) object;
            if (ad != null) {
                YPLog.d("startPicture=" + ad.getResourceUrl());
                // getInstance is called with the host context before each static DAO call, and its
                // return value is discarded.
                StartPictureDao.getInstance(this.host.context);
                String startPicture = StartPictureDao.getPictureData();
                // When nothing is stored yet, caching starts but the stored URL is not written
                // here.
                if (startPicture == null) {
                    Thread imageTask = new Thread(new CacheAdImageTask(this.host.context, ad));
                    imageTask.start();
                } else if (!startPicture.equals(ad.getResourceUrl())) {
                    StartPictureDao.getInstance(this.host.context);
                    StartPictureDao.updatePictureData(ad.getResourceUrl());
                    Thread imageTask = new Thread(new CacheAdImageTask(this.host.context, ad));
                    imageTask.start();
                }
            }
        }
    }
}
