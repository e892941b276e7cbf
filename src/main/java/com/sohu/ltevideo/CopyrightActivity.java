/*
 * Shows the terms-of-service screen and puts the app version into the platform text, locking the
 * screen orientation when the resources turn off auto-rotation.
 */
package com.sohu.ltevideo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.sohu.app.appHelper.AppVersionHelper;

/**
 *
 * 服务使用条款页面，显示版本信息
 * 
 */
public class CopyrightActivity extends SohuActivityRoot {

    private void loadVersionInfo() {

        
            String versionInfo = AppVersionHelper
                    .getAppVersion(this);

            TextView versionTv = (TextView) findViewById(R.id.copyright_textView2);
            versionTv.setText(String.format(
                    getString(R.string.copyright_platform), versionInfo));

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.copyright_activity);
            
            // 不支持自动旋转时按配置固定屏幕方向
            if (!getResources().getBoolean(R.bool.support_auto_orientation)) {
                // A value of 0 forces landscape, and any other value forces portrait.
                int ori = getResources().getInteger(R.integer.origentation);
                if (ori == 0) { // 横屏
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else { // 竖屏
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            loadVersionInfo();

    }

}
