/*
 * Supplies storage volumes by parsing the system vold.fstab file and checks their mount state
 * against /proc/mounts. scanVolumes keeps its results in the shared static voldVolumes list, so
 * the file is read only when that list is empty or a rescan is requested. Each dev_mount line
 * becomes a removable volume if StatFs can query its mount point, and duplicates by path are
 * dropped before caching.
 */
package com.sohu.common.storage;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过读取vold.fstab获取存储卡路径列表.
 */
public final class VoldFstabFinder extends StorageVolumeFinder {
    /**
     * 构造方法.
     * 
     * @param context
     *            上下文
     */
    public VoldFstabFinder(Context context) {
        super(context);
    }

    /**
     * 从vold.fstab里解析出key和value(description和path)建立实例.
     * @param description 描述
     * @param path 路径
     * @return 相关的存储卡信息
     */
    private StorageVolume createVolume(String description, String path) {
        String s = tag;
        StringBuilder sb = new StringBuilder();
        sb.append("createSohuStorgeVolumeFromKeyAndValue() ");
        sb.append("description = ").append(description);
        sb.append(',');
        sb.append("path = ").append(path);

        StorageVolume storage = null;

        // Both the label and the mount point must be non-empty, and the path must be queryable by
        // StatFs; otherwise null is returned and the line is skipped.
        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(path)) {
            StatFs stat = null;
            try {
                stat = new StatFs(path);
            } catch (Exception e) {
            }

            if (stat != null) {
                // Flags are fixed: removable true, emulated false, mass storage false and
                // description id -1; the constructor queries StatFs again to compute the total
                // size.
                storage =
                        new StorageVolume(path, description, true, false,
                                false, -1);
            }
        }

        return storage;
    }

    /**
     * 从vold.fstab files里读取出dev_mount的key和value,解析后建立实例.
     * 
     * @return list of storagevolume
     */
    private List<StorageVolume> readVoldFstab() {
        // 记录解析的vold.fstab内容
        List<StorageVolume> storageVolumes = null;
        // vold.fstab文件
        File file = new File("/system/etc/vold.fstab");
        FileReader fr = null;
        BufferedReader bResader = null;

        try {
            fr = new FileReader(file);

            // The list is created only after the file opens, so an unreadable file makes this
            // method return null rather than an empty list.
            storageVolumes = new ArrayList<StorageVolume>();

            bResader = new BufferedReader(fr);

            String s = null;
            String value = null;
            StringBuilder sb = null;
            String[] str = null;
            StorageVolume volume = null;
            String name = null;
            String path = null;

            // vold.fstab 内容
            String content = null;

            for (content = bResader.readLine(); content != null; content =
                    bResader.readLine()) {
                s = tag;
                sb = new StringBuilder();
                sb.append("content = ").append(content);

                value = content;

                if (value.startsWith("dev_mount")) {
                    // Splits on runs of whitespace and needs more than three fields: "dev_mount
                    // sdcard /mnt/sdcard auto /devices/x" gives label sdcard and path /mnt/sdcard.
                    str = value.split("\\s+");

                    if (str != null && str.length > 3) {
                        name = str[1];
                        path = str[2];

                        s = tag;
                        sb = new StringBuilder();
                        sb.append("createSohuStorgeVolumesFromVoldFstab ");
                        sb.append("name : ").append(name);
                        sb.append(',');
                        sb.append("path : ").append(path);

                        volume = createVolume(name, path);

                        if (volume != null) {
                            storageVolumes.add(volume);
                        }
                    }
                }
            }

            // 解析vold.fstab后，因为列表会记录重复的存储卡信息，对记录的存储卡路径列表进行去重后.
            storageVolumes = removeDuplicates(storageVolumes);
        } catch (Exception e) {
            // vold.fstab文件无法读取时返回已解析的结果.
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    String s = tag;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (bResader != null) {
                try {
                    bResader.close();
                } catch (IOException e) {
                    String s = tag;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return storageVolumes;
    }

    @Override
    public final VolumeState getVolumeState(String path) {
        // An empty path yields STATE_UNKNOWN here, while the /proc/mounts check itself would
        // report not mounted.
        VolumeState state = VolumeState.STATE_UNKNOWN;

        if (!TextUtils.isEmpty(path)) {
            // The check is static and ignores the context, so a cleared weak reference still gives
            // a result; creating the checker resets the shared tag.
            ProcMountsStateChecker checker =
                    new ProcMountsStateChecker(contextRef.get());

            state = checker.getMountState(path);
        }

        return state;
    }

    @Override
    public final List<StorageVolume> scanVolumes(boolean rescan) {
        if (rescan) {
            // A rescan discards the shared list; otherwise a non-empty list is returned without
            // reading the file.
            voldVolumes.clear();
        } else {
            if (voldVolumes != null && voldVolumes.size() > 0) {
                return voldVolumes;
            }
        }

        List<StorageVolume> list = readVoldFstab();

        if (list != null && list.size() > 0) {
            // Parsed volumes are appended to the shared list, and that live list is returned,
            // empty if parsing found nothing.
            voldVolumes.addAll(list);
        }

        return voldVolumes;
    }
}
