/*
 * Starts the fetch of new push items for a service request. It builds the push data URL from the
 * stored last push timestamp and, when the user is marked logged in, the user's passport. It then
 * starts an asynchronous load whose PushDataListener continues the flow using the message copy
 * kept in this object.
 */
package com.sohu.ltevideo.service.push.fetch;

import android.content.Context;
import android.os.Message;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.ltevideo.service.MessageResolver;
import com.sohu.ltevideo.service.ServiceRequest;

public final class PushFetcher implements MessageResolver
{
    /**
     * Kept as a copy because the Looper recycles a delivered Message once its handler returns,
     * while PushDataListener reads this one later.
     */
    Message message;

    public PushFetcher()
    {
        message = Message.obtain();
    }

    @Override
    public final void resolveMessage(Message message)
    {
        this.message.copyFrom(message);
        long lastPushTimeStamp = ConfigurationSharedPreferences.getLastPushTimeStamp(((ServiceRequest) this.message.obj).getContext());
        ServiceRequest serviceRequest = (ServiceRequest) this.message.obj;

        boolean isLogin = false;
        String passport = "";
        Context context = serviceRequest.getContext();
        boolean isAutoLogin = ConfigurationSharedPreferences.getIsAutoLogin(context);
        boolean isLogined = ConfigurationSharedPreferences.getIsLogin(context);
        // Either the auto-login flag or the login flag counts. With neither set, or with no
        // current user, the passport stays empty.
        isLogin = isAutoLogin || isLogined;
        if (isLogin)
        {
            SohuUser user = UserConstants.getInstance().getUser();
            if (user != null)
            {
                passport = user.getPassport();
            }
        }
        String url = URLFactory.getPushDataUrl(String.valueOf(lastPushTimeStamp), passport);

        new StringBuilder().append("get pushMsg url: ").append(url).toString();

        DataProvider.getInstance().getDataWithContext(serviceRequest.getAppContext(), url, new PushDataListener(this), 0, false);

        UserActionLogItem userActionLogItem = new UserActionLogItem();
        userActionLogItem.setStartTime(String.valueOf(System.currentTimeMillis()));
        userActionLogItem.setActionId(21009);
    }
}
