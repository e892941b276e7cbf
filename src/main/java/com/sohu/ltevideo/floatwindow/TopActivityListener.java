package com.sohu.ltevideo.floatwindow;

/**
 * 
 * 监听当前最近的TopActivity的变化
 * 
 */
public interface TopActivityListener {
    /**
     * 当Activity切换的时候，通知执行相应的操作。
     * 
     * @param packageName
     *            新的Activity包名称
     */
    void notifyTopActivityChange(String packageName);
}
