/*
 * Runnable that uploads the activity's avatar file for its current user to the user-center upload
 * URL and routes the reply to the activity's handler through UploadResultListener.
 */
package com.sohu.ltevideo;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.ltevideo.utils.AvatarUploader;

import java.lang.ref.WeakReference;

final class AvatarUploadTask implements Runnable {
    private PersonalInfoModifyActivity activity;

    AvatarUploadTask(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // mAvatarFile and mUser are read when run executes, not when the task is built; the
        // handler is wrapped weakly so the result is dropped if it is gone.
        AvatarUploader.uploadAvatar(URLFactory.getUserCenterAvatarUpload(), this.activity.mAvatarFile, this.activity.mUser, new UploadResultListener(new WeakReference<>(this.activity.mHandler)), new AvatarResponseTypeToken().getType(), this.activity);
    }
}
