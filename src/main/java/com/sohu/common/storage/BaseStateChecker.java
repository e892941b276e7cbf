/*
 * Base for mount-state checkers: keeps the context softly reachable and a log tag shared by every
 * subclass.
 */
package com.sohu.common.storage;

import android.content.Context;

import java.lang.ref.SoftReference;

/**
 * 存储卡状态检测器的基类.
 */
public abstract class BaseStateChecker {
    /**
     * 日志TAG.
     */
    protected static String tag = null;

    /**
     * 软引用的上下文.
     */
    protected SoftReference<Context> contextRef;

    /**
     * 状态管理器的构造函数.
     * 
     * @param context
     *            上下文
     */
    public BaseStateChecker(Context context) {
        contextRef = new SoftReference<Context>(context);
        // The tag is static, so each construction overwrites it with the newest subclass's simple
        // name.
        tag = getClass().getSimpleName();
    }
}
