/*
 * Callback that receives one selected local video item.
 */
package com.sohu.ltevideo;

import com.sohu.app.widgetHelper.localVideoThumb.LocalVideoInfo;

interface VideoSelectCallback {

	public void onVideoSelected(LocalVideoInfo item);
	
}
