package com.sohu.ltevideo;

import android.os.Message;

import com.sohu.app.database.helper.DBQueryListListener;
import com.sohu.app.entity.PlayHistory;

import java.util.ArrayList;

final class PlayHistoryQueryListener implements
		DBQueryListListener<PlayHistory> {

	private IndividualCenterActivity activity;

	public PlayHistoryQueryListener(IndividualCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList<PlayHistory> arrayList,
			boolean isFinished) {
		// Sends the first record as MSG_PLAYRECORD_UPDATE_DATA_READY only for a finished, non-empty
		// result; an unfinished callback or empty list sends MSG_PLAYRECORD_UPDATE_NO_DATA.
		if (isFinished && arrayList != null && arrayList.size() > 0) {
			Message msg = activity.mHandler.obtainMessage();
			msg.what = IndividualCenterActivity.MSG_PLAYRECORD_UPDATE_DATA_READY;
			msg.obj = arrayList.get(0);
			activity.mHandler.sendMessage(msg);
		} else {
			activity.mHandler
					.sendEmptyMessage(IndividualCenterActivity.MSG_PLAYRECORD_UPDATE_NO_DATA);
		}
	}
}
