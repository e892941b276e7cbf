/*
 * Callback that receives one ready video upload entity.
 */
package com.sohu.ltevideo;

import com.sohu.app.upload.entity.VideoUploadEntity;

public interface VideoEntityCallback {

	public void onEntityReady(VideoUploadEntity item);
	
}
