/*
 * A DataBinder whose bind ignores all its arguments, so DataLoadTask can load data without using
 * the bytes.
 */
package com.sohu.ltevideo.utils;

import com.sohu.app.dataloader.DataBinder;

final class NoOpDataBinder implements DataBinder {
    NoOpDataBinder() {
    }

    public final void bind(Object obj, byte[] data, int i) {
    }
}
