/*
 * Callback receiving all the fields that describe one upload in a single call.
 */
package com.sohu.ltevideo;

public interface UploadInfoCallback {

	public void onUploadInfoReady(String uploadUrl, String videoTitle,
			String categoryIds, String labels, String description,
			String copyrightType, String uploadFilePassport, String urlFrom);
	
}
