/*
 * On click, sends MESSAGE_OPEN_CHECK_MORE through the activity's message interface; if no
 * interface is set, the message is dropped.
 */
package com.sohu.ltevideo;

import android.os.Message;
import android.view.View;

final class MessageClickListener implements View.OnClickListener {

	private HomePageActivity activity;
	
	MessageClickListener(HomePageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = Message.obtain();
        msg.what = SohuActivityGroup.MESSAGE_OPEN_CHECK_MORE;
        if (null != activity.mMessageInterface) {
            activity.mMessageInterface.sendMessage(msg);
        }
	}

}
