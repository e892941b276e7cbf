/*
 * Handles the stored voice info for VoiceActivity. Without info it only sends the shake action to
 * the page. With info it enables or disables the favour controls by whether the count is above
 * zero, keeps the info, loads the play page with want=y or want=n plus platform, vid and sid, and
 * checks playback.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.entity.VoiceInfo;

final class VoiceInfoListener implements DBQueryObjectListener {
    VoiceInfoListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object, boolean status) {
        VoiceInfo info = (VoiceInfo)object;
        final String STATU_FIRST_FAVOR = "y";
        final String STATU_NOT_FAVOR = "n";
        String statu;
        // Returns early because there is no vid or sid to build the play URL from.
        if (info == null) {
            activity.sendShakeActionToJS();
            return;
        } else if (info.getCnum() > 0) {
            statu = STATU_FIRST_FAVOR;
            activity.enableFavor();
            activity.setFavorProgressBar();
            activity.setVoiceInfoByVoiceInfo(info);
        } else {
            statu = STATU_NOT_FAVOR;
            activity.unEnableFavor();
            activity.unSetFavorProgressBar();
        }
        activity.mVoiceInfo = info;
        // Example: a count of 3 gives want=y and a count of 0 gives want=n, followed by the fixed
        // platform and the info's vid and sid.
        String url = Domains.getGoodVoicePlayUrl() + "?want=" + statu
                + "&plat=" + URLFactory.platform + "&vid="
                + info.getVid() + "&sid=" + info.getSid();
        activity.mWebView.loadUrl(url);
        activity.checkPlayBack();
    }

    private VoiceActivity activity;
}
