/*
 * Starts an asynchronous GET for the server switch configuration, parsed as
 * OpenAPIWrap.ServerControlSwitch and delivered to a SwitchDataBinder.
 */
package com.sohu.common.util;

import android.content.Context;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.openapi.entity.OpenAPIWrap.ServerControlSwitch;
import com.sohu.app.openapi.entity.OpenAPIWrap;

import org.apache.http.client.methods.HttpGet;

public final class ServerControlSwitchLoader {
    static Context appContext;

    public static void requestServerControlSwitch(Context context) {
        // Kept statically because SwitchDataBinder sends its broadcast through this context, so it
        // must be set before the response arrives.
        appContext = context;
        String url = URLFactory.getServerControlSwitchUrl();
        AsyncDataLoaderParam param = new AsyncDataLoaderParam();
        param.setRequest(new HttpGet(url));
        param.setLoadMode(2);
        param.setDataType(OpenAPIWrap.ServerControlSwitch.class);
        param.setCheckMode(1);
        AsyncDataProvider.getData(param, new SwitchDataBinder());
    }
}
