/*
 * Parses the video info JSON returned for an upload and hands each download file to the adapter's
 * download listener. The BooleanCallback learns whether usable info arrived. It gets false for no
 * data, a non-string or blank payload, failed parsing or a null entity, and true just before the
 * files are handed over. A comma-separated downloadurl yields one file per part.
 */
package com.sohu.ltevideo.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sohu.app.DataProvider;
import com.sohu.app.entity.UploadVideoInfo;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.ltevideo.BooleanCallback;

import java.lang.reflect.Type;

/**
 * 上传中点击下载按钮
 */
final class PreloadDataListener implements DataProvider.DataListener {
    private final BooleanCallback callback;
    private UploadAdapter adapter;
    private final VideoUploadEntity entity;

    public PreloadDataListener(UploadAdapter adapter, VideoUploadEntity entity, BooleanCallback callback) {
        this.adapter = adapter;//传递引用为了调用外围类的实例方法
        this.callback = callback;
        this.entity = entity;
    }

    public final BooleanCallback getCallback() {
        return this.callback;
    }

    @Override
    public final void onDataReady(DataProvider.DataHolder data) {
        if (data == null || data.mData == null) {
            if (this.callback != null) {
                this.callback.onFlagChanged(false);
            }
        } else if (data.mData instanceof String) {
            String videoInfoJson = (String) data.mData;
            // A blank string is treated the same as no data.
            if (videoInfoJson == null || "".equals(videoInfoJson.trim())) {
                if (this.callback != null) {
                    this.callback.onFlagChanged(false);
                }
                return;
            }
            Type type = new VideoInfoTypeToken().getType();
            UploadVideoInfo uploadVideoInfo = null;
            // A parse error leaves uploadVideoInfo null, which is reported as false below.
            try {
                uploadVideoInfo = new Gson().fromJson(videoInfoJson, type);
            } catch (JsonParseException e) {
            }
            if (uploadVideoInfo == null || this.entity == null) {
                if (this.callback != null) {
                    this.callback.onFlagChanged(false);
                }
            } else {
                if (this.callback != null) {
                    this.callback.onFlagChanged(true);
                }
                new StringBuilder("url_high :").append(uploadVideoInfo.getUrl_high());
                // The entity's download URL is replaced with the parsed downloadurl, so later
                // reads of the entity see the new value.
                this.entity.setDownloadURL(uploadVideoInfo.getDownloadurl());
                String downloadUrl = this.entity.getDownloadURL();
                String localSDPath = StoragePathHelper.getInstance(this.adapter.ctx).getStoragePath(this.adapter.ctx);
                String[] downloadUrls = null;
                // Only a non-blank value containing a comma is split. For example, "u1,u2" gives
                // two files, while anything else, including null, becomes a one-element array.
                if (!(downloadUrl == null || "".equals(downloadUrl.trim()) || !downloadUrl.contains(","))) {
                    try {
                        downloadUrls = downloadUrl.split(",");
                    } catch (Exception e) {
                    }
                }
                if (downloadUrls == null) {
                    downloadUrls = new String[]{downloadUrl};
                }
                long[] clipsDuration = null;
                // Per-part durations come from clipsDuration_high. If it is empty, one duration is
                // parsed from the entity's video length, and a non-numeric length leaves the array
                // null.
                if (!(uploadVideoInfo.getClipsDuration_high() == null || uploadVideoInfo.getClipsDuration_high().length <= 0)) {
                    clipsDuration = uploadVideoInfo.getClipsDuration_high();
                }
                try {
                    if (clipsDuration == null) {
                        clipsDuration = new long[]{Long.valueOf(this.entity.getVideoLength()).longValue()};
                    }
                } catch (NumberFormatException e2) {
                }
                for (int i = 0; i < downloadUrls.length; i++) {
                    String tmpUrl = downloadUrls[i];
                    // With several parts, the file name and id get the index: filtered title "t"
                    // and id 7 give "t_0"/"70" and "t_1"/"71". A single part keeps "t" and "7".
                    String saveFileName = downloadUrls.length > 1 ? this.adapter.filterFileName(this.entity.getTitle()) + "_" + i : this.adapter.filterFileName(this.entity.getTitle());
                    String fileDuration;
                    try {
                        // A missing duration, from a short or null array, throws and falls back to
                        // the entity's video length string.
                        fileDuration = String.valueOf(clipsDuration[i]);
                    } catch (Exception e3) {
                        fileDuration = this.entity.getVideoLength();
                    }
                    String fileCover = this.entity.getCutCoverURL();
                    String id;
                    if (downloadUrls.length > 1) {
                        id = this.entity.getVideoId() + "" + i;
                    } else {
                        id = this.entity.getVideoId() + "";
                    }
                    String fileType = String.valueOf(9001);
                    // The same id is passed twice, and the file type is always "9001".
                    this.adapter.adapterDownloadListerner.onUploadInfoReady(tmpUrl, localSDPath, id, fileDuration, fileCover, id, fileType, saveFileName);
                }
            }
        } else if (this.callback != null) {
            this.callback.onFlagChanged(false);
        }
    }

    @Override
    public final void onNoData(int reason) {
        if (this.callback != null) {
            this.callback.onFlagChanged(false);
        }
    }
}
