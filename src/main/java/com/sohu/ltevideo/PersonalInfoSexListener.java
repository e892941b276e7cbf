/*
 * Shows the sex picked in the selector as text on the activity's sex label.
 */
package com.sohu.ltevideo;

import com.sohu.ltevideo.widget.OnSexChangedListener;

final class PersonalInfoSexListener implements OnSexChangedListener {
    private PersonalInfoModifyActivity activity;

    PersonalInfoSexListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    public final void onSexChanged(int index) {
        if (activity.mTVSex != null) {
            // Index 1 and 2 each map to one fixed label; any other index, or a missing label view,
            // leaves the text unchanged.
            switch (index) {
                case 1:
                    activity.mTVSex.setText("男");
                    return;
                case 2:
                    activity.mTVSex.setText("女");
                    return;
                default:
                    return;
            }
        }
    }
}
