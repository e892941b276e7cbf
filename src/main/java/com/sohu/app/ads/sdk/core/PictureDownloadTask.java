/*
 * Downloads ad media files into the download directory on a background thread. Each non-null ad in
 * the holder's list is fetched when its media URL is non-empty and storage is available. After
 * that, the ad passed to the constructor is fetched with only the empty check, so it is fetched
 * again if it is also in the list.
 */
package com.sohu.app.ads.sdk.core;

import com.sohu.app.ads.sdk.model.VastAd;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.util.StringUtils;

final class PictureDownloadTask implements Runnable {
    final AdsHolder adsHolder;
    private final VastAd ad;

    PictureDownloadTask(AdsHolder adsHolder, VastAd vastAd) {
        this.adsHolder = adsHolder;
        this.ad = vastAd;
    }

    @Override
    public final void run() {
        for (VastAd vastAd : this.adsHolder.ads) {
            if (vastAd != null) {
                String mediaFile = vastAd.getMediaFile();
                if (!StringUtils.isEmpty(mediaFile) && StringUtils.isStorageAvailable()) {
                    FileDownloader.getInstance().download(mediaFile, StringUtils.getDownloadDir(), StringUtils.getFileName(mediaFile));
                }
            }
        }
        if (StringUtils.isNotEmpty(ad.getMediaFile())) {
            FileDownloader.getInstance().download(ad.getMediaFile(), StringUtils.getDownloadDir(),
                    StringUtils.getFileName(ad.getMediaFile()));
        }
    }
}
