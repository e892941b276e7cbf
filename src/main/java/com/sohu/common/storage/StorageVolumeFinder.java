/*
 * Finds candidate external storage volumes, caches them and answers which are mounted and which
 * one to use. A subclass supplies scanVolumes and getVolumeState; loadVolumes runs the scan, keeps
 * only paths containing a configured name and appends them to a static cache, and
 * getMountedVolumes then checks each cached volume's state. The caches and the name list are
 * static, so every finder instance, of any subclass, shares them. chooseVolume ranks a caller's
 * list by size, and getPreferredVolume matches the mounted list against a saved setting.
 */
package com.sohu.common.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 
 * 存储设备查找类的基类
 * 负责寻找存储设备
 */
public abstract class StorageVolumeFinder {
    /**
     * 日志TAG.
     */
    public final String tag = getClass().getSimpleName();

    static {
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 外部存储卡别名集合.
     */
    private static List<String> possibleSdcardNames;

    /**
     * vold文件中读取到的存储卡列表.
     */
    protected static List<StorageVolume> voldVolumes;

    /**
     * 缓存中的存储卡列表.
     */
    protected static List<StorageVolume> cachedVolumes;

    static {
        // The three lists are created before the names are read, so a missing properties file or
        // key leaves possibleSdcardNames empty rather than null, which in turn disables name
        // filtering in loadVolumes.
        possibleSdcardNames = new ArrayList<String>();
        voldVolumes = new ArrayList<StorageVolume>();
        cachedVolumes = new ArrayList<StorageVolume>();

        // A value "sdcard,extSdCard" yields the two names sdcard and extSdCard.
        readSplitValues(possibleSdcardNames, "possible_sdcard_names", ",");
    }

    /**
     * 弱引用的上下文.
     */
    protected final WeakReference<Context> contextRef;

    /**
     * 存储卡选择器.
     */
    private VolumeChooser volumeChooser = null;

    /**
     * 存储卡查找器的构造函数.
     * 
     * @param context
     *            上下文
     */
    public StorageVolumeFinder(Context context) {
        // A weak reference lets the context be collected while the finder lives, so
        // contextRef.get() may return null.
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 按路径关键字过滤出存储卡.
     * 
     * @param storageVolumes
     *            扫描到的存储卡列表
     * @param possibleSdcardNames
     *            要过滤的路径关键字
     * @return 存储卡列表
     */
    private static List<StorageVolume>
            filterVolumesByName(List<StorageVolume> storageVolumes,
                    List<String> possibleSdcardNames) {
        // If either list is null or empty, the input is returned as is, so with no configured
        // names no volume is filtered out.
        if (storageVolumes != null && storageVolumes.size() > 0
                && possibleSdcardNames != null && possibleSdcardNames.size() > 0) {
            List<StorageVolume> realStorageVolumes =
                    new ArrayList<StorageVolume>();

            for (StorageVolume storageVolume : storageVolumes) {
                if (storageVolume != null
                        && !TextUtils.isEmpty(storageVolume.getPath())) {
                    boolean canContain = false;

                    for (String name : possibleSdcardNames) {
                        // Substring match anywhere in the path: with names sdcard and ext,
                        // "/mnt/sdcard2" and "/storage/ext_sd" are kept while "/mnt/usb" is
                        // dropped. The result may be empty.
                        if (storageVolume.getPath().contains(name)) {
                            canContain = true;
                            break;
                        }
                    }

                    if (canContain) {
                        realStorageVolumes.add(storageVolume);
                    }
                }
            }

            storageVolumes = realStorageVolumes;
        }

        return storageVolumes;
    }

    /**
     * 从sdcard.properties资源文件中读取分隔字符串.
     * 
     * @param list
     *            读取到的分隔结果放在该List中
     * @param key
     *            字符串的键值key
     * @param splitKey
     *            分隔字符串
     */
    private static void readSplitValues(List<String> list, String key,
            String splitKey) {
        try {
            if (list != null && !TextUtils.isEmpty(key)) {
                String value =
                        SdcardPropertiesReader.getInstance().getValue(key);

                if (!TextUtils.isEmpty(value)) {
                    if (!TextUtils.isEmpty(splitKey)) {
                        // split takes a regular expression, so the separator is used as a pattern;
                        // empty pieces and names already present are skipped, so "a,,b,a" adds a
                        // and b.
                        if (value.contains(splitKey)) {
                            String[] strs = value.split(splitKey);

                            if (strs != null && strs.length > 0) {
                                for (int i = 0; i < strs.length; i++) {
                                    String str = strs[i];

                                    if (!TextUtils.isEmpty(str)) {
                                        if (!list.contains(str)) {
                                            list.add(str);
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!list.contains(value)) {
                                list.add(value);
                            }
                        }
                    } else {
                        // This throw is caught by the catch below, so an empty separator ends up
                        // as a silent no-op.
                        throw new RuntimeException("splitKey is empty or null");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 从sdcard.properties资源文件中读取值.
     * 
     * @param map
     *            保存扫描到的键值对
     * @param key
     *            赋值字符串的key
     */
    protected static void loadKeyValuePairs(Map<String, String> map, String key) {
        try {
            if (map != null && !TextUtils.isEmpty(key)) {
                String value =
                        SdcardPropertiesReader.getInstance().getValue(key);

                // Pairs are comma separated and each pair is key#value: "a#x,b#y" maps a to x and
                // b to y.
                String firstSplitKey = ",";
                String secondSplitKey = "#";

                if (!TextUtils.isEmpty(value)) {
                    if (!TextUtils.isEmpty(firstSplitKey)) {
                        if (!TextUtils.isEmpty(secondSplitKey)) {
                            if (value.contains(firstSplitKey)) {
                                String[] vs = value.split(firstSplitKey);

                                if (vs != null && vs.length > 0) {
                                    for (int i = 0; i < vs.length; i++) {
                                        String v = vs[i];

                                        if (!TextUtils.isEmpty(v)) {
                                            if (v.contains(secondSplitKey)) {
                                                String[] kvs =
                                                        v.split(secondSplitKey);

                                                // Only the first two pieces count, so "a#b#c" maps a
                                                // to b; pieces without #, pairs with an empty side
                                                // and keys already in the map are ignored, so the
                                                // first value wins.
                                                if (kvs != null
                                                        && kvs.length >= 2) {
                                                    String k = kvs[0];
                                                    String vv = kvs[1];

                                                    if (!TextUtils.isEmpty(k)
                                                            && !TextUtils
                                                                    .isEmpty(vv)) {
                                                        if (!map
                                                                .containsKey(k)) {
                                                            map.put(k, vv);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (value.contains(secondSplitKey)) {
                                    String[] kvs =
                                            value.split(secondSplitKey);

                                    if (kvs != null && kvs.length >= 2) {
                                        String k = kvs[0];
                                        String v = kvs[1];

                                        if (!TextUtils.isEmpty(k)
                                                && !TextUtils.isEmpty(v)) {
                                            if (!map.containsKey(k)) {
                                                map.put(k, v);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            throw new RuntimeException(
                                    "secondSplitKey is empty or null");
                        }
                    } else {
                        throw new RuntimeException(
                                "firstSplitKey is empty or null");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取存储卡的当前状态.
     * 
     * @param path
     *            存储路径
     * @return 存储卡状态
     */
    public abstract VolumeState getVolumeState(String path);

    /**
     * 来自子类实现的扫描具体存储设备的方法.
     * 
     * @param refresh
     *            是否重新扫描
     * @return List<StorageVolume>
     */
    protected abstract List<StorageVolume> scanVolumes(boolean refresh);

    /**
     * 从缓存的列表中过滤出设置中的存储卡，如果选中了存储卡，返回选中的，如果未选，返回null.
     * 
     * @param context
     *            上下文
     * @return StorageVolume
     */
    public final StorageVolume getPreferredVolume(Context context) {
        // The chooser is created lazily here and in chooseVolume; both install the same size-based
        // default.
        if (volumeChooser == null) {
            volumeChooser = new FileSizeVolumeChooser();
        }

        VolumeChooser chooser = volumeChooser;

        // 真实能用的可选存储列表.
        List<StorageVolume> volumes = getMountedVolumes(context, false);

        // 设置中保存的存储路径.
        String downloadDir =
                SettingsSharedpreferenceTools.getSharedStringData(context,
                        "optimize_storage_path", null);

        // A missing or blank saved path means no preference and yields null even if volumes are
        // mounted.
        if (downloadDir == null || "".equals(downloadDir.trim())) {
            return null;
        }

        for (StorageVolume v : volumes) {
            // Exact string match against each mounted volume's path; a saved path for a volume
            // that is now unmounted or filtered out gives null.
            if (v != null && downloadDir.equals(v.getPath())) { // 找到设置中选中的可用路径.
                return v;
            }
        }

        return null;
    }

    /**
     * 根据选择器从可能的存储卡路径列表中选出一个.
     * 
     * @param storageVolumes
     *            可能的存储卡路径列表
     * @return 最终选中的存储卡路径
     */
    public final StorageVolume chooseVolume(List<StorageVolume> storageVolumes) {
        if (volumeChooser == null) {
            volumeChooser = new FileSizeVolumeChooser();
        }

        // With the default chooser this returns the volume with the largest total size, keeping
        // the earliest on ties, or null for a null or empty list.
        return volumeChooser.chooseVolume(storageVolumes);
    }

    /**
     * 获取完成挂载的存储卡列表.
     * 
     * @param context
     *            上下文
     * @param refresh
     *            是否刷新
     * @return 存储卡列表
     */
    public final List<StorageVolume>
            getMountedVolumes(Context context, boolean refresh) {
        // refresh true forces a fresh scan; false reuses the static cache when it has entries.
        List<StorageVolume> storageVolumes = loadVolumes(refresh);

        if (storageVolumes != null && storageVolumes.size() > 0) {
            List<StorageVolume> mountedVolumes =
                    new ArrayList<StorageVolume>();

            for (StorageVolume storageVolume : storageVolumes) {
                if (storageVolume != null) {
                    // Each check queries the volume's current state and stores it on the volume,
                    // so a cached volume's state reflects the latest call.
                    VolumeState state = storageVolume.updateState(context);

                    if (state == VolumeState.STATE_MOUNTED) {
                        mountedVolumes.add(storageVolume);
                    }
                }
            }

            // A new list is returned, so the shared cache keeps unmounted volumes and a later call
            // can find them mounted.
            storageVolumes = mountedVolumes;
        }

        return storageVolumes;
    }

    /**
     * 扫描并加载所有的存储卡路径到缓存列表.
     * 
     * @param rescan
     *            是否重新扫描
     * @return 扫描到的存储卡列表
     */
    protected List<StorageVolume> loadVolumes(boolean rescan) {
        // 记录扫描到的存储卡.
        List<StorageVolume> storageVolumes = null;

        // A rescan empties the shared cache first; otherwise a non-empty cache short-circuits the
        // scan, while an empty one falls through to scanVolumes.
        if (rescan) {
            cachedVolumes.clear();
        } else {
            if (cachedVolumes != null && cachedVolumes.size() > 0) {
                return cachedVolumes;
            }
        }

        // 由子类扫描存储卡.
        storageVolumes = scanVolumes(rescan);

        // An empty or null scan result is returned directly, leaving the cache empty.
        if (storageVolumes != null && storageVolumes.size() > 0) {
            // 记录过滤的存储卡路径列表.
            List<StorageVolume> removedList = new ArrayList<StorageVolume>();

            // 过滤可能扫描到的不是外部存储卡.
            removedList =
                    filterVolumesByName(storageVolumes, possibleSdcardNames);

            // Filtered volumes are appended, not assigned, so the cache grows across calls unless
            // a rescan cleared it; a scan whose paths all fail the name filter returns the empty
            // cache.
            if (removedList != null && removedList.size() > 0) {
                cachedVolumes.addAll(removedList);
            }

            // 返回过滤的存储卡列表.
            storageVolumes = cachedVolumes;
        }

        // The returned list is usually the static cache itself, so a caller modifying it changes
        // what every finder sees.
        return storageVolumes;
    }

    /**
     * 过滤列表中重复的元素并重新输出过滤后的元素列表.
     * 
     * @param list
     *            需要过滤的列表
     * @return 过滤后的列表
     */
    protected final List<StorageVolume>
            removeDuplicates(List<StorageVolume> list) {
        if (list != null && list.size() > 0) {
            // LinkedHashSet keeps the first occurrence of each path, via StorageVolume.equals, in
            // the original order: paths A, B, A become A, B.
            LinkedHashSet<StorageVolume> volumes =
                    new LinkedHashSet<StorageVolume>(list);
            // The caller's list is rewritten in place and the same object is returned, so it must
            // be modifiable.
            list.clear();
            list.addAll(volumes);
            String s1 = tag;
            StringBuilder sb = new StringBuilder();
            sb.append(getClass().getSimpleName()).
            append(" filterRepeatedElement() storgeVolumes = ").append(list);
        }

        return list;
    }
}
