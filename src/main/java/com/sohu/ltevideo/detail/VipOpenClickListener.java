/*
 * Sends the user to the VIP opening screen when logged in, and to login otherwise.
 */
package com.sohu.ltevideo.detail;

import android.content.Intent;
import android.view.View;

import com.sohu.ltevideo.LoginActivity;
import com.sohu.ltevideo.VipOpenActivity;

final class VipOpenClickListener implements View.OnClickListener {
    private VideoDetailActivity activity;

    VipOpenClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        if (this.activity.isLogin()) {
            intent.setClass(this.activity.getApplicationContext(), VipOpenActivity.class);
        } else {
            intent.setClass(this.activity.getApplicationContext(), LoginActivity.class);
        }
        // Both targets use request code 5, so the result arrives under the same code either way.
        this.activity.startActivityForResult(intent, 5);
    }
}
