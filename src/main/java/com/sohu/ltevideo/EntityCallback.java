/*
 * Extends the check-count callback with a notice that one upload entity was selected.
 */
package com.sohu.ltevideo;

import com.sohu.app.upload.entity.VideoUploadEntity;

public interface EntityCallback extends IntCallback {

	public void onEntitySelected(VideoUploadEntity item);
	
}
