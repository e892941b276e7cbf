/*
 * Network-state callback used before uploading the given list. When allowed, it shows the
 * activity's cellular-network alert dialog and passes itself along. When blocked, it uploads the
 * list right away if a user is present. Otherwise it stores the list and opens the login screen.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.ltevideo.network.switcher.NetStateCallback;

import java.util.ArrayList;

final class G3G2ConfirmListener extends NetStateCallback {

	private VideoLocalActivity activity;
	private ArrayList list;
	
	G3G2ConfirmListener(VideoLocalActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public final void onAllowed() {
		
		if (activity.isFinishing()) {
			return;
		}

	    activity.showG3G2AlertDialog(BaseActivity.DIALOG_G3G2_ALERT, this);		
	
	}

	@Override
	public final void onBlocked() {
		
		if (activity.sohuUser != null) {
 
			activity.doUpload(list, false);
			
			activity.doBeforeUpload(true);
	
		} else {
			
			// The list is kept in batchData, the same field that UploadConfirmListener later hands
			// to doUpload. The login screen is started for a result and gets a "from_upload"
			// extra.
			activity.batchData = list;
			
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("from", "from_upload");
			activity.startActivityForResult(intent, LoginActivity.LOGIN);
		}

	}

}
