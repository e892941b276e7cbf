package com.sohu.common.storage;

import java.util.List;

/**
 * 存储卡的抽象化选择器.
 */
public abstract class VolumeChooser {
    /**
     * 从存储卡列表中选择一个.
     * 
     * @param volumes
     *            可用的存储卡列表
     * @return 选中的存储卡
     */
    public abstract StorageVolume chooseVolume(List<StorageVolume> volumes);
}
