/*
 * Handles an upload chosen for playback. A picked entity opens PlayActivity with play data built
 * from its video id and title, and then a statistic is recorded. onConfirmed shows a play-error
 * toast unless the activity is finishing.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.app.play.PlayData;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.upload.entity.UploadEntity;
import com.sohu.app.widgetHelper.ToastTools;

final class UploadPlayListener implements UploadEntityListener {

    private UploadActivity activity;

    UploadPlayListener(UploadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onConfirmed() {
        if (!activity.isFinishing())
            ToastTools.getToast(activity, activity.getResources().getString(R.string.upload_video_play_err)).show();
    }

    @Override
    public void onEntityPicked(UploadEntity uploadEntity) {
        // The play data uses a fixed channel string and category 9001 and is flagged as coming
        // from an upload.
        PlayData playData = new PlayData("1000050004");
        playData.setCid(9001);
        playData.setVid(uploadEntity.getVideoId());
        playData.setVideoTitle(uploadEntity.getTitle());
        playData.setFromUpload(true);
        Bundle bundle=new Bundle();
        bundle.putSerializable("playData", playData);
        Intent intent = new Intent(activity, PlayActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // The statistic is recorded only after the play screen has been started.
        Statistics.startRecord_userBehavior(activity.getApplicationContext(), "16004", "", String.valueOf(System.currentTimeMillis()), "", "1","","1");
    }
}
