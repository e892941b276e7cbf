/*
 * Receives the parsed timestamp response for a TimeStampService; a status of 0 stores the value in
 * the static TimeStampService.timeStamp and persists it through the service's appContext. If
 * sendBroadcastFlag is set it is reset before broadcasting, so one set flag yields one broadcast.
 * Other statuses, null holders and onNoData change nothing.
 */
package com.sohu.common.util;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.DataProvider;
import com.sohu.app.entity.TimeStampAttachment;

final class TimeStampDataListener implements DataProvider.DataListener {
    private TimeStampService service;

    TimeStampDataListener(TimeStampService timeStampService) {
        this.service = timeStampService;
    }

    @Override
    public final void onNoData(int resultCode) {
    }

    @Override
    public final void onDataReady(DataProvider.DataHolder dataHolder) {
        if (dataHolder != null && dataHolder.mParsedObject != null) {
            TimeStampAttachment timeStampAttachment = (TimeStampAttachment) dataHolder.mParsedObject;
            if (timeStampAttachment != null && timeStampAttachment.getStatus() == 0) {
                TimeStampService.timeStamp = timeStampAttachment.getTs();
                TimeStampService.saveTimeStamp(this.service.appContext, TimeStampService.timeStamp);
                if (TimeStampService.sendBroadcastFlag) {
                    TimeStampService.resetSendBroadcastFlag();
                    TimeStampService.sendTimeStampBroadcast(this.service);
                }
            }
        }
    }
}
