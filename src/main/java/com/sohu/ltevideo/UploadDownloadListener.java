/*
 * Forwards resolved upload video info to the activity's download method, passing every field
 * unchanged plus a trailing 0 argument.
 */
package com.sohu.ltevideo;

final class UploadDownloadListener implements UploadInfoCallback {

    private UploadActivity activity;

    UploadDownloadListener(UploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadInfoReady(String url, String saveDir, String saveFileName,
            String picUrl, String title, String pid, String sid, String duration) {
        activity.downLoadVideo(url, saveDir, saveFileName, picUrl, title, pid, sid, duration, 0);
    }
}
