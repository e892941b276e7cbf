/*
 * Once the upload entity is ready, opens the upload info screen in modify mode with that entity
 * and also stores it in the adapter's static modifiedEntity field.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.ltevideo.adapter.UploadAdapter;

final class ModifyUploadListener implements VideoEntityCallback {

    private UploadActivity activity;

    ModifyUploadListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntityReady(VideoUploadEntity video) {
        Intent intent = new Intent(activity, NewUploadInfoActivity.class);
        intent.putExtra("from", "from_modify");
        intent.putExtra("videoinfo", video);
        UploadAdapter.modifiedEntity = video;
        // Started for a result under request code 4.
        activity.startActivityForResult(intent, 4);
    }
}
