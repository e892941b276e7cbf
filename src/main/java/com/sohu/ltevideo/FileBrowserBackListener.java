/*
 * Back button for the file browser: climbs one directory by setting mPath to the current file's
 * parent and reloading the list with initLocalFiles.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * @Description 返回上层目录的回调函数
 * 
 */
final class FileBrowserBackListener implements View.OnClickListener {
    private FileBrowserActivity activity;

    FileBrowserBackListener(FileBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity finishes instead of climbing when there is no current file, when the parent
        // path is blank, or when the current path equals ROOT_PATH. So back at the root closes the
        // browser.
        if (null == activity.mLocalFile) {
            activity.finish();
        } else {
            String path = activity.mLocalFile.getParentPath();
            boolean isBlank = null == path || "".equals(path.trim());
            if (isBlank
                    || FileBrowserActivity.ROOT_PATH
                            .equals(activity.mLocalFile.getPath())) {
                activity.finish();
            } else {
                activity.mPath = activity.mLocalFile.getParentPath();
                activity.initLocalFiles(); // 返回上一层
            }
        }
    }
}
