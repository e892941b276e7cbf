/*
 * Handles a tap on the comments header. A logged-in user is sent to ShareActivity with the video
 * and a share text as extras. Anyone else is sent to LoginActivity. Each activity is started for a
 * result under its own request code, so the hosting activity can tell the two results apart.
 * owner.context is cast to Activity, so the tab must have been created with an Activity context.
 */
package com.sohu.ltevideo.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.ShareActivity;

final class LoginClickListener implements View.OnClickListener {

    private VideoCommentsTab owner;
    
    LoginClickListener(VideoCommentsTab owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (ConfigurationSharedPreferences.isLogin(owner.context)) {
            Intent intent = new Intent(owner.context, ShareActivity.class);
            // The results of both share and login arrive in the hosting Activity.
            intent.putExtra("from", 2);
            intent.putExtra("searchvideo", owner.video);
            intent.putExtra("content", owner.context.getResources().getString(R.string.share_content));
            ((Activity) owner.context).startActivityForResult(intent, VideoDetailActivity.REQUEST_CODE_COMMENT);
        } else {
            Intent intent = new Intent(owner.context, LoginActivity.class);
            ((Activity) owner.context).startActivityForResult(intent, VideoDetailActivity.REQUEST_CODE_COMMENT_LOGIN);
        }
        // The statistic is recorded after either activity is started, and only when the tab has a
        // video.
        if (owner.video != null) {
            Statistics.startRecord_userBehavior(owner.context, "7007", owner.video.getVid(),
                    String.valueOf(System.currentTimeMillis()), "", "1",
                    owner.video.getSubjectId(), "1");
        }
    }

}
