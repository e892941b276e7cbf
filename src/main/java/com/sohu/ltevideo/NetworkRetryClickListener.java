package com.sohu.ltevideo;

import android.os.Message;
import android.view.View;

final class NetworkRetryClickListener implements View.OnClickListener {

	private HomePageActivity activity;
	
	NetworkRetryClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = Message.obtain();
        msg.what = SohuActivityGroup.MSG_BEGIN_LOADING_DATA;
        if (activity.mMessageInterface != null) {
            activity.mMessageInterface.sendMessage(msg);
        }
        // Retry: MSG_BEGIN_LOADING_DATA is sent, the error layout is swapped back for the list, and
        // page 1 is requested again.
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.mListView.setVisibility(View.VISIBLE);
        activity.requestHomePageData(1);
	}
}
