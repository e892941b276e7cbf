package com.sohu.ltevideo.widget;

import com.sohu.common.storage.StorageVolume;

/**
 * Hears which storage volume the user picked in VideoStorageSwitchDialog, once it is saved.
 */
public interface CacheSizeCallback {

	void onStorageSelected(StorageVolume volume);
}
