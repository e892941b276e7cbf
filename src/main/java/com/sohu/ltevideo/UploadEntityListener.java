/*
 * Callback pair: one method receives a picked upload entity, the other signals confirmation.
 */
package com.sohu.ltevideo;

import com.sohu.app.upload.entity.UploadEntity;

public interface UploadEntityListener {

	public void onEntityPicked(UploadEntity entity);

	public void onConfirmed();
	
}
