/*
 * Receives the loading advert result for FirstNavigationActivityGroup: on data it stores the image
 * URL, show time and advert, on no data it sends a pingback. The first of these callbacks or the
 * timeout to arrive sets isLoadingImageDone and calls displayView(null); later ones skip that
 * step.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;

final class LoadingAdvertListener extends Advert.AdvertLisener {
	
	private FirstNavigationActivityGroup activity;
	
	 LoadingAdvertListener(FirstNavigationActivityGroup activity){
		this.activity = activity;
	}
	
	 @Override
     public void onData(String imgUrl, int showTime, Advert advert) {
         activity.mLoadingImageUrl = imgUrl;
         // mDelayTime is showTime times 1000, so 3 gives 3000.
         activity.mDelayTime = showTime*1000;
         activity.mAdvert = advert; 
         if (!activity.isLoadingImageDone) {
             activity.isLoadingImageDone = true;
             activity.displayView(null);
         }
     }

     @Override
     public void onNoData(int retrynum, String pingbackurl) {
             new AdvertSendReportHelper(activity.getApplicationContext()).sendPingbackToSohu(URLFactory.ADVERT_OPEN,pingbackurl);
         if (!activity.isLoadingImageDone) {
             activity.isLoadingImageDone = true;
             activity.displayView(null);
         }
     }

}
