/*
 * Ties the register button's state to a check box. Unchecked disables the button with the pressed
 * red background and gray text; checked enables it with the normal red background and white text.
 */
package com.sohu.ltevideo;

import android.graphics.Color;
import android.widget.CompoundButton;

final class RegistCheckChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    private RegistActivity activity = null;
    
    RegistCheckChangeListener(RegistActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Each branch sets background, enabled state and text color together, so toggling back and
        // forth always restores a consistent look.
        if (!isChecked) {
            activity.mBtnRegist.setBackgroundDrawable(activity
                    .getResources().getDrawable(
                            R.drawable.btn_red_pressed));
            activity.mBtnRegist.setEnabled(false);
            activity.mBtnRegist.setTextColor(activity.getResources()
                    .getColor(R.color.not_enable_gray));
        } else {
            activity.mBtnRegist.setBackgroundDrawable(activity
                    .getResources().getDrawable(
                            R.drawable.btn_red_normal));
            activity.mBtnRegist.setEnabled(true);
            activity.mBtnRegist.setTextColor(Color.WHITE);
        }
    }

}
