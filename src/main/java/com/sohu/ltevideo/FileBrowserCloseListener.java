/*
 * Close button handler that finishes the FileBrowserActivity at once, at whatever directory depth
 * it is showing.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * @Description 文件浏览器 关闭回调
 * 
 */
final class FileBrowserCloseListener implements View.OnClickListener {
    private FileBrowserActivity activity;

    FileBrowserCloseListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
