/*
 * Turns message code 1 into a requestTimeStamp call on the held service, on the thread of the
 * handler's Looper; other codes are ignored.
 */
package com.sohu.common.util;

import android.os.Handler;
import android.os.Message;

final class TimeStampHandler extends Handler {
    private TimeStampService service;

    TimeStampHandler(TimeStampService timeStampService) {
        this.service = timeStampService;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.service.requestTimeStamp();
                return;
            default:
                return;
        }
    }
}
