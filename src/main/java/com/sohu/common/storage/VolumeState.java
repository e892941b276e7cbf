/*
 * Three mount states reported by the checkers and finders, where STATE_UNKNOWN marks a check that
 * could not decide.
 */
package com.sohu.common.storage;

/**
 * 存储设备的挂载状态.
 */
public enum VolumeState {
    /**
     * 已经挂载的状态.
     */
    STATE_MOUNTED,

    /**
     * 未挂载的状态.
     */
    STATE_NOT_MOUNTED,

    /**
     * 无法正确检测存储卡挂载状态.
     */
    STATE_UNKNOWN;

    /**
     * 覆盖enum的toString方法，更加易读地输出存储卡状态.
     * 
     * @return @see java.lang.Enum#toString()
     */
    public final String toString() {
        // Each branch yields the constant's own name, the same text as super.toString().
        String s = super.toString();

        if (this == STATE_MOUNTED) {
            s = "STATE_MOUNTED";
        } else if (this == STATE_NOT_MOUNTED) {
            s = "STATE_NOT_MOUNTED";
        } else if (this == STATE_UNKNOWN) {
            s = "STATE_UNKNOWN";
        }

        return s;
    }
}
