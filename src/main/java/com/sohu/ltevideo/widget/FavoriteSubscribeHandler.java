/*
 * Main-thread handler that applies subscribe and favorite request results to the owning popup,
 * keyed by message codes 101 to 109, with the response object in msg.obj. Subscribe add and cancel
 * results (103, 104) re-enable the subscribe layout and flip its state only on status 0. Favorite
 * results re-enable the favorite layout and reset or refill popup.favoriteId. Add and remove
 * results then pass a success flag and message to dealWithAddResult or dealWithDeleteResult. A
 * status of -2 on either also reloads the current user and opens LoginActivity for a result.
 */
package com.sohu.ltevideo.widget;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.FavorResponse;
import com.sohu.app.entity.subscribe.SubscribeCheckAttachment;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.UserLoginManager;

final class FavoriteSubscribeHandler extends Handler {
    private PlayControllerPopupWin popup;

    FavoriteSubscribeHandler(PlayControllerPopupWin win) {
        super();
        this.popup = win;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        
            // 订阅状态查询结果
        case 101:
            // A nonzero status from the subscribe check makes the popup check the favorite state
            // instead of reading subscribe state. Code 102 takes that same path directly.
            SubscribeCheckAttachment subscribeAttachment = (SubscribeCheckAttachment)msg.obj;
            if (subscribeAttachment.getStatus() != 0) {
                popup.checkIsCollected();
            } else {
                popup.initSubscribeStatusByResponse(subscribeAttachment);
            }
            break;
        case 102:
            popup.checkIsCollected();
            break;
            // 订阅成功
        case 103:
            // The layout is re-enabled before the status check, so the button works again even
            // when msg.obj is null or the status is nonzero. Only status 0 shows the toast and
            // updates the state.
            popup.mSubscribeLayout.setEnabled(true);
            if (msg.obj != null
                    && ((CommonUserCenterSubResponse)msg.obj).getStatus() == 0) {
                Toast mSubscribSucceedToast = ToastTools.getToast(
                        popup.playActivity.getApplicationContext(), R.string.subscribe_succeed);
                mSubscribSucceedToast.show();
                popup.updateSubscribeState(true);
            }
            break;
            
            // 取消订阅成功
        case 104:
            popup.mSubscribeLayout.setEnabled(true);
            if (msg.obj != null
                    && ((CommonUserCenterSubResponse)msg.obj).getStatus() == 0) {
                Toast mCancelSubscribeSucceedToast = ToastTools.getToast(
                        popup.playActivity.getApplicationContext(),
                        R.string.subscribe_cancel_succeed);
                mCancelSubscribeSucceedToast.show();
                popup.updateSubscribeState(false);
            }
            break;

            // 收藏状态查询结果
        case 105:
            popup.mFavoriteLayout.setEnabled(true);
            FavorResponse favorResponse = (FavorResponse)msg.obj;
            if (favorResponse != null && favorResponse.getStatus() == 0) {
                popup.updateFavoriteState(favorResponse.isIsfavor());
                // On status 0 the returned id is stored as text; for example, a getFavorid of 42
                // becomes "42". A null response or any other status leaves favoriteId empty.
                popup.favoriteId = String.valueOf(favorResponse.getFavorid());
            } else {
                popup.favoriteId = "";
            }
            break;
        case 106:
            popup.mFavoriteLayout.setEnabled(true);
            popup.favoriteId = "";
            break;
            // 收藏
        case 107:
            popup.mFavoriteLayout.setEnabled(true);
            // favoriteId is cleared first and refilled only on status 0, so a failed add leaves no
            // earlier id behind.
            popup.favoriteId = "";
            FavorResponse favoriteResponse = (FavorResponse)msg.obj;
            boolean isTrue = false;
            // The message starts as the generic failure text and is then chosen by status. Status
            // 0 gives the success text and a true flag, -3 gives the not-supported text, and any
            // other status uses the response's own msg.
            String favoriteMsg = popup.playActivity.getString(R.string.favorites_fail);
            if (favoriteResponse.getStatus() == 0) {
                popup.favoriteId = String.valueOf(favoriteResponse.getFavorid());
                favoriteMsg = popup.playActivity
                        .getString(R.string.favorites_success);
                isTrue = true;
            } else if (favoriteResponse.getStatus() == -3) {
                favoriteMsg = popup.playActivity
                        .getString(R.string.favorites_not_support);
            } else {
                favoriteMsg = favoriteResponse.getMsg();
            }
            popup.dealWithAddResult(isTrue, favoriteMsg);
            // Status -2 also reloads the current user through UserLoginManager and starts
            // LoginActivity with request code 9. This happens after dealWithAddResult has already
            // reported the failure.
            if (favoriteResponse.getStatus() == -2) {
                new UserLoginManager(popup.mContext).loadCurrentUser();
                popup.playActivity.startActivityForResult(new Intent(popup.playActivity
                        .getApplicationContext(), LoginActivity.class),
                        9);
            }
            break;
            
            // 取消收藏
        case 108:
            boolean isOk = false;
            popup.favoriteId = "";
            popup.mFavoriteLayout.setEnabled(true);
            FavorResponse cancelFavorResponse = (FavorResponse)msg.obj;
            String cancelFavoriteMsg = popup.playActivity
                    .getString(R.string.unfavorites_fail);
            // The status handling mirrors code 107, except that favoriteId stays cleared on every
            // outcome, success included.
            if (cancelFavorResponse.getStatus() == 0) {
                isOk = true;
                cancelFavoriteMsg = popup.playActivity
                        .getString(R.string.unfavorites_success);
            } else if (cancelFavorResponse.getStatus() == -3) {
                cancelFavoriteMsg = popup.playActivity
                        .getString(R.string.favorites_not_support);
            } else {
                cancelFavoriteMsg = cancelFavorResponse.getMsg();
            }
            popup.dealWithDeleteResult(isOk, cancelFavoriteMsg);
            if (cancelFavorResponse.getStatus() == -2) {
                new UserLoginManager(popup.mContext).loadCurrentUser();
                popup.playActivity.startActivityForResult(new Intent(popup.playActivity
                        .getApplicationContext(), LoginActivity.class),
                        9);
            }
            break;
        case 109:
            // Code 109 only re-enables the favorite layout and leaves favoriteId and the favorite
            // state untouched.
            popup.mFavoriteLayout.setEnabled(true);
            break;
        default:
            break;
        }
        
    }
}
