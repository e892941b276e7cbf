/*
 * Continues an upload round once the user query reports its status. On success with a known user,
 * it builds a title and an introduction through UploadHelper2 and turns the video list into upload
 * entities stored on the resolver. It then queries the DB for entities with flag 1 and hands the
 * result to UploadDbResultListener. If no user is known, or the query fails, the round ends
 * through the resolver's monitor.
 */
package com.sohu.ltevideo.service.autoupload;

import com.sohu.app.database.impl.UploadAccess;
import com.sohu.common.util.StatusCallback;
import com.sohu.common.util.UploadHelper2;
import com.sohu.ltevideo.R;

import java.util.ArrayList;

final class UploadAccessCallback implements StatusCallback {

    private AutoUploadMessageResolver resolver;

    private ArrayList videoList;

    UploadAccessCallback(AutoUploadMessageResolver resolver, ArrayList videos) {
        this.resolver = resolver;
        this.videoList = videos;
    }

    @Override
    public final void onSuccess() {
        // 用户有效，构建上传Entity并查DB
        if (resolver.sohuUser == null) {
            String tmpStr =
                    "SoHuUserAccessCallBack onAccessPassed 被触发(user == null) autoUpload'size = "
                            + (videoList == null ? 0 : videoList.size());
            if (resolver.excuteMonitor != null) {
                resolver.excuteMonitor.afterExcuted();
            }
        } else {
            String tmpStr =
                    "SoHuUserAccessCallBack onAccessPassed 被触发 autoUpload'size = "
                            + (videoList == null ? 0 : videoList.size());
            // One buildUploadTitle method serves both texts. TYPE_USER with the default user name
            // and the upload string gives the title; TYPE_DEVICE with the source string gives the
            // introduction.
            int ITEM_TYPE = UploadHelper2.TYPE_USER;
            String defaultUserName = resolver.context.getResources().getString(R.string.defaultUserName);
            resolver.context.getString(R.string.shootandyu);
            String title =
                    UploadHelper2.buildUploadTitle(ITEM_TYPE, resolver.sohuUser, defaultUserName,
                            null, resolver.context.getString(R.string.upload));

            ITEM_TYPE = UploadHelper2.TYPE_DEVICE;

            String introduction =
                    UploadHelper2.buildUploadTitle(ITEM_TYPE, resolver.sohuUser, null, resolver.context.getString(R.string.comefrom_upload), null);

            // sohuUser is non-null in this branch, so the passport always comes from the user. The
            // entities are stored on the resolver before the DB query starts, so the listener
            // created next can read them through the resolver.
            resolver.videoUploadEntities =
                    UploadHelper2.toVideoUploadEntities(videoList, true, title, introduction,
                            resolver.sohuUser == null ? "" : resolver.sohuUser.getPassport());

            // 再通过查DB
            UploadAccess.getCursorForAllVideoUploadEntityByFlag(1,
                    new UploadDbResultListener(resolver, resolver.context));
        }
    }

    @Override
    public final void onFailure() {
        String tmpStr = "SoHuUserAccessCallBack onAccessFailed(Failed) 被触发 autoUpload'size = " + (videoList == null ? 0 : videoList.size());
        if (resolver.excuteMonitor != null) {
            resolver.excuteMonitor.afterExcuted();
        }
    }
}
