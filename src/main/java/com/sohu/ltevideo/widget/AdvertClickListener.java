/*
 * Handles a click on an advert. It posts empty message 12 to the popup's handler and opens
 * IndividualH5Activity with the advert URL when that URL is not blank. It then reports the click
 * through the popup when the advert carries click data.
 */
package com.sohu.ltevideo.widget;

import android.content.Intent;
import android.view.View;

import com.sohu.app.openapi.entity.Advert;
import com.sohu.ltevideo.IndividualH5Activity;

/**
 * 点击进入H5广告
 */
final class AdvertClickListener implements View.OnClickListener {

    private PlayControllerPopupWin popupWin;
    
    private String url;
    
    private Advert advert;
    
    AdvertClickListener(PlayControllerPopupWin popupWin, String url, Advert advert) {
        this.popupWin = popupWin;
        this.url = url;
        this.advert = advert;
    }

    @Override
    public final void onClick(View view) {

        popupWin.handler.sendEmptyMessage(12);
        
        Intent intent = new Intent(popupWin.playActivity, IndividualH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("from", "from_advert");
        intent.putExtra("ex1", 2);
        // With a null or blank URL no page opens, but message 12 and the click report still go
        // out.
        if (url != null && !"".equals(url.trim())) {
            popupWin.playActivity.startActivity(intent);
        }
        
        if (advert.getAdvertClick() != null) {
            popupWin.sendClickReport(advert.getAdvertClick());
        }
    }
}
