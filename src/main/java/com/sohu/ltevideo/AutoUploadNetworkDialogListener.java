/*
 * Handles the auto-upload network choice dialog for the settings screen. When whichButton is -5,
 * it reads the checked radio button and stores "wifi" or "all" under the "auto_upload_network"
 * preference. It then updates the activity's summary label and tells AutoUploadManager the
 * settings changed. Every button press, -5 or not, ends with the dialog being dismissed.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.service.autoupload.AutoUploadManager;

final class AutoUploadNetworkDialogListener
        implements DialogOnClickListener {

    /**
     * Supplies the label, resources and record method the branches use. The group gives the
     * current choice, and the button gives the checked state for the record call.
     */
    private SettingsActivity activity = null;
    private RadioButton button;
    private RadioGroup group;
    
    AutoUploadNetworkDialogListener(SettingsActivity activity,
            RadioGroup group, RadioButton button) {
        this.activity = activity;
        this.group = group;
        this.button = button;
    }
    
    @Override
    public final void onDialogClick(DialogInterface dialog,
            int whichDialog, int whichButton) {
        switch (whichButton) {
            // Only this value saves anything; any other whichButton goes straight to the dismiss
            // below.
            case -5:
                switch (group
                        .getCheckedRadioButtonId()) {
                    case R.id.item_only_wifi_radio_btn:// 仅WIFI
                    {
                        SettingsSharedpreferenceTools
                                .setSharedData(
                                        activity
                                                .getApplicationContext(),
                                        "auto_upload_network",
                                        "wifi");
                        activity.auto_upload_network
                                .setText(activity
                                        .getResources()
                                        .getString(
                                                R.string.settings_auto_upload_net_only_wifi));

                        // Only the WIFI branch records a "18008" entry, using whether the passed
                        // button is checked at click time.
                        activity.settingsRecordForDM(
                                "18008", button.isChecked());
                    }
                        break;
                    case R.id.item_all_network_radio_btn:// 所有网络
                    {
                        SettingsSharedpreferenceTools
                                .setSharedData(
                                        activity
                                                .getApplicationContext(),
                                        "auto_upload_network", "all"); // all
                        activity.auto_upload_network.setText(activity
                                .getResources().getString(
                                        R.string.settings_auto_upload_net_all));
                    }
                        break;
                    default:
                        break;
                }
                // Runs for every -5 press, even when neither radio id matched and nothing was
                // stored, so the manager is notified either way.
                AutoUploadManager.getInstance().onSettingsChanged(new Object());
                break;
            default:
                break;
        }
        // The null check keeps a null dialog from throwing; dismissal happens for any button.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
