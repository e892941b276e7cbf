/*
 * Builds folder paths of the form <external root>/Android/data/<packageName>/<name>/, creating
 * missing levels, and reads system files to find a second storage mount. findExternalStoragePath
 * scans /system/etc/vold.fstab for a mount point other than the primary one; getSdTempVideoDir
 * builds on it, while getTempVideoDir and getStatisticsPlayDir use the primary root and
 * createAppDirs. checkStorageMounted compares both paths against /proc/mounts. packageName is
 * shared state set by setPackageName and is concatenated as is, so before that call the folder
 * segment reads "null".
 */
package com.sohu.common.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class StorageDirUtil {
    private static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Returns null when no mount point is found; otherwise returns the path even if creating it
     * failed, so callers check existence themselves, as CachePathHolder does.
     */
    static String getSdTempVideoDir() {
        String path = "";
        // This call sits outside the try below.
        String sdcard = findExternalStoragePath();
        if (sdcard == null || "".equals(sdcard.trim())) {
            return null;
        }
        File file = new File(sdcard + "/Android/data/" + packageName + "/tempVideo/");
        // mkdirs creates every missing level at once; the fallback below runs only if the result
        // is still not a directory.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // When tempVideo is still missing, the mount point is read again and Android, data and
            // the package folder are each made with mkdir in turn, since mkdir only creates the
            // last segment; tempVideo itself is not retried, and any Exception or Error is
            // dropped.
            if (!file.isDirectory()) {
                sdcard = findExternalStoragePath();
                if (sdcard != null && !"".equals(sdcard.trim())) {
                    File fAndroid = new File(sdcard + "/Android/");
                    if (!fAndroid.isDirectory()) {
                        fAndroid.mkdir();
                    }
                    File fData = new File(sdcard + "/Android/data/");
                    if (!fData.isDirectory()) {
                        fData.mkdir();
                    }
                    File fpackage = new File(sdcard + "/Android/data/" + packageName + "/");
                    if (!fpackage.isDirectory()) {
                        fpackage.mkdir();
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
        path = file.getPath();
        return path;
    }

    // Returns the first dev_mount point in vold.fstab that differs from the primary external storage,
    // otherwise the last dev_mount point read, or null if there is none.
    private static String findExternalStoragePath() {
        String tmpPath = null;
        File vold_fstab = new File("/system/etc/vold.fstab");
        FileReader vold_fstab_Reader = null;
        try {
            // A missing vold.fstab leaves the reader null, which skips the scan and ends at the
            // final return with null.
            vold_fstab_Reader = new FileReader(vold_fstab);
        } catch (FileNotFoundException e) {
        }
        BufferedReader buffReader = null;
        if (vold_fstab_Reader != null) {
            String temp;
            try {
                buffReader = new BufferedReader(vold_fstab_Reader);
                temp = buffReader.readLine();
                while (temp != null) {
                    // A dev_mount line reads "dev_mount <label> <mount_point> ...", so token 2 is
                    // the mount point. Splitting on runs of whitespace keeps that index. A line
                    // with fewer than three tokens is skipped.
                    if (temp.startsWith("dev_mount") && temp.split("\\s+").length > 2) {
                        tmpPath = temp.split("\\s+")[2];
                        // Example: with primary root /mnt/sdcard, lines for /mnt/sdcard then
                        // /mnt/extsd make the first pass continue and the second break, returning
                        // /mnt/extsd; if only /mnt/sdcard is listed, that primary path is
                        // returned.
                        if (!Environment.getExternalStorageDirectory().getAbsolutePath().equals(tmpPath)) {
                            break;
                        }
                    }
                    temp = buffReader.readLine();
                }
                // Each exit closes the FileReader before the BufferedReader wrapping it and
                // swallows IOException from closing; after a read error the mount point found so
                // far is returned, and any other Throwable is rethrown after closing.
                try {
                    if (vold_fstab_Reader != null) {
                        vold_fstab_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e2) {
                }
                return tmpPath;
            } catch (IOException e3) {
                try {
                    if (vold_fstab_Reader != null) {
                        vold_fstab_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e4) {
                }
                return tmpPath;
            } catch (Throwable th) {
                try {
                    if (vold_fstab_Reader != null) {
                        vold_fstab_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e5) {
                }
                throw th;
            }
        }
        // Reached only when vold.fstab could not be opened, since the branch above always returns
        // or throws; both readers are null here and the result is null.
        try {
            if (vold_fstab_Reader != null) {
                vold_fstab_Reader.close();
            }
            if (buffReader != null) {
                buffReader.close();
            }
        } catch (IOException e6) {
        }
        return tmpPath;
    }

    /**
     * Public wrapper; the private check rereads /proc/mounts and vold.fstab on every call and
     * keeps no result.
     */
    public static int getStorageState() {
        return checkStorageMounted();
    }

    // 2: primary and secondary storage mounted, 1: only primary storage mounted, 0: otherwise.
    private static int checkStorageMounted() {
        boolean storageMounted = false;
        boolean externalStorageMounted = false;
        int result = 0;
        File mounts = new File("/proc/mounts");
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // This can equal the primary path when vold.fstab lists only primary storage. Such a line
        // then counts only as primary storage.
        String tfPath = findExternalStoragePath();
        FileReader mounts_Reader = null;
        try {
            mounts_Reader = new FileReader(mounts);
        } catch (FileNotFoundException e) {
        }
        BufferedReader buffReader = null;
        if (mounts_Reader != null) {
            String temp;
            try {
                buffReader = new BufferedReader(mounts_Reader);
                temp = buffReader.readLine();
                while (temp != null) {
                    // Only device lines are checked; in /proc/mounts the mount point is the second
                    // space-separated field, so index 1 after splitting on single whitespace. A
                    // /dev/ line with no whitespace throws ArrayIndexOutOfBoundsException, which
                    // the Throwable branch rethrows after closing.
                    if (temp.startsWith("/dev/")) {
                        String sPath = temp.split("\\s")[1];
                        if (externalPath.equals(sPath)) {
                            externalStorageMounted = true;
                        }
                        if (tfPath != null && tfPath.equals(sPath) && !externalPath.equals(sPath)) {
                            storageMounted = true;
                        }
                    }
                    temp = buffReader.readLine();
                }
                try {
                    if (mounts_Reader != null) {
                        mounts_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e2) {
                }
            } catch (IOException e3) {
                try {
                    if (mounts_Reader != null) {
                        mounts_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e4) {
                }
            } catch (Throwable th) {
                try {
                    if (mounts_Reader != null) {
                        mounts_Reader.close();
                    }
                    if (buffReader != null) {
                        buffReader.close();
                    }
                } catch (IOException e5) {
                }
                throw th;
            }
        }
        try {
            if (mounts_Reader != null) {
                mounts_Reader.close();
            }
            if (buffReader != null) {
                buffReader.close();
            }
        } catch (IOException e6) {
        }
        if (externalStorageMounted && storageMounted) {
            result = 2;
        } else if (!externalStorageMounted || storageMounted) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Creates Android, data and the package folder under the primary root one level at a time with
     * mkdir, skipping levels that exist; a blank root returns early and any Exception or Error is
     * dropped, so callers cannot tell whether it worked.
     */
    private static void createAppDirs() {
        String sdcard;
        try {
            sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (sdcard == null || "".equals(sdcard.trim())) {
                return;
            }
            File fAndroid = new File(sdcard + "/Android/");
            if (!fAndroid.isDirectory()) {
                fAndroid.mkdir();
            }
            File fData = new File(sdcard + "/Android/data/");
            if (!fData.isDirectory()) {
                fData.mkdir();
            }
            File fpackage = new File(sdcard + "/Android/data/" + packageName + "/");
            if (!fpackage.isDirectory()) {
                fpackage.mkdir();
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
    }

    /**
     * Returns null only for a blank primary root; otherwise returns the tempVideo path whether or
     * not it could be created. Unlike getSdTempVideoDir it does not call mkdirs: for a missing
     * folder it builds the parents through createAppDirs, then makes tempVideo with one mkdir.
     */
    public static String getTempVideoDir() {
        String path = "";
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (sdcard == null || "".equals(sdcard.trim())) {
            return null;
        }
        File file = new File(sdcard + "/Android/data/" + packageName + "/tempVideo/");
        try {
            if (!file.isDirectory()) {
                sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (sdcard != null && !"".equals(sdcard.trim())) {
                    File fpackage = new File(sdcard + "/Android/data/" + packageName + "/");
                    if (!fpackage.isDirectory()) {
                        createAppDirs();
                    }
                    fpackage = new File(sdcard + "/Android/data/" + packageName + "/tempVideo/");
                    if (!fpackage.isDirectory()) {
                        fpackage.mkdir();
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
        path = file.getPath();
        return path;
    }

    /**
     * Same steps as getTempVideoDir with the StatisticsPlay folder in place of tempVideo.
     */
    public static String getStatisticsPlayDir() {
        String path = "";
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (sdcard == null || "".equals(sdcard.trim())) {
            return null;
        }
        File file = new File(sdcard + "/Android/data/" + packageName + "/StatisticsPlay/");
        try {
            if (!file.isDirectory()) {
                sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (sdcard != null && !"".equals(sdcard.trim())) {
                    File fpackage = new File(sdcard + "/Android/data/" + packageName + "/");
                    if (!fpackage.isDirectory()) {
                        createAppDirs();
                    }
                    fpackage = new File(sdcard + "/Android/data/" + packageName + "/StatisticsPlay/");
                    if (!fpackage.isDirectory()) {
                        fpackage.mkdir();
                    }
                }
            }
        } catch (Exception e) {
        } catch (Error e2) {
        }
        path = file.getPath();
        return path;
    }
}
