/*
 * One click handler shared by the profile edit screen's views: it switches on the clicked view's
 * id and calls the matching activity action for the avatar, nickname, sex, birthday, cancel and
 * save controls.
 */
package com.sohu.ltevideo;

import android.view.View;

final class PersonalInfoClickListener implements View.OnClickListener {
    private PersonalInfoModifyActivity activity;

    PersonalInfoClickListener(PersonalInfoModifyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.personal_info_modify_activity_image_layout:
                    this.activity.showAvatarSelectDialog();
                    return;
                case R.id.personal_info_modify_nickname:
                    // Tapping the nickname field only changes its background state through
                    // setViewChangedBackground; no other action runs.
                    this.activity.setViewChangedBackground(this.activity.mETNickName, false, true);
                    return;
                case R.id.personal_info_modify_sex_layout:
                    this.activity.onClickActionSex();
                    return;
                case R.id.personal_info_modify_birthday_layout:
                    this.activity.onClickActionBirtyday();
                    return;
                case R.id.personal_info_modify_cancel:
                    this.activity.onClickActionCancel();
                    return;
                case R.id.personal_info_modify_save:
                    this.activity.onClickActionSave();
                    return;
                // Views with other ids do nothing, and a null view is skipped before the switch.
                default:
                    return;
            }
        }
    }
}
