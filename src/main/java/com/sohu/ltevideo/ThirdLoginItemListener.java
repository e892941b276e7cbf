/*
 * Starts a third-party login when an account entry is tapped. Without a network connection it only
 * shows a toast. Otherwise it opens ThirdLoginActivity with the provider, name, icon, a login
 * action and a login URL built from the provider and time stamp parameters. It then waits for the
 * result under request code 3.
 */
package com.sohu.ltevideo;

import android.content.Intent;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.ThirdAppAccountListener;

/**
 * 第三方登录Item的点击事件监听
 */
final class ThirdLoginItemListener implements ThirdAppAccountListener {
    private LoginActivity activity;

    ThirdLoginItemListener(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public final void onAccountClick(ThirdAppAccountInfo info) {
        // A net state of 0 leads to the check_network toast and nothing else.
        if (NetTools.checkNetState(activity.getApplicationContext()) == 0) {
            ToastTools.getToast(activity.getApplicationContext(), R.string.check_network).show();
        } else {
            // A null account is ignored without any message.
            if (info != null) {
                Intent intent = new Intent(activity, ThirdLoginActivity.class);
                intent.putExtra("provider", info.getProvider());
                intent.putExtra("appName", info.getName());
                // Screens whose screen_size integer is below 2 get the small login icon and all
                // others the large one: a value of 1 picks small, 2 picks large.
                String icon = activity.getResources().getInteger(R.integer.screen_size) < 2 ?
                        info.getIconLoginSmall() : info.getIconLoginLarge();
                intent.putExtra("icon_url", icon);
                intent.putExtra("action", "login");
                intent.putExtra("url", URLFactory.getUserCenterThirdLoginURL(
                        info.getProvider(), TimeStampService.buildTimeStampParams(activity)));
                // NO_HISTORY keeps the login screen out of the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivityForResult(intent, 3);
            }
        }
    }

}
