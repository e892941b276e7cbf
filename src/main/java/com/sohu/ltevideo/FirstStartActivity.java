/*
 * Decides at launch whether to show a disclaimer before the main page. onCreate reads the stored
 * "no_prompt" flag. When it is set, the activity marks the launch, starts the services, opens the
 * navigation group and finishes. Otherwise showDialog builds the disclaimer through onCreateDialog
 * and getDisclaimerDialog, whose checkbox, buttons and keys are handled by separate listener
 * classes.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

/**
 * 应用启动时最先执行的Activity，按需显示提示框后进入主页面
 */
public class FirstStartActivity extends Activity {
    public static final int DIALOG_SHOW_826_DISCLAIMER = 1501;
    boolean no_prompt_flag = false; // 不再提示
    private Context mContext;
    private CheckBox no_prompt;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getApplication();
        no_prompt_flag = SettingsSharedpreferenceTools.getSharedBooleanData(
                getApplicationContext(), "no_prompt");

        if (no_prompt_flag) { // 判断是否显示提示
            SohuApplication.appLaunchFlag = true;
            SohuApplication.initServices();
            startMainPage();
            finish();
        } else {
            // The dialog is built on the first request through onCreateDialog and then kept by the
            // framework for later showDialog calls with the same id.
            showDialog(DIALOG_SHOW_826_DISCLAIMER);
        }
    }

    private final DialogInterface.OnKeyListener onPromptKeyListener = new StartKeyListener(FirstStartActivity.this);

    private Dialog getDisclaimerDialog() {
        View DisclaimView = getLayoutInflater().inflate(R.layout.no_prompt_dialog,
                (ViewGroup) findViewById(R.layout.no_prompt_dialog));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.friendly_prompt))
                .setView(DisclaimView);

        no_prompt = (CheckBox) DisclaimView.findViewById(R.id.no_prompt);
        // The checkbox starts unchecked whenever the dialog is built, whatever was stored before.
        no_prompt.setChecked(false);
        no_prompt.setOnCheckedChangeListener(new NoPromptCheckListener(FirstStartActivity.this));

        builder.setPositiveButton(R.string.ok, new StartConfirmClickListener(this));
        builder.setNegativeButton(R.string.exit, new StartCancelClickListener(this));
        builder.setOnKeyListener(onPromptKeyListener);
        Dialog dialog = builder.create();
        // Neither the back key nor an outside touch dismisses the dialog, so it closes through its
        // buttons or onPromptKeyListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * @Title: startMainPage
     * @Description: 启动主页（导航界面）
     */
    final void startMainPage() {
        Intent intent = new Intent();
         intent.setClassName("com.sohu.ltevideo",
         "com.sohu.ltevideo.FirstNavigationActivityGroup");
        // mContext is the Application, not an activity, and starting an activity from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DIALOG_SHOW_826_DISCLAIMER:{
                dialog = getDisclaimerDialog();
                break;
            }
            default:{
                dialog = super.onCreateDialog(id);
                break;
            }
        }
        return dialog;
    }
}
