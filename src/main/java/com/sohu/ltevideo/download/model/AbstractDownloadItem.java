/*
 * Base for items that group finished downloads: the state is fixed to FINISHED, and size,
 * formatted size and file paths are all derived from the episode list kept by DownloadItem.
 * getKeys returns null here, so callers get the file paths instead.
 */
package com.sohu.ltevideo.download.model;

import com.sohu.app.entity.VideoDownload;
import com.sohu.common.task.TaskState;
import com.sohu.common.util.FormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDownloadItem extends DownloadItem {

    public AbstractDownloadItem(String categoryId, String subjectId) {
        super(categoryId, subjectId, TaskState.FINISHED);
    }

    @Override
    public String getKey() {
        return "key_finish";
    }

    @Override
    public final long getSize() {
        return getTotalSize();
    }

    @Override
    public final String getSizeText() {
        return FormatUtil.formatFileSize(getTotalSize());
    }

    @Override
    public final List<String> getKeys() {
        return null;
    }

    @Override
    public final List<String> getFilePaths() {
        List<String> ret = new ArrayList<String>();
        if (getItems() != null) {
            for (VideoDownload v : getItems()) {
                if (v != null) {
                    // A path joins the save directory, the separator and the file name with a
                    // leading dot; null episodes are skipped.
                    ret.add(v.getSaveDir() + File.separator + "." + v.getSaveFileName());
                }
            }
        }
        return ret;
    }
}
