package com.sohu.app.ointerface;

/**
 * Outcome of editing the details of an uploaded video.
 */
public interface ModifyUploadVideoListener {
    void onModifyFailed();

    void onModifySuccessful();
}
