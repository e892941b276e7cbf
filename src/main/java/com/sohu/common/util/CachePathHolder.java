/*
 * Resolves the folder used as the video cache for a numeric type and keeps the last answer in two
 * static fields, so a repeat call with the same type returns it without touching storage or
 * preferences. Type 1 prefers the tempVideo folder on the vold.fstab mount point, type 2 reads a
 * user-set path from shared preferences, and any other type uses the primary tempVideo folder.
 */
package com.sohu.common.util;

import android.content.Context;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.io.File;

public final class CachePathHolder {
    private static int cacheType;
    private static String cachedPath;

    /**
     * The synchronized static method and the inner block both lock CachePathHolder.class, so the
     * block re-enters the same monitor and all access to the two fields happens under it.
     */
    public static synchronized String getCacheDir(Context context, int dirType) {
        String result = "";
        synchronized (CachePathHolder.class) {
            // Recomputes when the cache is null, blank, starts with "null", or was filled for
            // another type; e.g. calls with types 1, 1, 2 compute, reuse, then compute again and
            // overwrite.
            if (cachedPath == null || "".equals(cachedPath.trim()) || cachedPath.startsWith("null") || cacheType != dirType) {
                cacheType = dirType;
                // Without a context the primary folder is used for any type and cached under
                // dirType, so a later call with a context and the same type gets it back without
                // reading preferences.
                if (context == null) {
                    result = StorageDirUtil.getTempVideoDir();
                } else {
                    String userDefinedDir;
                    File tmpFile;
                    switch (dirType) {
                        case 1:
                            result = StorageDirUtil.getSdTempVideoDir();
                            // getSdTempVideoDir yields null when no mount point is found; the
                            // secondary path is kept only if its folder exists or mkdirs creates
                            // it, otherwise control reaches the primary fallback.
                            if (result != null) {
                                tmpFile = new File(result);
                                if (tmpFile.exists() || tmpFile.mkdirs()) {
                                    break;
                                }
                            }
                            result = StorageDirUtil.getTempVideoDir();
                            break;
                        case 2:
                            if (context != null) {
                                userDefinedDir = SettingsSharedpreferenceTools.getSharedStringData(context.getApplicationContext(), "video_cache_user_defined_path", SettingsSharedpreferenceTools.default_video_cache_user_defined_path);
                                // A blank preference is replaced by the primary folder, and the
                                // stored dir type is set to 0, before the folder is checked.
                                if (userDefinedDir == null || "".equals(userDefinedDir.trim())) {
                                    userDefinedDir = StorageDirUtil.getTempVideoDir();
                                    SettingsSharedpreferenceTools.setSharedData(context.getApplicationContext(), "video_cache_user_defined_path", userDefinedDir);
                                    SettingsSharedpreferenceTools.setSharedData(context.getApplicationContext(), "video_cache_dir_type", 0);
                                }
                                tmpFile = new File(userDefinedDir);
                                // If the user directory cannot be created, its absolute path is
                                // stored and the type is reset to 0. The primary tempVideo path
                                // is returned instead.
                                if (!tmpFile.exists() && !tmpFile.mkdirs()) {
                                    userDefinedDir = tmpFile.getAbsolutePath();
                                    SettingsSharedpreferenceTools.setSharedData(context.getApplicationContext(), "video_cache_user_defined_path", userDefinedDir);
                                    SettingsSharedpreferenceTools.setSharedData(context.getApplicationContext(), "video_cache_dir_type", 0);
                                    userDefinedDir = StorageDirUtil.getTempVideoDir();
                                }
                                result = userDefinedDir;
                                break;
                            }
                            result = null;
                            break;
                        default:
                            result = StorageDirUtil.getTempVideoDir();
                            break;
                    }
                }
                cachedPath = result;
            } else {
                result = cachedPath;
            }
        }
        return result;
    }
}
