/*
 * Shared click handler for the upload screen that dispatches on which view was clicked. The upload
 * entry opens a chooser dialog, and both of its buttons use this same listener. The two tab
 * layouts switch the adapter between the video-space and local-upload views. Each chooser button
 * dismisses the dialog. If external storage is mounted, one starts camera recording with request
 * code 2 and the other opens the local video picker with request code 3. Otherwise a toast reports
 * the storage as unavailable.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;

import com.sohu.app.widgetHelper.ToastTools;

final class UploadClickListener implements View.OnClickListener {

	private UploadActivity activity;
	
	UploadClickListener(UploadActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {

		if (v.equals(activity.mUploadLayout)) {

			// The chooser layout is inflated and wired on every click. Only the first inflation is
			// used, though, because an existing dialog keeps the content it was created with.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.upload_dialog, null);
			
			view.findViewById(R.id.uploaddiloag_shoot_video)
					.setOnClickListener(this);

			view.findViewById(R.id.uploaddiloag_local_video)
					.setOnClickListener(this);

			if (null == activity.dialog) {

				activity.dialog = new Dialog(activity, R.style.FullHeightDialog);
				activity.dialog.setCanceledOnTouchOutside(false);
				activity.dialog.setContentView(view);
			}
			
			if (!activity.dialog.isShowing()) {
				activity.dialog.show();
			}
			
		} else if (v.equals(activity.mVideoSpaceLayout)) {
			
			// The tab switches only when the other tab is showing, so tapping the current tab does
			// nothing. The newly shown tab's own saved check state is passed to
			// updateEditCheckStatus.
			if (activity.uploadAdapter.getShowViewId() != R.id.video_space_text) {
				activity.showVideoSpace();
				activity.updateEditCheckStatus(activity.spaceCheckState,false);
			}
			
		} else if (v.equals(activity.mLocalUploadLayout)) {
			
			if (activity.uploadAdapter.getShowViewId() != R.id.local_upload_text) {
				activity.showLocalUpload();
				activity.updateEditCheckStatus(activity.uploadCheckState, false);
			}
		
		} else if (v.getId() == R.id.uploaddiloag_shoot_video) {
			
			if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
			
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				try
				{
					Intent intent = new Intent(
							MediaStore.ACTION_VIDEO_CAPTURE);
					// 时间限制 默认30分钟 为30*60秒
					intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 1800);
					activity.startActivityForResult(intent, 2);
				}
				catch(Exception exp)
				{
					// Starting capture throws when no app handles the action. Any exception here
					// is reported to the user as a missing camera.
					ToastTools.getToast(activity, activity.getResources().getString(R.string.camera_not_find)).show();
				}
			} else {
				ToastTools.getToast(activity, activity.getResources().getString(R.string.sdCardUnAvailable)).show();
			}
			
	    } else if (v.getId() == R.id.uploaddiloag_local_video) {
			
	    	if (activity.dialog != null) {
				activity.dialog.dismiss();
			}
	    	
	    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    		
	    		Intent intent = new Intent(activity, VideoLocalActivity.class);
	    		
				activity.startActivityForResult(intent, 3);
				
			} else {
				ToastTools.getToast(activity, activity.getResources().getString(R.string.sdCardUnAvailable)).show();
			}
	      
		} 
		
	}
}
