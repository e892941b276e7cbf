/*
 * Starts third-party login for an account selected on the registration screen, ignoring a null
 * account. It passes the provider, name, an icon address, the "login" action and a login URL to
 * ThirdLoginActivity, then waits for its result.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.ThirdAppAccountListener;

final class ThirdLoginSelectListener implements ThirdAppAccountListener {
    private RegistActivity activity;

    ThirdLoginSelectListener(RegistActivity activity) {
        this.activity = activity;
    }

    /**
     * 第三方登录
     * 
     * @param account
     *            第三方账号
     */
    @Override
    public final void onAccountClick(ThirdAppAccountInfo account) {
        // 跳转到第三方登录界面
        if (account != null) {
            Intent intent = new Intent(activity, ThirdLoginActivity.class);
            intent.putExtra("provider", account.getProvider());
            intent.putExtra("appName", account.getName());
            // A screen_size integer below 2 picks the small login icon; 2 or more picks the large
            // one.
            intent.putExtra("icon_url", activity.getResources().getInteger(
                    R.integer.screen_size) < 2 ? account.getIconLoginSmall()
                    : account.getIconLoginLarge());
            intent.putExtra("action", "login");
            // The URL is built from the provider plus timestamp parameters taken at click time.
            intent.putExtra(
                    "url",
                    URLFactory.getUserCenterThirdLoginURL(
                            account.getProvider(),
                            TimeStampService.buildTimeStampParams(activity)));
            // NO_HISTORY keeps the login screen out of the back stack once the user leaves it. The
            // result returns to RegistActivity with REQUEST_THIRD_LOGIN.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivityForResult(intent, RegistActivity.REQUEST_THIRD_LOGIN);
        }
    }
}
