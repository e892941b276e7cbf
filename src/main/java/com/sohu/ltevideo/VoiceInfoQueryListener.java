/*
 * Completes a database lookup for a voice record. On success the passed info is written back,
 * updated if a row was found and inserted if not, and becomes activity.mVoiceInfo. A stored row
 * with cnum above 0 sets want to y, which shows the info views and calls playAfterInfoQuery.
 * Otherwise want stays n and playWithoutInfo runs. A failed query changes nothing.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.helper.DBQueryObjectListener;
import com.sohu.app.database.impl.VoiceInfoAccess;
import com.sohu.app.entity.VoiceInfo;

final class VoiceInfoQueryListener implements DBQueryObjectListener {
    private VoiceActivity activity;
    private VoiceInfo info;

    VoiceInfoQueryListener(VoiceActivity voiceActivity, VoiceInfo voiceInfo) {
        activity = voiceActivity;
        info = voiceInfo;
    }

    @Override
    public final void onResult(Object result, boolean success) {
        VoiceInfo voiceInfo = (VoiceInfo) result;
        if (!success) {
            return;
        }
        String want = "n";
        if (voiceInfo != null) {
            if (voiceInfo.getCnum() > 0) {
                want = "y";
            }
            VoiceInfoAccess.update(info, null);
        } else {
            VoiceInfoAccess.insert(info, null);
        }
        // The info passed at construction, not the row read back, is what the activity keeps, and
        // it must be set before the play calls below use it.
        activity.mVoiceInfo = info;
        activity.setVoiceInfoByVoiceInfo(activity.mVoiceInfo);
        if ("y".equals(want)) {
            VoiceActivity.showVoiceInfoViews(activity);
            VoiceActivity.playAfterInfoQuery(activity);
        } else {
            VoiceActivity.hideVoiceInfoViews(activity);
            VoiceActivity.playWithoutInfo(activity);
        }
        // Example: a stored cnum of 3 gives a URL of mPlayUrl followed by ?want=y, then the
        // platform, vid and sid of the passed info.
        activity.mWebView.loadUrl(activity.mPlayUrl + "?want=" + want + "&plat=" + URLFactory.platform + "&vid=" + info.getVid() + "&sid=" + info.getSid());
        activity.checkPlayBack();
    }
}
