/*
 * Dispatches clicks on the settings screen's rows by view id. Most rows flip a check box, and some
 * also record a numbered entry through settingsRecordForDM. Others open a dialog by its
 * SettingsActivity id or open the cache setting dialog. Unknown ids are ignored.
 */
package com.sohu.ltevideo;

import android.view.View;

import com.sohu.app.statistics.Statistics;

final class SettingsItemClickListener implements View.OnClickListener {
    private SettingsActivity activity = null;
    
    SettingsItemClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Each case matches one row's layout id; nothing else about the view is read.
        switch (v.getId()) {
        case R.id.item_open_upload__area:
            // Toggling first and reading isChecked() afterward means "18006" is recorded with the
            // new state. setChecked also fires any change listener set on the box when the state
            // changes.
            activity.open_auto_upload_checkbox.setChecked(!activity.open_auto_upload_checkbox
                    .isChecked());
            activity.settingsRecordForDM("18006",
                    activity.open_auto_upload_checkbox.isChecked());
            break;
        // Same toggle-then-record pattern as the upload row, recorded as "18007".
        case R.id.item_charge_upload_area:
            activity.only_charge_upload_checkbox.setChecked(!activity.only_charge_upload_checkbox
                    .isChecked());
            activity.settingsRecordForDM("18007",
                    activity.only_charge_upload_checkbox.isChecked());
            break;
        case R.id.item_net_set_area:
            // Opens the network choice dialog through the activity's dialog id.
            activity.showDialog(SettingsActivity.DIALOG_AUTO_UPLOAD_NETWORK_ID);
            break;
        // These two rows record "18010" and "18011" with the current check state, without toggling
        // anything here.
        case R.id.item_open_2g3g__area:
            activity.settingsRecordForDM("18010",
                    activity.open_3g2g_checkbox.isChecked());
            break;
        case R.id.item_2g3g_notify_area:
            activity.settingsRecordForDM("18011",
                    activity.g3g2_notify_checkbox.isChecked());
            break;
        case R.id.item_cache_setting_area:
            // Cache setting uses its own activity method rather than a dialog id. Clearing the
            // cache asks for confirmation through DIALOG_CLEAR_CACHE_ENSURE.
            activity.showCacheSettingDialog();
            break;
        case R.id.item_clear_cache_setting_area:
            activity.showDialog(SettingsActivity.DIALOG_CLEAR_CACHE_ENSURE);
            break;
        // Toggles only; no record entry is written for this row.
        case R.id.item_open_auto_download__area:
            activity.mAutoDownloadCheckBox.setChecked(!activity.mAutoDownloadCheckBox
                    .isChecked());
            break;
        case R.id.settings_definition_layout:
            // Besides opening the definition dialog, logs a GA event whose category and label come
            // from the person_setting and settings_definition strings.
            activity.showDialog(SettingsActivity.DIALOG_DEFINITION_ID);

            Statistics.startRecord_GA(activity, activity
                    .getResources().getString(R.string.person_setting),
                    activity.getResources().getString(R.string.settings_definition));
            break;
        case R.id.settings_push_limit_layout:
            activity.showDialog(SettingsActivity.DIALOG_PUSHTIMERANGE_ID);
            break;
        // From here each test-address row only flips its check box; nothing else happens in this
        // listener.
        case R.id.subscibe_testaddress_layout:
            activity.msubscibe_testaddressCheckBox.setChecked(!activity.msubscibe_testaddressCheckBox
                    .isChecked());
            break;
        case R.id.push_testaddress_layout:
            activity.mpush_testaddressChcekBox.setChecked(!activity.mpush_testaddressChcekBox
                    .isChecked());
            break;
        case R.id.upgrade_testaddress_layout:
            activity.mupgrade_testaddressCheckBox.setChecked(!activity.mupgrade_testaddressCheckBox
                    .isChecked());
            break;
        case R.id.live_testaddress_layout:
            activity.mlive_testaddressCheckBox.setChecked(!activity.mlive_testaddressCheckBox
                    .isChecked());
            break;
        case R.id.search_testaddress_layout:
            activity.msearch_testaddressCheckBox.setChecked(!activity.msearch_testaddressCheckBox
                    .isChecked());
            break;
        case R.id.home_testaddress_layout:
            activity.mHomePageCheckBox.setChecked(!activity.mHomePageCheckBox.isChecked());
            break;
        case R.id.play_testplayaddress_layout:
            activity.mplay_testaddressCheckBox.setChecked(!activity.mplay_testaddressCheckBox
                    .isChecked());
            break;
        case R.id.advert_testaddress_layout:
            activity.mAdvertCheckBox.setChecked(!activity.mAdvertCheckBox
                    .isChecked());
            break;
        case R.id.category_testaddress_layout:
            activity.mCategoryCheckBox.setChecked(!activity.mCategoryCheckBox
                    .isChecked());
            break;
        case R.id.servercontrol_testaddress_layout:
            activity.mServerControlCheckBox.setChecked(!activity.mServerControlCheckBox
                    .isChecked());
            break;
        case R.id.interfaceswitch_testaddress_layout:
            activity.mInterfaceSwitchCheckBox.setChecked(!activity.mInterfaceSwitchCheckBox
                    .isChecked());
            break;
        case R.id.m3u8_testaddress_layout:
            activity.m3u8CheckBox.setChecked(!activity.m3u8CheckBox
                    .isChecked());
            break;
        // The log dialog switch and offline data rows follow the same flip-only pattern.
        case R.id.log_dialog_switcher:
            // 点击log弹窗开关
            activity.mLogDialogSwitcherCheckBox
                    .setChecked(!activity.mLogDialogSwitcherCheckBox
                            .isChecked());
            break;
        case R.id.offline_data_layout:
            //离线数据开关
            activity.mOfflineDataCheckBox.setChecked(!activity.mOfflineDataCheckBox
                    .isChecked());
            break;            
        default:
            break;
        }
    }

}
