/*
 * On click, adds client parameters to the static topic list address, opens the result through the
 * owner header, and logs a user action with id 26001 and the click time in milliseconds.
 */
package com.sohu.ltevideo.webbar;

import android.view.View;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.openapi.entity.RecommendTopic;
import com.sohu.ltevideo.utils.H5CacheHelper;

final class HistoryClickListener implements View.OnClickListener{
	private RecommendTopicHeader owner;

	HistoryClickListener(RecommendTopicHeader owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		String url = H5CacheHelper.appendClientParams(RecommendTopic.subjectListH5Adress, owner.context);
		owner.openIntentUrl(url);
		
		// 专题--点击专题页面history按钮
		UserActionLogItem log = new UserActionLogItem();
		// Action id stays as given; its meaning is defined by the log system.
		log.setActionId(26001);
		log.setStartTime(String.valueOf(System.currentTimeMillis()));
		Logger.log(log);
	}
	
}
