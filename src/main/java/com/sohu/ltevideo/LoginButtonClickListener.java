/*
 * Dispatches the three buttons of the login screen by view id. Forget password opens the recovery
 * URL with ACTION_VIEW and records the event. Register starts RegistActivity for a result. Login
 * checks network, non-empty user name, non-empty password and a non-blank timestamp signature, in
 * that order, and stops with a toast at the first failure; it then normalizes the account name,
 * hides the keyboard and calls userlogin.
 */
package com.sohu.ltevideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sohu.app.constants.url.URLFactory;
import com.sohu.common.util.TimeStampService;

/**
 * 
 * @Title: LoginButtonClickListener.java
 * @Package com.sohu.ltevideo
 */

final class LoginButtonClickListener implements View.OnClickListener {

    private LoginActivity activity = null;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == R.id.textview_forget_password) {

            Uri uri = Uri.parse(URLFactory.forget_pwd);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.personInfoForDM("13003"); // login forgot
        } else if (v.getId() == R.id.button_login) { // 登陆
            if (!activity.checkNetState()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.check_network), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            Editable userNameEditable = activity.mEtUserName.getText();
            if (userNameEditable == null || userNameEditable.length() == 0) {
                String stringText = activity.getString(R.string.input_name_info);
                Toast.makeText(activity, stringText, Toast.LENGTH_SHORT).show();
                activity.focusInputGroup(activity.mGroupUser);
                return;
            }
            Editable passwordEditable = activity.mEtPassWord.getText();
            if (passwordEditable == null || passwordEditable.length() == 0) {
                String stringText = activity.getString(R.string.input_passwd_info);
                Toast.makeText(activity, stringText, Toast.LENGTH_SHORT).show();
                activity.focusInputGroup(activity.mGroupPassword);
                return;
            }
            // An empty signature is reported with the network toast, and no login request is made
            // without it.
            String sinatureParam = TimeStampService.buildTimeStampParams(activity.getApplicationContext());
            if (sinatureParam == null || "".equals(sinatureParam.trim())) {
                String stringText = activity.getString(R.string.check_network);
                Toast.makeText(activity, stringText, Toast.LENGTH_SHORT).show();
                return;
            }
            // 检查手机号合法性
            activity.mInputPassport = activity.mEtUserName.getText().toString().trim();

            // A valid phone number and a name without "@" both get the same suffix through
            // appendEmailSuffix. A name that already contains "@" and is not a phone number is
            // kept as typed.
            if (activity.checkPhoneNumberIsValid(activity.mInputPassport)) {
                activity.appendEmailSuffix("@mail.example");
            } else if (!activity.mInputPassport.contains("@")) {
                activity.appendEmailSuffix("@mail.example");
            }

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.mEtPassWord.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(activity.mEtUserName.getWindowToken(), 0);

            // Any spaces still inside the account name are stripped, so "ab c" is sent as "abc".
            // The password is passed exactly as typed, spaces included.
            activity.userlogin(activity.mInputPassport.replaceAll(" ", ""), passwordEditable.toString());
        } else if (v.getId() == R.id.button_regist) {
            Intent intent = new Intent();
            intent.setClass(activity, RegistActivity.class);
            // The registration result returns to LoginActivity under REGIST_CODE.
            activity.startActivityForResult(intent, LoginActivity.REGIST_CODE);
        }
    }
}
