/*
 * Handles the parsed login reply from the user center. On status 0 it fills in the returned user
 * with the activity's app name, provider and icon URL, decodes the nickname, and hands the user to
 * the user store, whose callback completes the login. A null holder, a null parsed object or
 * onNoData closes the activity at once. Any other status leaves the activity open.
 */
package com.sohu.ltevideo;

import com.sohu.app.DataProvider;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UserCenterLoginResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 第三方登录结果的DataListener
 * 
 */
final class LoginDataListener implements DataProvider.DataListener {

    private ThirdLoginWebViewClient client;

    LoginDataListener(ThirdLoginWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onDataReady(DataProvider.DataHolder result) {
        if (result == null) {
            client.activity.finish();
            return;
        }
        // The parsed object is expected to be the login response produced with the login type
        // token.
        UserCenterLoginResponse loginResponse = (UserCenterLoginResponse) result.mParsedObject;
        if (loginResponse == null) {
            client.activity.finish();
        } else if (loginResponse.getStatus() == 0) {
            SohuUser user = loginResponse.getSohuUser();
            // State "0" is set before saving, so the stored record carries it.
            user.setState("0");
            user.setAppName(client.activity.appName);
            user.setProvider(client.activity.provider);
            user.setThirdPhoto(client.activity.icon_url);
            try {
                // 服务器返回的呢称经过utf-8编码,保存前解码
                user.setNickName(URLDecoder.decode(user.getNickName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // If decoding fails, the nickname is saved as received.
                e.printStackTrace();
            }
            
            // 登录成功写入数据库的SohuAccessProvider中，
            // 写入后更新ConfigurationSharedPreferences中的SharePreferenceNames.WHETHER_LOGIN为True/SharePreferenceNames.WHETHER_AUTO_LOGIN为True
            SohuUserAccess.addOrUpdate(user, new LoginDbResultListener(client, user));
        }
        // 其他状态时不做处理

    }

    @Override
    public void onNoData(int errorCode) {
        client.activity.finish();
    }
}
