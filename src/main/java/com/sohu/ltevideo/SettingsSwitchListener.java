/*
 * Reacts to the settings screen's switches by dispatching on the switch's view id. Most user
 * options write the new state to settings shared preferences, and several also notify other parts
 * of the app through broadcasts, the auto-upload manager, a service intent or statistics. The
 * address switches mostly read the stored flag, store its opposite and then let the activity
 * relabel the switch from its checked state. The push and float-window switches also flip their
 * stored flags instead of using isChecked. A switch whose id matches no case does nothing.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.ltevideo.floatwindow2.QaLogDialog;
import com.sohu.ltevideo.service.autoupload.AutoUploadManager;
import com.sohu.ltevideo.widget.Switch;
import com.sohu.ltevideo.widget.SwitchChangeListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsSwitchListener implements SwitchChangeListener {

    /**
     * The settings activity whose views, fields and helper methods each case reads or changes.
     */
    private SettingsActivity activity;

    SettingsSwitchListener(SettingsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCheckedChanged(Switch buttonView, boolean isChecked) {
        // A null switch has no id to dispatch on, so it is ignored.
        if (buttonView == null) {
            return;
        }
        switch (buttonView.getId()) {
            case R.id.item_open_auto_download_checkBox: {
                // Auto-download is stored only while the push switch is checked. Otherwise the
                // early return skips saving, and the preference keeps its old value even though
                // the switch moved.
                if (!activity.mPushCheckBox.isChecked()) {
                    return;
                }
                SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                        "open_auto_download", isChecked);
                break;
            }
            case R.id.item_open_upload_checkBox: {
                // Turning upload on writes nothing here and only opens dialog 3. The dialog is
                // skipped once the activity is finishing, because a finishing activity cannot
                // reliably host a new window. Turning it off is saved at once.
                if (isChecked) {
                    if (!activity.isFinishing()) {
                        activity.safeShowDialog(SettingsActivity.DIALOG_AUTO_UPLOAD_OPEN_ENSURE);
                    }
                } else {
                    activity.setAutoUploadEnabled(isChecked);
                }
                break;
            }
            // The g3g2 flag is written before the two broadcasts and the auto-upload manager call,
            // so anything they trigger that reads the preference already sees the new value. A
            // statistics record with the person-setting and 2G/3G string resources follows.
            case R.id.item_open_3g2g_checkBox: {
                SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                        "g3g2", isChecked);
                activity.sendBroadcast(new Intent(
                        "com.sohu.ltevideo.action.change.3g2g.download"));
                activity.sendBroadcast(new Intent(
                        "com.sohu.ltevideo.action.change.3g2g.upload"));
                AutoUploadManager.getInstance().onSettingsChanged(new Object());

                Statistics.startRecord_GA(activity, activity
                                .getResources().getString(R.string.person_setting),
                        activity.getResources().getString(R.string.settings_2g3g));
                break;
            }
            case R.id.item_charge_upload_checkBox:
                // The charge-only option is stored and passed on to the auto-upload manager only
                // while auto-upload itself is on. With auto-upload off, the change is dropped.
                if (activity.open_auto_upload_checkbox.isChecked()) {
                    SettingsSharedpreferenceTools.setSharedData(
                            activity.getApplicationContext(),
                            "only_charge_auto_upload", isChecked
                    );
                    AutoUploadManager.getInstance().onSettingsChanged(new Object());
                }
                break;
            // Stored on its own, with no broadcast, manager call or statistics record, unlike the
            // 2G/3G switch.
            case R.id.item_3g2g_notify_me_checkBox: {
                SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(),
                        "notify_me_in_g3g2", isChecked);
                break;
            }
            // One switch drives three keys: the combined key and the separate head and tail keys
            // all get the switch's checked state, followed by a statistics record.
            case R.id.switch_button_jump_head_and_tail: {
                SettingsSharedpreferenceTools.setSharedData(
                        activity.getApplicationContext(),
                        "jump_video_head_and_tail",
                        activity.mJumpHeadAndTailSwitchButton.isChecked());

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "jump_video_head",
                                activity.mJumpHeadAndTailSwitchButton.isChecked());

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "jump_video_tail",
                                activity.mJumpHeadAndTailSwitchButton.isChecked());

                Statistics.startRecord_GA(activity, activity
                                .getResources().getString(R.string.person_setting),
                        activity.getResources()
                                .getString(R.string.settings_jump_head_and_tail));
                break;
            }
            // The stored flag, not isChecked, decides the direction. For example, a stored false
            // starts the show action with type 1 in its extras and then stores true. A stored true
            // starts the stop action with an empty bundle and stores false. Both intents are
            // limited to this app's package.
            case R.id.checkBox_float_window: {
                boolean open_float_window = SettingsSharedpreferenceTools.getSharedBooleanData(activity.getApplicationContext(), "open_float_window");

                Intent intent;
                Bundle b = new Bundle();
                if (!open_float_window) {
                    intent = new Intent("com.sohu.ltevideo.service.floatwindow.show").setPackage(activity.getPackageName());
                    b.putInt("type", 1);
                } else {
                    intent = new Intent("com.sohu.ltevideo.service.floatwindow.stop").setPackage(activity.getPackageName());
                }
                intent.putExtras(b);
                activity.startService(intent);

                SettingsSharedpreferenceTools.setSharedData(activity.getApplicationContext(), "open_float_window", !open_float_window);
                break;
            }
            case R.id.checkBox_push: {

                // The push state is read from configuration preferences and flipped; isChecked is
                // not used. accept becomes 1 when push is turned on and 2 when it is turned off,
                // and the push time range row is enabled to match.
                boolean open = ConfigurationSharedPreferences.getOpenPushService(activity.getApplicationContext());
                int accept = 0;
                if (!open) {
                    // push is being turned on
                    accept = 1;
                    activity.pushLimitLinearLayout.setEnabled(true);
                } else {
                    // push is being turned off
                    accept = 2;
                    activity.pushLimitLinearLayout.setEnabled(false);
                }

                // The flipped state is stored and also passed to the activity before the action is
                // logged.
                ConfigurationSharedPreferences.setOpenPushService(activity.getApplicationContext(), !open);
                activity.setPushCanEnable(!open);
                String memo = String.valueOf(accept);
                // The log item carries action id 18012, the current time in milliseconds as a
                // string, and an extra JSON text whose accept field holds accept as a string, for
                // example {"accept":"1"} when push is turned on.
                UserActionLogItem item = new UserActionLogItem();
                item.setActionId(18012);
                item.setStartTime(String.valueOf(System.currentTimeMillis()));
                JSONObject extra = new JSONObject();
                // If put throws, the trace is printed and the item is still logged with the JSON
                // built so far.
                try {
                    extra.put("accept", memo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                item.setExtraInfo(extra.toString());
                Logger.log(item);
                break;
            }
            // Address toggle pattern: the stored flag is read and its opposite written, then the
            // activity relabels the switch from the checkbox's checked state using the test and
            // official string resources.
            case R.id.checkBox_subscibe_testaddress: {
                boolean subscibe_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "subscibe_testaddress");

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "subscibe_testaddress",
                                !subscibe_testaddress);
                activity.coversubscibe(activity.msubscibe_testaddressCheckBox.isChecked(),
                        R.string.settings_subscibe_test_address,
                        R.string.settings_subscibe_official_address);
                // This case also writes an empty string to edit_loading_image_url every time the
                // switch changes.
                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "edit_loading_image_url",
                                "");
                break;
            }
            // Same pattern as above, relabelled through coverpush with the push address strings.
            case R.id.checkBox_push_testaddress: {
                boolean push_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "push_testaddress");

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "push_testaddress",
                                !push_testaddress);

                activity.coverpush(activity.mpush_testaddressChcekBox.isChecked(),
                        R.string.settings_push_test_address,
                        R.string.settings_push_official_address);
                break;
            }
            // Same pattern as above, relabelled through covertUpgrade with the upgrade address
            // strings.
            case R.id.checkBox_upgrade_testaddress: {
                boolean upgrade_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "upgrade_testaddress");

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "upgrade_testaddress",
                                !upgrade_testaddress);

                activity.covertUpgrade(activity.mupgrade_testaddressCheckBox.isChecked(),
                        R.string.settings_upgrade_test_address,
                        R.string.settings_upgrade_official_address);
                break;
            }
            // The live, search and later address cases also relabel through covertUpgrade, each
            // with its own pair of test and official strings.
            case R.id.checkBox_live_testaddress: {
                boolean live_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "live_testaddress");

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "live_testaddress",
                                !live_testaddress);
                activity.covertUpgrade(activity.mlive_testaddressCheckBox.isChecked(),
                        R.string.settings_live_test_address,
                        R.string.settings_live_official_address);
                break;
            }
            case R.id.checkBox_search_testaddress: {
                boolean search_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "search_testaddress");

                SettingsSharedpreferenceTools
                        .setSharedData(
                                activity.getApplicationContext(),
                                "search_testaddress",
                                !search_testaddress);
                activity.covertUpgrade(activity.msearch_testaddressCheckBox.isChecked(),
                        R.string.settings_search_test_address,
                        R.string.settings_search_official_address);
                break;
            }
            // Unlike the other address switches, this case stores the checkbox's checked state
            // directly instead of flipping the stored flag, and passes that same value to
            // covertUpgrade.
            case R.id.checkBox_home_testaddress: {
                boolean home_testaddress = activity.mHomePageCheckBox
                        .isChecked();

                SettingsSharedpreferenceTools.setSharedData(
                        activity.getApplicationContext(),
                        "home_testaddress",
                        home_testaddress);
                activity.covertUpgrade(home_testaddress,
                        R.string.settings_homepage_test_address,
                        R.string.settings_homepage_official_address);
                break;
            }
            // The play flag uses the key Play_testaddress with a capital P and is written through
            // setPlayAddress rather than setSharedData.
            case R.id.checkBox_play_testaddress: {
                boolean play_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "Play_testaddress");
                SettingsSharedpreferenceTools
                        .setPlayAddress(activity.getApplicationContext(),
                                "Play_testaddress",
                                !play_testaddress);
                activity.covertUpgrade(activity.mplay_testaddressCheckBox.isChecked(),
                        R.string.settings_m3u8_play_test_address,
                        R.string.settings_m3u8_play_official_address);
                break;
            }
            // The local name play_testaddress is reused here and in the next three cases, where it
            // holds the advert, category, server control and interface switch flags in turn.
            case R.id.checkBox_advert_testaddress: {
                boolean play_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "advert_testaddress");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "advert_testaddress",
                                !play_testaddress);
                activity.covertUpgrade(activity.mAdvertCheckBox.isChecked(),
                        R.string.settings_advert_test_address,
                        R.string.settings_advert_official_address);
                break;
            }
            case R.id.checkBox_category_testaddress: {
                boolean play_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "category_testaddress");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "category_testaddress",
                                !play_testaddress);
                activity.covertUpgrade(activity.mCategoryCheckBox.isChecked(),
                        R.string.settings_category_test_address,
                        R.string.settings_category_official_address);
                break;
            }
            case R.id.checkBox_servercontrol_testaddress: {
                boolean play_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "server_control_testaddress");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "server_control_testaddress",
                                !play_testaddress);
                activity.covertUpgrade(activity.mServerControlCheckBox.isChecked(),
                        R.string.settings_server_control_test_address,
                        R.string.settings_server_control_official_address);
                break;
            }
            case R.id.checkBox_interfaceswitch_testaddress: {
                boolean play_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "interface_switch_testaddress");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "interface_switch_testaddress",
                                !play_testaddress);
                activity.covertUpgrade(activity.mInterfaceSwitchCheckBox.isChecked(),
                        R.string.settings_interface_test_address,
                        R.string.settings_interface_official_address);
                break;
            }
            // Same flip-and-relabel pattern for the m3u8 address key.
            case R.id.checkBox_m3u8_testaddress: {
                boolean m3u8_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "m3u8_testaddress");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "m3u8_testaddress",
                                !m3u8_testaddress);
                activity.covertUpgrade(activity.m3u8CheckBox.isChecked(),
                        R.string.settings_m3u8_test_address,
                        R.string.settings_m3u8_official_address);
                break;
            }
            // The local named m3u8_testaddress holds the log-dialog flag here. The flag is
            // flipped, and only when it was off and is now on is the log dialog singleton notified
            // with an empty string and 0.
            case R.id.cb_log_dialog_switcher: {
                boolean m3u8_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "log_dialog_switcher");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "log_dialog_switcher",
                                !m3u8_testaddress);

                if (!m3u8_testaddress)
                    QaLogDialog.getInstance().onNotify("", 0);
                break;
            }
            // Flips offline_data_address and relabels through covertUpgrade, like the address
            // switches.
            case R.id.offline_data_checkbox: {
                boolean m3u8_testaddress = SettingsSharedpreferenceTools
                        .getSharedBooleanData(activity.getApplicationContext(),
                                "offline_data_address");
                SettingsSharedpreferenceTools
                        .setSharedData(activity.getApplicationContext(),
                                "offline_data_address",
                                !m3u8_testaddress);
                activity.covertUpgrade(activity.mOfflineDataCheckBox.isChecked(),
                        R.string.settings_offline_data_test_address,
                        R.string.settings_offline_data_official_address);
                break;
            }
        }
    }
}
