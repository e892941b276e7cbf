/*
 * Subscribes to the current video's subject, or unsubscribes from it, when its view is clicked,
 * after checking login and network. The request goes out through the data provider with
 * SubscribeResponseType. Its outcome reaches the activity's mHandler through a
 * MessageDataListener. The subscribe area is disabled as the request starts.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.listener.MessageDataListener;

final class SubscribeClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    SubscribeClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A null view does nothing.
        if (v != null) {
            SohuUser user = UserConstants.getInstance().getUser();
            // Without a user, this opens login with REQUEST_CODE_SUBSCRIBE. Without a network, it only
            // shows a toast.
            if (user == null) {
                this.activity.startActivityForResult(new Intent(this.activity.getApplicationContext(), LoginActivity.class), VideoDetailActivity.REQUEST_CODE_SUBSCRIBE);
            } else if (!NetTools.checkNetworkAvalible(this.activity.getApplicationContext())) {
                ToastTools.getToast(this.activity.getApplicationContext(), R.string.network_unavlible).show();
            } else if (this.activity.mBaseVideo != null) {
                // Disabled as the request starts, which blocks further taps on it.
                this.activity.mSubscribeArea.setEnabled(false);
                String subscribeCancel = this.activity.getString(R.string.subscribe);
                int subscribetype = VideoDetailActivity.MSG_ADD_SUBSCRIBE_RESPONSE_SUCCESS;
                String url = null;
                String timestamp = TimeStampService.getTimeStamp(this.activity.getApplicationContext());
                // The view's tag decides the action. If it equals the subscribe string, the
                // request adds a subscription. Otherwise it cancels one, and subscribetype
                // switches to the cancel code.
                if (subscribeCancel.equals(v.getTag())) {
                    url = URLFactory.getAddSubscribeUrl(user.getPassport(), this.activity.mBaseVideo.getSubjectId(), timestamp);
                } else {
                    subscribetype = VideoDetailActivity.MSG_CANCEL_SUBSCRIBE_RESPONSE_SUCCESS;
                    url = URLFactory.getCancelSubscribeUrl(user.getPassport(), this.activity.mBaseVideo.getSubjectId(), timestamp);
                }
                // Both arguments get the same subscribetype, the add or cancel success code chosen
                // above.
                MessageDataListener listener = new MessageDataListener(this.activity.mHandler, subscribetype, subscribetype);
                DataProvider.getInstance().getUserCenterDataWithContext(this.activity, url, listener, new SubscribeResponseType().getType(), false);
                if (this.activity.mBaseVideo != null) {
                    // The 7005 event is sent as soon as the request is issued, before any
                    // response.
                    this.activity.videoDetailForDM("7005");
                }
            }
        }
    }
}
