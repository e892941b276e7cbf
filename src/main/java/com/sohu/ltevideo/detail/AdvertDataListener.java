/*
 * Turns an advert response into the detail-page banner. The raw string in the holder is parsed as
 * JSON and converted to a list of adverts, and only the first one is used. If that advert has no
 * usable image URL, only its pingback is sent and the banner is left as it is. Otherwise the
 * advert is stored on the activity, its image is set from cache or requested, the close button is
 * shown and the fade-in animation starts. An empty list or a no-data callback hides the banner.
 */
package com.sohu.ltevideo.detail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class AdvertDataListener implements DataListener {
    /**
     * This field is package-visible so AdvertClickListener can reach the activity through its
     * owner.
     */
    final VideoDetailActivity activity;

    AdvertDataListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReady(DataHolder holder) {
        if (holder != null) {
            if (holder.mData != null) {
                String responseStr = (String) holder.mData;
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(responseStr);
                    final List<Advert> advert = Advert.CONVERTER
                            .convert(jsonObj);
                    if (advert != null&& advert.size()>0) {
                        String sdkCode = advert.get(0).getPinbackUrl();
                        String imgResUrl = advert.get(0).getResUrl();

                        // A URL made only of whitespace counts as missing, the same test
                        // AdvertClickListener applies to click URLs.
                        boolean imgResUrlValid = (imgResUrl != null && !("").equals(imgResUrl.trim()));

                        //没有合法的图片链接时，只发下报
                        if (!imgResUrlValid) {
                            AdvertSendReportHelper advertSendReportHelper = new AdvertSendReportHelper(
                                    activity.getApplicationContext());
                            advertSendReportHelper
                                    .sendPingbackToSohu(URLFactory.ADVERT_BANNER,
                                            sdkCode);
                        } else {
                            // The advert is stored on the activity because AdvertAnimationListener
                            // reads mAdvert for its exposure reports when an animation starts.
                            activity.mAdvert = advert.get(0);

                            activity.advertlLayoutDetail.setTag(imgResUrl);
                            activity.advertlLayoutDetail.setVisibility(View.VISIBLE);
                            // A cached bitmap becomes the background directly. On a cache miss,
                            // DataProvider is asked to load the image into the same view.
                            Bitmap bitmap = activity.getLoadingImageFromCacheByUrl(imgResUrl);
                            if (bitmap != null) {
                                BitmapDrawable bd = new BitmapDrawable(bitmap);
                                activity.advertlLayoutDetail.setBackgroundDrawable(bd);
                            } else {
                                DataProvider.getInstance()
                                        .getImageForViewWithContext(activity, imgResUrl,
                                                activity.advertlLayoutDetail, 2);
                            }

                            // The flag is cleared before startAnimation, so
                            // AdvertAnimationListener treats this animation as a show: it reveals
                            // the banner and sends reports on start, and skips the hide on end.
                            activity.cancelAdvert = false;
                            //显示关闭广告按钮
                            activity.cancelAdvertImage.setVisibility(View.VISIBLE);

                            activity.advertlLayoutDetail
                                    .startAnimation(activity.fideInAnimation);
                            activity.advertlLayoutDetail
                                    .setOnClickListener(new AdvertClickListener(this, advert));
                        }
                    }else {
                        activity.advertlLayoutDetail
                                .setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged, and the banner keeps the visibility it
                    // already had.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNoData(int status) {
        activity.advertlLayoutDetail.setVisibility(View.GONE);
    }
}
