/*
 * Opens the page of the advert that is on show when it is tapped, then sends its click report.
 */
package com.sohu.ltevideo.widget;

import android.content.Intent;
import android.view.View;

import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.ltevideo.IndividualH5Activity;

/**
 * Tap on the playing pre-roll advert: opens its page and sends the click report.
 */
final class AdvertOpenClickListener implements View.OnClickListener {

	private final PlayControllerPopupWinForAd popupWin;

	AdvertOpenClickListener(PlayControllerPopupWinForAd popupWin) {
		this.popupWin = popupWin;
	}

	@Override
	public void onClick(View view) {
		// The advert is read at tap time, so a tap before one is set does nothing.
		Advert advert = popupWin.mAdvert;
		if (advert == null) {
			return;
		}
		String url = advert.getClickUrl();
		// A blank url opens no page, but the click report below is still sent.
		if (url != null && !"".equals(url.trim())) {
			Intent intent = new Intent(popupWin.mContext, IndividualH5Activity.class);
			intent.putExtra("url", url);
			intent.putExtra("from", "from_advert");
			intent.putExtra("ex1", 2);
			// Lets the start work when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			popupWin.mContext.startActivity(intent);
		}
		if (advert.getAdvertClick() != null) {
			new AdvertSendReportHelper(popupWin.mContext.getApplicationContext()).sendClickReport(advert.getAdvertClick());
		}
	}
}
