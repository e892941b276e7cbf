/*
 * Applies or discards the playback definition picked in the definition dialog.
 * DefinitionRadioListener writes each pick to the activity's temporary value. Button code -5
 * copies that value to the current value, saves it and relabels the definition text; -7 resets the
 * temporary value to the current one.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.mobile.utils.PlayDefinitionUtil;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;

final class DefinitionDialogListener implements DialogOnClickListener {
    private SettingsActivity activity;

    DefinitionDialogListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onDialogClick(DialogInterface dialog, int which, int buttonClick) {
        // Any button code other than -5 and -7 falls through, which leaves the dialog open and
        // both values unchanged.
        switch (buttonClick) {
            case -5:
                // confirm: apply and save the chosen definition
                dialog.dismiss();
                // Saving and relabelling are skipped when the pick equals the current value, so
                // confirming without a change writes nothing.
                if (activity.currentDefinitionTypeValue != activity.tempDefinitionTypeValue) {
                    activity.currentDefinitionTypeValue = activity.tempDefinitionTypeValue;
                    PlayDefinitionUtil.SavePlayDefinition(activity
                            .getApplicationContext(),
                            activity.currentDefinitionTypeValue);

                    DefinitionType currentDefinitionType = DefinitionType
                            .valueToType(activity.currentDefinitionTypeValue);
                    String definitionName = currentDefinitionType.toString();
                    activity.definitiongTextView
                            .setText(definitionName);
                }
                break;
            case -7: {
                // cancel: drop the pending choice
                dialog.dismiss();
                activity.tempDefinitionTypeValue = activity.currentDefinitionTypeValue;
                break;
            }
        }
    }
}
