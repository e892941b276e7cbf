/*
 * Holds, with no setters, the play ids, file paths and keys of one item as the values of the map
 * that resolve methods update. Any of the lists may be null, since AbstractDownloadItem returns
 * null keys and PlainDownloadItem returns null paths.
 */
package com.sohu.ltevideo.download.model;

import java.util.List;

public final class DownloadSnapshot {

    public DownloadSnapshot(List<String> playIds, List<String> filePaths, List<String> keys) {
        super();
        this.playIds = playIds;
        this.filePaths = filePaths;
        this.keys = keys;
    }

    private List<String> playIds;

    private List<String> filePaths;

    private List<String> keys;

    public final List<String> getPlayIds() {
        return playIds;
    }

    public final List<String> getFilePaths() {
        return filePaths;
    }

    public final List<String> getKeys() {
        return keys;
    }

}
