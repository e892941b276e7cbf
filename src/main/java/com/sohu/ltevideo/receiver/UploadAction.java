/*
 * Single-method contract implemented by the charging and new-shoot upload tasks.
 */
package com.sohu.ltevideo.receiver;

interface UploadAction {
    void execute();
}
