/*
 * Dialog button callback that reopens the avatar picker on the owning PersonalInfoModifyActivity.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class AvatarDialogClickListener implements DialogInterface.OnClickListener {
    private PersonalInfoModifyActivity activity;

    AvatarDialogClickListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    /**
     * Whichever button was pressed, the same picker is shown; which is not consulted.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showAvatarSelectDialog();
    }
}
