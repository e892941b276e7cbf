package com.sohu.ltevideo.service.autoupload;

/**
 * UploadMatchResult
 * <ul>
 * 功能描述：上传匹配结果类
 * </ul>
 */
final class UploadMatchResult {
    /** The valid */
    private boolean valid;

    /** The index */
    private int index;

    /**
     * Instantiates a new upload match result
     * 
     * @param index the index
     */
    public UploadMatchResult(int index) {
        // A result is only built for a match, so valid is always true. The index points into the
        // list given to containsUpload and holds only until that list changes.
        this.index = index;
        this.valid = true;
    }

    /**
     * Gets the index
     * 
     * @return int index
     */
    public final int getIndex() {
        return index;
    }

    /**
     * Is the valid
     * 
     * @return boolean valid
     */
    public final boolean isValid() {
        return valid;
    }
}
