/*
 * Opens the detail screen for a tapped play record. List positions run one ahead of adapter
 * indexes, so position 1 is entry 0. The record becomes PlayData carrying the user's passport, or
 * an empty one when there is no user, and is sent to VideoDetailActivity for a result; a behaviour
 * statistic and an action log follow.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.app.entity.PlayHistory;
import com.sohu.app.play.PlayData;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.utils.ActionLogUtil;
import com.sohu.ltevideo.utils.PlayUtils;

/**
 * 播放记录条目点击监听
 */
final class PlayRecordItemClickListener implements AdapterView.OnItemClickListener {
	private PlayRecordActivity activity;

	PlayRecordItemClickListener(PlayRecordActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only positions past the list size skip this path: with 3 records, position 3 opens entry
		// 2, while position 4 takes this branch, which changes nothing.
		if (activity.mPlayRecordAdapter.getList().size() < position) {
			// 未知错误
			new StringBuilder("onItemClick : postion ").append(position)
					.append(" list.size ")
					.append(activity.mPlayRecordAdapter.getList().size());
		} else {
			PlayHistory playHistory = (PlayHistory) activity.mPlayRecordAdapter
					.getList().get(position - 1);
			PlayData playData = PlayUtils.toPlayData(playHistory,
					activity.mSohuUser != null ? activity.mSohuUser
							.getPassport() : "");
			Intent intent = new Intent(activity, VideoDetailActivity.class);
			intent.putExtra("from", "fromPlayRecord");
			intent.putExtra("channelid", activity.mChanneled);
			Bundle bundle = new Bundle();
			bundle.putSerializable("playData", playData);
			intent.putExtras(bundle);

			activity.startActivityForResult(intent, 0);

			Statistics
					.startRecord_userBehavior(activity.getApplicationContext(),
							"20005", "", System.currentTimeMillis() + "", "",
							"1", "", "1");

			// The log receives the raw list position, not the index, and empty ids when the record
			// is null.
			ActionLogUtil.sendPlayRecordLog(
					32004,
					playHistory == null ? "" : playHistory.getPlayId(),
					playHistory == null ? "" : playHistory.getSubjectId(),
					position + "");
		}
	}
}
