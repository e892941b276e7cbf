/*
 * Declares one callback with no arguments, which callers run by calling execute.
 */
package com.sohu.ltevideo.detail;

public interface ActionCallback {
    /** 回调接口 */
    void execute();
}
