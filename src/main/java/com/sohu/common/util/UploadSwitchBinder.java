/*
 * Reduces the server control switch response to one boolean for an UploadSwitchCallback. The
 * result is true only when the response's uploads section has autoUpload equal to 1. An expired
 * cache and a missing response both report false.
 */
package com.sohu.common.util;

import com.sohu.app.dataloader.DefaultAsyncDataBinder;
import com.sohu.app.openapi.entity.OpenAPIWrap;
import com.sohu.app.openapi.entity.ServerControlSwitchEntity;

/**
 * 该类是云端获取是否要开启自动上传的判断
 * 
 */
final class UploadSwitchBinder extends DefaultAsyncDataBinder {

	private UploadSwitchCallback listener;

	/**
	 * 构造函数
	 * 
	 * @param listener
	 *            获取是否自动上传的监听器
	 */
	UploadSwitchBinder(UploadSwitchCallback listener) {
		this.listener = listener;
	}

	@Override
	public void onDataReady(Object obj) {
		// A null response or null data invokes no callback at all, unlike the other two paths,
		// which always report.
		if (obj != null
				&& ((OpenAPIWrap.ServerControlSwitch) obj).getData() != null) {
			ServerControlSwitchEntity switchEntity = ((OpenAPIWrap.ServerControlSwitch) obj)
					.getData();
			boolean shouldUpload = false;
			if (switchEntity.getUploads() != null) {
				// A missing uploads section still reports, with false.
				shouldUpload = switchEntity.getUploads().getAutoUpload() == 1;
			}
			if (listener != null) {
				listener.onSwitchResult(shouldUpload);
			}
		}
	}

	@Override
	public void onExpiredCacheDataReady(Object obj) {
		// 缓存数据过期时视为不自动上传
		if (listener != null) {
			// The expired cached value is not read; this path always reports false.
			listener.onSwitchResult(false);
		}
	}

	@Override
	public void onNoData() {
		// 异步未取到有效数据时的回调
		if (listener != null) {
			listener.onSwitchResult(false);
		}
	}
}
