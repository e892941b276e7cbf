/*
 * A Runnable that loads one key through the DataProvider's type-1 loader, passing the key as both
 * arguments, and throws the result away through a NoOpDataBinder. Looper.prepare runs first, so
 * the task must run on a thread that has no Looper yet.
 */
package com.sohu.ltevideo.utils;

import android.os.Looper;

import com.sohu.app.DataProvider;

final class DataLoadTask implements Runnable {
    private String dataKey;
    private int dataType;
    private DataProvider provider;

    DataLoadTask(DataProvider dataProvider, String key) {
        this.provider = dataProvider;
        this.dataType = 1;
        this.dataKey = key;
    }

    public final void run() {
        Looper.prepare();
        this.provider.selectDataLoader(this.dataType, true).getData(this.dataKey, this.dataKey, new NoOpDataBinder());
    }
}
