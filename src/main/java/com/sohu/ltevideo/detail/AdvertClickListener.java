/*
 * Opens the target of a tapped advert banner and reports the click. Only the first advert in the
 * list is read. A null or blank click URL makes the tap do nothing, with no report either. URLs
 * containing "action.cmd" go through an ActionRouter built on the activity's action handler, and
 * any other URL is opened in IndividualH5Activity.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;

import com.sohu.app.mobile.utils.AdvertSendReportHelper;
import com.sohu.app.openapi.entity.Advert;
import com.sohu.ltevideo.IndividualH5Activity;
import com.sohu.ltevideo.utils.ActionRouter;

import java.util.List;

final class AdvertClickListener implements View.OnClickListener {
    /**
     * This list must be non-empty, since onClick reads index 0 without a check. AdvertDataListener
     * attaches this listener only when its list has at least one entry.
     */
    private List adverts;
    private AdvertDataListener owner;
    AdvertClickListener(AdvertDataListener owner, List adverts) {
        this.owner = owner;
        this.adverts = adverts;
    }

    @Override
    public void onClick(View v) {
        String clickUrl = ((Advert) adverts.get(0)).getClickUrl();
        boolean clickLinkValid = (clickUrl != null && !("").equals(clickUrl.trim()));
        if (clickLinkValid) {
            if (clickUrl.contains("action.cmd")) {
                ActionRouter actionRouter = new ActionRouter(
                        owner.activity.getApplicationContext(), "video_detail", owner.activity.mActionHandler);
                if(actionRouter.setUrlIfValid(clickUrl)) {
                    // dispatch runs only when setUrlIfValid accepts the URL. If it does not,
                    // nothing opens, but the click report below is still sent.
                    actionRouter.dispatch();
                }
            } else {
                Intent intent = new Intent(owner.activity.getApplicationContext(), IndividualH5Activity.class);
                intent.putExtra("url",
                        ((Advert) adverts.get(0)).getClickUrl());
                intent.putExtra("ex1", 2);
                intent.putExtra("from", "from_advert");
                owner.activity.startActivity(intent);
            }
            //广告点击数据上报
            Advert.AdvertClick advertClick = ((Advert) adverts.get(0))
                    .getAdvertClick();
            if (advertClick != null) {
                AdvertSendReportHelper advertSendReportHelper = new AdvertSendReportHelper(
                        owner.activity.getApplicationContext());
                advertSendReportHelper.sendClickReport(advertClick);
            }
        }
    }
}
