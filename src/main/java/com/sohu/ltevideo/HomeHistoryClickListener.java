/*
 * Handles clicks on the home page's play history bar. The bar itself opens VideoDetailActivity for
 * the current history, and the close button hides the bar. Both paths send a play-record log.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sohu.app.play.PlayData;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.PlayUtils;

final class HomeHistoryClickListener implements View.OnClickListener {

	private HomePageActivity activity;
	
	HomeHistoryClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The action stays -1 when the view is neither layout, and the log is still sent with -1.
		int action = -1;
		if (v.equals(activity.mHomeHistoryLayout)) {
            action = 32002;
            if (activity.mCurrentPlayHistory == null) {
                // Returning here also skips the log, unlike the other paths.
                return;
            }
            // Without a signed-in user, this empty passport is what PlayUtils.toPlayData receives.
            String passport = "";
            if (activity.mSohuUser != null) {
                passport = activity.mSohuUser.getPassport();
            }
            PlayData playData = PlayUtils
                    .toPlayData(activity.mCurrentPlayHistory, passport);
            Intent intent = new Intent(activity, VideoDetailActivity.class);
            intent.putExtra("from", "fromPlayRecord");
            intent.putExtra("channelid", "1000010004");
            Bundle bundle = new Bundle();
            // PlayData travels as a Serializable under "playData", next to the fixed "from" and
            // "channelid" extras.
            bundle.putSerializable("playData", playData);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else if (v.equals(activity.mCloseHomeHistoryLayout)) {
            action = 32003;
            activity.hideHomePlayHistroyLayout();
        }
        // A null history yields empty play and subject ids, which also covers the close path.
        ActionLogUtil.sendPlayRecordLog(action,
        		activity.mCurrentPlayHistory == null ? "" : activity.mCurrentPlayHistory.getPlayId(),
        		activity.mCurrentPlayHistory == null ? "" : activity.mCurrentPlayHistory.getSubjectId(),
        		"");
	}

}
