/*
 * Shows the chosen storage volume's description in the settings activity's cache-location text
 * view whenever a storage volume is selected.
 */
package com.sohu.ltevideo;

import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.widget.CacheSizeCallback;

final class CacheSizeListener implements CacheSizeCallback {
    private SettingsActivity activity;

    CacheSizeListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onStorageSelected(StorageVolume volume) {
        // A null volume, or a text view the activity has not set yet, leaves the current text
        // unchanged.
        if (volume == null || activity.cache_setting_content_TextView == null) {
            return;
        }
        activity.cache_setting_content_TextView.setText(volume.getDescription());
    }
}
