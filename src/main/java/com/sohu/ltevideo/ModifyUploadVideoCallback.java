/*
 * Reports the outcome of editing an uploaded video's details back to NewUploadInfoActivity. On
 * failure it shows a toast and finishes with RESULT_CANCELED. On success it copies the edited
 * fields into UploadAdapter.modifiedEntity, shows a toast and finishes with RESULT_OK.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.widget.Toast;

import com.sohu.app.ointerface.ModifyUploadVideoListener;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.adapter.UploadAdapter;

final class ModifyUploadVideoCallback implements
		ModifyUploadVideoListener {
	private NewUploadInfoActivity activity;
	private VideoUploadEntity entity;

	ModifyUploadVideoCallback(NewUploadInfoActivity activity,
			VideoUploadEntity entity) {
		this.activity = activity;
		this.entity = entity;
	}

	@Override
	public final void onModifyFailed() {
		Toast toast = ToastTools.getToast(activity,
				activity.getResources().getString(
						R.string.upload_video_modify_failed));
		toast.show();
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	@Override
	public final void onModifySuccessful() {
		// modifiedEntity is a static field of UploadAdapter. The fields are copied into that
		// object rather than replacing it, so every holder of the reference sees the new values.
		// When it is null, only the toast and result are produced.
		if (null != UploadAdapter.modifiedEntity) {
			UploadAdapter.modifiedEntity.setTitle(entity.getTitle());
			UploadAdapter.modifiedEntity.setIntroduction(entity
					.getIntroduction());
			UploadAdapter.modifiedEntity.setUploadCategoery(entity
					.getUploadCategoery());
			UploadAdapter.modifiedEntity.setCategoriesId(entity
					.getCategoriesId());
			UploadAdapter.modifiedEntity.setPassPort(entity
					.getPassPort());
			UploadAdapter.modifiedEntity.setPlevel(entity
					.getPlevel());
			UploadAdapter.modifiedEntity.setPasswd(entity.getPasswd());
			UploadAdapter.modifiedEntity.setSnsIds(entity.getSnsIds());
		}
		Toast toast = ToastTools.getToast(activity,
				activity.getResources().getString(
						R.string.upload_video_modify_success));
		toast.show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
