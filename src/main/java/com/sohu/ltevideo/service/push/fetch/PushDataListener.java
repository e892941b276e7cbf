/*
 * Receives the response of the push fetch and moves the service request to its next subservice. A
 * body that parses into a PushMessage with a data list sends the request on to notification
 * handling, with that PushMessage attached. An unparsable body, a missing data list or no data at
 * all marks the request finished. Each branch writes its flags into the shared request intent
 * before posting a copy of the fetcher's saved message.
 */
package com.sohu.ltevideo.service.push.fetch;

import android.os.Message;

import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.parser.json.JsonDataFactory;
import com.sohu.app.push.entity.PushMessage;
import com.sohu.ltevideo.service.ServiceRequest;

final class PushDataListener implements DataListener
{
    private PushFetcher fetcher;

    PushDataListener(PushFetcher fetcher)
    {
        this.fetcher = fetcher;
    }

    @Override
    public final void onDataReady(DataHolder dataHolder)
    {
        PushMessage pushMessage = null;

        if (dataHolder != null && dataHolder.mData != null)
        {
            pushMessage = JsonDataFactory.getPushMessage(dataHolder.mData.toString());
            if (pushMessage != null && pushMessage.getData() != null)
            {
                new StringBuilder().append("pushMsg size: ").append(pushMessage.getData().size()).toString();

                ServiceRequest serviceRequest = (ServiceRequest) fetcher.message.obj;
                Message notiMessage = serviceRequest.getHandler().obtainMessage();

                // change sub service flag
                serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.handle.notification");
                serviceRequest.getIntent().putExtra("push_msg_key", pushMessage);

                // copyFrom brings over what and obj from the saved message, while the target stays
                // the handler that obtained this one.
                notiMessage.copyFrom(fetcher.message);

                serviceRequest.getHandler().sendMessage(notiMessage);

                return;
            }
        }

        ServiceRequest serviceRequest = (ServiceRequest) fetcher.message.obj;
        Message endMessage = serviceRequest.getHandler().obtainMessage();

        // change sub service flag
        serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.push.finished");
        // pushMessage is null here or was parsed without data; either is stored as is.
        serviceRequest.getIntent().putExtra("push_msg_key", pushMessage);

        endMessage.copyFrom(fetcher.message);

        serviceRequest.getHandler().sendMessage(endMessage);
    }

    @Override
    public final void onNoData(int statusCode)
    {
        ServiceRequest serviceRequest = (ServiceRequest) fetcher.message.obj;
        Message endMessage = serviceRequest.getHandler().obtainMessage();

        // change sub service flag
        serviceRequest.getIntent().putExtra("subservice", "com.sohu.ltevideo.service.push.finished");

        endMessage.copyFrom(fetcher.message);

        serviceRequest.getHandler().sendMessage(endMessage);
    }

}
