/*
 * Asks the platform storage service for a path's mount state through reflection and maps the
 * returned string onto VolumeState. The context comes from the soft reference kept by the base
 * class, so a reclaimed context yields STATE_UNKNOWN, as does any reflective failure.
 */
package com.sohu.common.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 通过StorageManager获取存储卡的挂载状态.
 */
public final class StorageManagerStateChecker extends BaseStateChecker {
    /**
     * 通过StorageManager获取存储卡的挂载状态构造函数.
     * 
     * @param context
     *            上下文
     */
    public StorageManagerStateChecker(Context context) {
        super(context);
    }

    /**
     * 通过StorageManager获取存储卡的挂载状态.
     * 
     * @param path
     *            存储卡路径
     * @return 存储状态
     */
    public final VolumeState getVolumeState(String path) {
        // 返回的存储卡状态.
        VolumeState state = VolumeState.STATE_UNKNOWN;

        // Unlike the context and reflection failures, an empty path is reported as definitely not
        // mounted.
        if (TextUtils.isEmpty(path)) {
            state = VolumeState.STATE_NOT_MOUNTED;
        } else {
            if (contextRef == null || contextRef.get() == null) {// 上下文为空，下面的无法进行.
                state = VolumeState.STATE_UNKNOWN;
            } else {
                Object mStorageManager =
                        contextRef.get().getSystemService(Context.STORAGE_SERVICE);

                if (mStorageManager == null) {
                    state = VolumeState.STATE_UNKNOWN;
                } else {
                    Class<?> mStorageManagerClazz = mStorageManager.getClass();

                    try {
                        // getVolumeState(String) is looked up by name on the service's runtime
                        // class, so no compile-time reference to it is needed; if it is absent,
                        // getMethod throws and the catch below returns STATE_UNKNOWN.
                        Method mMethod =
                                mStorageManagerClazz.getMethod("getVolumeState",
                                        String.class);

                        if (mMethod == null) {
                            state = VolumeState.STATE_UNKNOWN;
                        } else {
                            String str =
                                    (String) mMethod.invoke(mStorageManager,
                                            path);

                            // Only the mounted and unmounted strings map to definite states; any
                            // other string, such as one for a read-only or removed medium, falls
                            // to STATE_UNKNOWN.
                            if (Environment.MEDIA_MOUNTED.equals(str)) {
                                state = VolumeState.STATE_MOUNTED;
                            } else if (Environment.MEDIA_UNMOUNTED.equals(str)) {
                                state = VolumeState.STATE_NOT_MOUNTED;
                            } else {
                                state = VolumeState.STATE_UNKNOWN;
                            }
                        }
                    } catch (Exception e) {
                        String s = tag;
                        StringBuilder sb = new StringBuilder();
                        sb.append("Exception e = ").append(e.getMessage());

                        state = VolumeState.STATE_UNKNOWN;
                    }
                }
            }
        }

        return state;
    }
}
