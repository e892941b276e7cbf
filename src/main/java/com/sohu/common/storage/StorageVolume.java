/*
 * Describes one storage location by path plus flags, with a total size fixed at construction and
 * free space and mount state read on demand. Both sizes come from StatFs on the path, multiplied
 * into BigInteger bytes; a path StatFs cannot open yields zero. Equality and hashing use the path
 * alone, which lets StorageVolumeFinder.removeDuplicates collapse entries for the same mount
 * point. The mount state stays null until updateState is called.
 */
package com.sohu.common.storage;

import android.content.Context;
import android.os.StatFs;

import java.math.BigInteger;

/**
 * 
 * 类描述:对应android框架层的android.os.StorageVolume类<br>
 */
public final class StorageVolume {
    /**
     * 存储空间的路径.
     */
    private final String path;

    /**
     * 存储空间的描述.
     */
    private final String description;

    /**
     * 是否可移动介质.这里指外部存储卡.
     */
    private final boolean removable;

    /**
     * 数据是否是模拟.
     */
    private final boolean emulated;

    /**
     * 最大空间，单位为字节.
     */
    private final BigInteger maxFileSize;

    /**
     * 是否能访问mass storage.
     */
    private final boolean allowMassStorage;

    /**
     * 存储卡的数量标识id.
     */
    private int storageId = -1;

    /**
     * 描述的id.
     */
    private int descriptionId = -1;

    /**
     * 存储设备是否挂载.
     */
    private VolumeState state;

    /**
     * 
     * 构造函数.
     * 
     * @param path
     *            存储空间路径
     * @param description
     *            存储空间描述
     * @param removable
     *            存储空间是否可移动
     * @param emulated
     *            存储空间是否模拟
     * @param storageId
     *            存储空间的id
     * @param allowMassStorage
     *            存储空间是否可直接操作
     * @param descriptionId
     *            描述的id
     */
    public StorageVolume(String path, String description, boolean removable,
            boolean emulated, int storageId, boolean allowMassStorage,
            int descriptionId) {
        this(path, description, removable, emulated, allowMassStorage,
                descriptionId);

        // storageId is not final, so it is set after delegating; the other constructor leaves it
        // at -1.
        this.storageId = storageId;
    }

    /**
     * 
     * constructor.
     * 
     * @param path
     *            存储空间路径
     * @param description
     *            存储设备的描述
     * @param removable
     *            是否可以移动，主要用作外部存储卡
     * @param emulated
     *            是否模拟的存储空间
     * @param allowMassStorage
     *            是否可以直接操作存储空间
     * @param descriptionId
     *            存储空间描述id
     */
    public StorageVolume(String path, String description, boolean removable,
            boolean emulated, boolean allowMassStorage, int descriptionId) {
        super();

        this.path = path;
        this.description = description;
        this.removable = removable;
        this.emulated = emulated;
        this.allowMassStorage = allowMassStorage;
        this.descriptionId = descriptionId;

        // Total size is read once here; later changes to the filesystem do not update maxFileSize.
        StatFs stat = createStatFs();

        if (stat != null) {
            // Block count times block size, for example 1,000,000 blocks of 4096 bytes give
            // 4,096,000,000 bytes; BigInteger holds products that would overflow an int.
            maxFileSize = BigInteger.valueOf(stat.getBlockCount()).multiply(
                    BigInteger.valueOf(stat.getBlockSize()));
        } else {
            maxFileSize = BigInteger.valueOf(0);
        }
    }

    private StatFs createStatFs() {
        StatFs stat = null;
        String s = "getStatFs*()";

        // StatFs throws when it cannot query the path; the exception is absorbed and null tells
        // callers to fall back to zero.
        try {
            stat = new StatFs(path);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(s).append(" Exception e = ").append(e);

            s = sb.toString();
        }

        return stat;
    }

    /**
     * 更新存储卡的挂载状态.
     * 
     * @param context
     *            上下文
     * @return 存储卡的挂载状态
     */
    public VolumeState updateState(Context context) {
        // Stores the result as well as returning it, so toString shows the last checked state;
        // StorageVolumeFinder.getMountedVolumes uses the return value to keep mounted volumes.
        state =
                StoragePathHelper.getInstance(context).getVolumeState(path);

        return state;
    }

    /**
     * 计算获取可用存储空间.
     * 
     * @return 存储空间
     */
    public BigInteger getAvailableSize() {
        // Reads fresh on each call, so repeated calls can differ as files change; returns zero if
        // the path cannot be queried.
        StatFs stat = createStatFs();

        if (stat == null) {
            return BigInteger.valueOf(0);
        }

        return BigInteger.valueOf(stat.getAvailableBlocks()).multiply(
                BigInteger.valueOf(stat.getBlockSize()));
    }

    /**
     * 获取存储空间的path.
     * 
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取存储空间的描述.
     * 
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取存储空间的大小.
     * 
     * @return the storageSize
     */
    public BigInteger getMaxFileSize() {
        return maxFileSize;
    }

    /**
     * 重写equal方法，以path为参数.
     * 
     * @param object
     *            比较的对象
     * @return 是否相等
     */
    public boolean equals(Object object) {
        boolean result = false;

        // Only the path is compared; two volumes with the same path but different descriptions or
        // flags are equal, and a volume with a null path equals nothing.
        if (object != null && object instanceof StorageVolume && path != null) {
            result = path.equals(((StorageVolume) object).path);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // Builds the text with getAvailableSize, so each call performs a StatFs query.
        return "SohuStorgeVolume ["
                + "descriptionId="
                + descriptionId
                + ", freeSize="
                + getAvailableSize() + ", mAllowMassStorage="
                + allowMassStorage + ", mDescription=" + description
                + ", mEmulated=" + emulated + ", mMaxFileSize=" + maxFileSize
                + ", mPath=" + path + ", mRemovable=" + removable
                + ", mStorageId=" + storageId + ", state="
                + state + "]";
    }
}
