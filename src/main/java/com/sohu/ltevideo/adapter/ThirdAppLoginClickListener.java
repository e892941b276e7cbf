/*
 * Passes this row's third-party account to the adapter's thirdAppsOnClick listener when tapped;
 * with no listener set, the tap is ignored. The listener is read at click time, so one set after
 * binding still applies.
 */
package com.sohu.ltevideo.adapter;

import android.view.View;

import com.sohu.app.entity.ThirdAppAccountInfo;

/**
 * 第三方帐号登录接口
 */
final class ThirdAppLoginClickListener implements View.OnClickListener {
    private ThirdAppAccountInfo accountInfo;
    private ThirdAppsLoginAdapter adapter;

    ThirdAppLoginClickListener(ThirdAppsLoginAdapter adapter, ThirdAppAccountInfo accountInfo) {
        this.adapter = adapter;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void onClick(View v) {
        if (this.adapter.thirdAppsOnClick != null) {
            this.adapter.thirdAppsOnClick.onAccountClick(this.accountInfo);
        }
    }
}
