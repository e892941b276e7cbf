/*
 * Routes clicks from the avatar selection dialog's rows to the dialog's listener and then closes
 * the dialog. The listener field is read on each click, so a listener set after this object is
 * built is still used.
 */
package com.sohu.ltevideo.widget;

import android.view.View;

import com.sohu.ltevideo.R;

final class AvatarSelectClickListener implements View.OnClickListener {

    private AvatarSelectDialog dialog;

    AvatarSelectClickListener(AvatarSelectDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Both photo rows dismiss the dialog even when no listener is set, while an unknown view
        // id is ignored and leaves the dialog open.
        switch (v.getId()) {
        case R.id.personal_avatar_mode_a_line:
            if (dialog.mAvatarSelectDialogListener != null) {
                dialog.mAvatarSelectDialogListener.onClickActionHeaderPhoto();
            }
            dialog.dismiss();
            break;
        case R.id.personal_avatar_mode_b_line:
            if (dialog.mAvatarSelectDialogListener != null) {
                dialog.mAvatarSelectDialogListener.onClickActionHeaderCamera();
            }
            dialog.dismiss();
            break;
        case R.id.personal_avatar_btn_cancel:
            dialog.dismiss();
            break;
        default:
            break;
        }

    }
}
