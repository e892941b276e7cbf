/*
 * Picks one volume from a candidate list by comparing sizes and returns it, or null for a null or
 * empty list. The constructor fixes the mode at 1, which ranks volumes by the total bytes each
 * volume computed when it was built. Any mode other than 0 or 1 throws on the first non-null
 * element.
 */
package com.sohu.common.storage;

import java.util.List;

/**
 * 按照文件大小的存储卡选择器.
 */
public final class FileSizeVolumeChooser extends VolumeChooser {
    /**
     * 选择器的类型，基于存储卡的文件大小，按照有效空间或者最大空间选择.
     */
    private int sizeType = 0;

    /**
     * 构造方法.默认按总空间选择最大的存储卡.
     * 
     */
    public FileSizeVolumeChooser() {
        super();
        // Mode 1 selects by total size (getMaxFileSize); mode 0 reads free space instead.
        sizeType = 1;
    }

    @Override
    public final StorageVolume chooseVolume(List<StorageVolume> storageVolumes) {
        StorageVolume storageVolume = null;

        if (storageVolumes != null && storageVolumes.size() > 0) {
            // Seed with the first element; if it is null, the first non-null volume in the loop
            // replaces it.
            storageVolume = storageVolumes.get(0);

            for (StorageVolume s : storageVolumes) {
                if (s != null) {
                    if (sizeType == 0) {
                        if (storageVolume == null) {
                            storageVolume = s;
                        } else {
                            storageVolume =
                                    s.getAvailableSize().max(
                                            storageVolume.getAvailableSize()) != s
                                            .getAvailableSize() ? storageVolume
                                            : s;
                        }
                    } else if (sizeType == 1) {
                        if (storageVolume == null) {
                            storageVolume = s;
                        } else {
                            // getMaxFileSize returns the same stored object each time, so max
                            // returns s's value only when s is strictly larger, and ties keep the
                            // earlier volume: sizes 8 GB, 16 GB, 16 GB pick the second entry.
                            storageVolume =
                                    s.getMaxFileSize().max(
                                            storageVolume.getMaxFileSize()) != s
                                            .getMaxFileSize() ? storageVolume
                                            : s;
                        }
                    } else {
                        throw new RuntimeException(
                                "FileSizeSohuStorageVolumeChooser type is "
                                        + "neither SohuStorageConstants.TYPE_FREE_SIZE nor "
                                        + "SohuStorageConstants.TYPE_TOTAL_SIZE ");
                    }
                }
            }
        }

        return storageVolume;
    }
}
