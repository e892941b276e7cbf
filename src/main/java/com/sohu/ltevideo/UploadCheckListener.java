/*
 * Receives the result of the upload-table query for one local video. If a record already exists it
 * shows the duplicate toast on the UI thread; otherwise it converts the video into a single upload
 * entity and opens NewUploadInfoActivity with it.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.database.Cursor;

import com.sohu.app.database.helper.DBQueryListener;
import com.sohu.app.database.impl.UploadAccess;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;
import com.sohu.common.util.UploadHelper2;

import java.util.ArrayList;

final class UploadCheckListener implements DBQueryListener {
	UploadCheckListener(VideoItemUploadClickListener parent) {
		this.owner = parent;
	}

	@Override
	public final void onResult(Cursor cursor, boolean status) {
		if (status) {
			if (UploadAccess.isHasRecord(cursor)) {
				owner.activity.runOnUiThread(new DuplicateToastRunnable(this));
			} else {
				// owner.context must be the VideoLocalActivity, since it is cast below to start
				// the activity for a result.
				Intent intent = new Intent(owner.context,
						NewUploadInfoActivity.class);
				ArrayList<LocalVideoInfo> list = new ArrayList<LocalVideoInfo>();
				list.add(owner.info);

				ArrayList<VideoUploadEntity> uploadEntitis = UploadHelper2
						.toVideoUploadEntities(list, false, "", "",
								owner.activity.sohuUser == null ? ""
										: owner.activity.sohuUser.getPassport());
				// The upload screen opens only when the conversion produced an entity; otherwise
				// nothing happens.
				if (uploadEntitis != null && uploadEntitis.size() > 0) {
					intent.putExtra("videoinfo", uploadEntitis.get(0));
					((VideoLocalActivity) owner.context).startActivityForResult(
							intent, 3);
				}
			}
		}
		// The cursor is closed whatever the status, including after a failed query.
		if (cursor != null && !cursor.isClosed())
			cursor.close();
	}

	final VideoItemUploadClickListener owner;
}
