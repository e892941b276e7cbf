/*
 * Runs after the logged-in user has been saved. On success it turns on auto-login and the
 * logged-in flag, sets the current user, starts upload sync if needed, broadcasts a user-change
 * event, sets result code 4 and records a statistic. The activity is finished whether or not the
 * save succeeded, so a failed save sets no result here.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.constants.UserConstants;
import com.sohu.app.database.helper.DBExecListener;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.statistics.Statistics;
import com.sohu.common.db.EventCenter;
import com.sohu.ltevideo.synchronizer.SynchronizeUploadHelper;

/** 
 * 登录状态更新完成的回调
 *
 */
final class LoginDbResultListener implements DBExecListener {

    /**
     * Gives access to the login activity, which this callback updates and finishes.
     */
    private ThirdLoginWebViewClient webClient;

    /**
     * The user that was just saved, which becomes the current user on success.
     */
    private SohuUser user;

    LoginDbResultListener(ThirdLoginWebViewClient webClient,final SohuUser user) {
        this.webClient = webClient;
        this.user = user;
    }

    @Override
    public void onResult(boolean successed) {
        if (successed) {
            // 修改自动登录状态
            ConfigurationSharedPreferences.setIsAutoLogin(webClient.activity, true);
            // 修改用户登录状态
            ConfigurationSharedPreferences.setIsLogin(webClient.activity, true);
            // 修改登录用户信息
            UserConstants.getInstance().setUser(user);

            // 用户登录成功后, 启动同步服务
            SynchronizeUploadHelper.triggerUploadIfNeeded(webClient.activity);

            // 用户登录信息发生改变后, 通知各个界面更新
            EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
            
            // 登录成功后 finishActivity设置resultCode   Sohu用户信息数据库中的状态改变
            Intent resultIntent = new Intent();
            // The intent carries no extras, so the caller sees only result code 4.
            webClient.activity.setResult(4, resultIntent);
            Statistics.startRecord_userBehavior(
                    webClient.activity.getApplicationContext(), "13004", "", String.valueOf(System.currentTimeMillis()), "", "1","","1");
        }
        // 销毁Activity
        webClient.activity.finish();
    }
}
