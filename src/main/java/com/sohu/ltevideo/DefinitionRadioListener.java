/*
 * Records the definition radio button the user checks as the activity's pending value, which
 * DefinitionDialogListener later confirms or discards.
 */
package com.sohu.ltevideo;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sohu.app.play.DefinitionType;

final class DefinitionRadioListener implements RadioGroup.OnCheckedChangeListener {
    private SettingsActivity activity;

    DefinitionRadioListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checkRadio = (RadioButton) group
                .findViewById(checkedId);
        if (checkRadio != null) {
            checkRadio.setChecked(true);
            // Each button's tag holds its DefinitionType. A button without a tag stores -1 as the
            // pending value.
            DefinitionType type = (DefinitionType) checkRadio.getTag();
            if (type != null) {
                activity.tempDefinitionTypeValue = type.getValue();
            } else {
                activity.tempDefinitionTypeValue = -1;
            }
        }
    }
}
