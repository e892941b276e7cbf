/*
 * Handles button clicks in the upload page's password dialog, switching on which. The -7 branch
 * closes the dialog, and the -5 branch validates the fields and submits the new password. Each
 * path calls activity.dismiss: true where the dialog really closes, false where it stays open for
 * correction.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.app.widgetHelper.ToastTools;

/**
 * 用于设置密码的 弹出页面的点击button的回调
 */
final class PassportDialogClickListener implements DialogOnClickListener
{
    private NewUploadInfoActivity activity;

    PassportDialogClickListener(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDialogClick(DialogInterface dialogInterface, int index, int which)
    {
        switch (which)
        {
            // 销毁dialog
            case -7:
                if (dialogInterface != null)
                {
                    // The activity is told first, then the dialog itself is dismissed. A null
                    // dialog skips both.
                    activity.dismiss(dialogInterface, true);
                    dialogInterface.dismiss();
                }
                break;
            // 验证密码，传入false表示点击将不会销毁dialog
            case -5:
                // The old-password field is only checked while tag_set_passport is false, and it
                // must pass isNoEmpty before the new and confirmation fields are examined.
                if (!activity.tag_set_passport && !activity.isNoEmpty(activity.getResources().getString(R.string.old_passport),
                                activity.oldPwd.getText().toString()))
                {
                    activity.dismiss(dialogInterface, false);
                    break;
                }
                if (activity.isNoEmpty(activity.getResources().getString(R.string.new_passport), activity.newPwd.getText()
                                .toString())
                                && activity.isNoEmpty(activity.getResources().getString(R.string.ensure_passport), activity.ensurePwd
                                                .getText().toString()))
                {
                    // The comparison is against oldVisitorPassport. A mismatch shows a toast and
                    // keeps the dialog open; with tag_set_passport true the check is skipped.
                    if (!activity.tag_set_passport && !activity.oldPwd.getText().toString().equals(activity.oldVisitorPassport))
                    {
                        ToastTools.getToast(activity, activity.getResources().getString(R.string.old_passport_err)).show();
                        activity.dismiss(dialogInterface, false);
                        break;
                    }
                    if (activity.ensurePwd.getText().toString().equals(activity.newPwd.getText().toString()))
                    {
                        // Both stored passwords take the confirmed text before submitTypePassport
                        // runs, so the next change must enter this value as the old password.
                        activity.oldVisitorPassport = activity.newVisitorPassport = activity.ensurePwd.getText().toString();
                        activity.submitTypePassport();
                        activity.dismiss(dialogInterface, true);
                        dialogInterface.dismiss();
                        break;
                    }
                    // The new and confirmation fields differ, so the dialog stays open and a
                    // mismatch toast is shown.
                    activity.dismiss(dialogInterface, false);
                    ToastTools.getToast(activity, activity.getResources().getString(R.string.passport_not_sameness)).show();
                    break;
                }
                activity.dismiss(dialogInterface, false);
                break;
            default:
                break;
        }
    }
}
