/*
 * Decides whether a path is mounted by scanning /proc/mounts for a device line whose mount point
 * equals that path exactly. The method is static and needs no context; the constructor only stores
 * the context and sets the shared tag. Any read or parse failure leaves the result at
 * STATE_NOT_MOUNTED rather than unknown.
 */
package com.sohu.common.storage;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 通过/proc/mounts获取存储卡的挂载状态.
 */
public final class ProcMountsStateChecker extends BaseStateChecker {
    /**
     * 构造函数.
     * 
     * @param context
     *            上下文
     */
    public ProcMountsStateChecker(Context context) {
        super(context);
    }

    /**
     * 通过读取/proc/mounts文件中是否含有/dev/开头的路径来查看设备是否挂载
     * 
     * @param realPath
     *            外部存储卡路径
     * @return 存储卡状态
     */
    public static VolumeState getMountState(String realPath) {
        // 存储设备的挂载状态.
        VolumeState state = VolumeState.STATE_NOT_MOUNTED;

        // An empty or null path is reported as not mounted without reading the file.
        if (!TextUtils.isEmpty(realPath)) {
            File file = new File("/proc/mounts");
            FileReader fr = null;
            BufferedReader br = null;

            try {
                fr = new FileReader(file);
                br = new BufferedReader(fr);

                String mounts = null;
                String[] str;

                for (mounts = br.readLine(); mounts != null; mounts =
                        br.readLine()) {
                    String s = tag;
                    StringBuilder sb = new StringBuilder();
                    sb.append("mounts : ").append(mounts);

                    String key = mounts;

                    // Only lines for /dev/ devices count; lines for pseudo filesystems such as
                    // proc begin with other names and are skipped.
                    if (key.startsWith("/dev/")) {
                        // Splits on single whitespace characters, so for "/dev/block/sda1
                        // /mnt/sdcard vfat rw 0 0" the second token is "/mnt/sdcard"; the
                        // comparison is exact, so "/mnt/sdcard/" would not match.
                        str = key.split("\\s");
                        String path = str[1];

                        s = tag;
                        sb = new StringBuilder();
                        sb.append("path = ").append(path);
                        sb.append(',');
                        sb.append("mountPoint = ").append(realPath);

                        if (realPath.equals(path)) {
                            state = VolumeState.STATE_MOUNTED;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                    }
                }

                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        return state;
    }
}
