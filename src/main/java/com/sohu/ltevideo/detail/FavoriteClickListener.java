/*
 * Handles the detail page's favorite button by sending a user-center request that either adds the
 * current video to the favorites or removes it. Logged-out users are sent to the login page
 * instead, and offline users get a toast. The add-or-remove choice is read from the favorite
 * label's text. The outcome goes to the activity's handler through a MessageDataListener, and the
 * response is parsed with FavorResponseTypeToken.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.listener.MessageDataListener;

/** Adds the current video to the favorites or removes it from them. */
final class FavoriteClickListener implements View.OnClickListener {

    private VideoDetailActivity activity;

    FavoriteClickListener(final VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        if (v != null) {

            // A null user means not logged in. REQUEST_CODE_FAVORITE is what onActivityResult gets back
            // for this login.
            if (activity.mSohuUser == null) {
                /* not logged in: open the login page first */
                Intent intent = new Intent(
                        activity.getApplicationContext(),
                        LoginActivity.class);
                activity.startActivityForResult(intent, VideoDetailActivity.REQUEST_CODE_FAVORITE);
            } else {
                // Checked before any URL is built, so an offline click sends no request and logs
                // no event.
                if (!NetTools.checkNetworkAvalible(activity
                        .getApplicationContext())) {
                    ToastTools
                            .getToast(activity.getApplicationContext(),
                                    R.string.network_unavlible).show();
                    return;
                }

                // Defaults to the add outcome and switches to the cancel outcome only on the
                // remove path; it is handed to MessageDataListener below.
                int mFavorType = VideoDetailActivity.MSG_ADD_FAVORITE_RESPONSE_SUCCESS;
                String url = "";

                String txt_has_favor = activity
                        .getString(R.string.txt_video_detail_toolbar_has_favorite);
                String mTimeStamp = TimeStampService
                        .getTimeStamp(activity.getApplicationContext());

                // When the label already shows the favorited text, the click removes the favorite;
                // any other label text adds it.
                if (txt_has_favor.equals(activity.mFavoriteText.getText())) {
                    // A null or blank favoriteId leaves url empty, so no delete request is sent,
                    // though the cancel type is still chosen.
                    if (activity.favoriteId != null
                            && (!("").equals(activity.favoriteId
                                    .trim()))) {
                        url = URLFactory.getCollectionDeleteURL(
                                activity.mSohuUser.getPassport(),
                                activity.favoriteId,
                                activity.mSohuUser.getToken(), mTimeStamp);
                    }
                    mFavorType = VideoDetailActivity.MSG_CANCEL_FAVORITE_RESPONSE_SUCCESS;
                } else {
                    String vid = activity.mVid.getText();
                    // The vid shown on the page is used unless it is null, blank or "0"; for
                    // example "0" falls back to mBaseVideo's vid.
                    if ((vid == null) || "".equals(vid.trim())
                            || "0".equals(vid)) {
                        vid = activity.mBaseVideo.getVid();
                    }
                    url = URLFactory.getCollectionAddURL(
                            activity.mSohuUser.getPassport(), vid,
                            activity.mSohuUser.getToken(), mTimeStamp);
                }
                // Guards against both an empty URL and a null one from URLFactory.
                if (url != null && !"".equals(url.trim())) {
                    /* disabled until the request has finished */
                    activity.mFavoriteArea.setEnabled(false);
                    MessageDataListener messageDataListener = new MessageDataListener(
                            activity.mHandler, VideoDetailActivity.MSG_ADD_OR_CANCEL_FAVORITE_NO_DATA,
                            mFavorType);
                    DataProvider providerInstance = DataProvider.getInstance();
                    providerInstance.getUserCenterDataWithContext(activity, url,
                            messageDataListener,
                            new FavorResponseTypeToken().getType(), false);
                }
                // Logged for any logged-in, online click while mBaseVideo exists, even when no
                // request was sent.
                if (activity.mBaseVideo != null) {
                    activity.videoDetailForDM("7006");
                }
            }
        }

    }

}
