/*
 * Mirrors the checkbox onto the upload activity's release button after each toggle. Checked
 * enables the button and unchecked disables it, so it is never enabled while the box is clear.
 */
package com.sohu.ltevideo;

import android.widget.CompoundButton;

/** “发布视频”的监听器 */
final class ReleaseCheckedListener implements CompoundButton.OnCheckedChangeListener
{
    private NewUploadInfoActivity activity;

    ReleaseCheckedListener(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        if (!isChecked)
        {
            activity.mBtnRealease.setEnabled(false);
        }
        else
        {
            activity.mBtnRealease.setEnabled(true);
        }
    }
}
