package com.sohu.ltevideo.widget;

import com.sohu.common.storage.StorageVolume;

/**
 * A CacheSizeCallback whose owner takes the picked volume as onPathChecked.
 */
public interface StorageChooseListener extends CacheSizeCallback {

	void onPathChecked(StorageVolume volume);

	@Override
	default void onStorageSelected(StorageVolume volume) {
		onPathChecked(volume);
	}
}
