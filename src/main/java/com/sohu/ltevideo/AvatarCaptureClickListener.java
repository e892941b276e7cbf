/*
 * Routes clicks on the avatar picker to the capture activity: one row picks an existing photo, the
 * other opens the camera, and cancel closes the activity. Clicks from views with any other id do
 * nothing.
 */
package com.sohu.ltevideo;

import android.view.View;

/**
 * Biz : Listener of elements on SohuImageCaptureActivity.
 */
final class AvatarCaptureClickListener implements View.OnClickListener
{
    private SohuImageCaptureActivity activity;

    AvatarCaptureClickListener(SohuImageCaptureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.personal_avatar_mode_a_line:
            activity.onClickActionHeaderPhoto();
            break;

        case R.id.personal_avatar_mode_b_line:
            activity.onClickActionHeaderCamera();
            break;

        case R.id.personal_avatar_btn_cancel:
            activity.finish();
            break;
        }
    }
}
