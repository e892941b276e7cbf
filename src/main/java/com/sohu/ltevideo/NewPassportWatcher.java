/*
 * After each edit, copies the password field's text into the upload activity's newVisitorPassport
 * and sets pwdHasChanged.
 */
package com.sohu.ltevideo;

import android.text.Editable;
import android.text.TextWatcher;

final class NewPassportWatcher implements TextWatcher
{
    private NewUploadInfoActivity activity;

    NewPassportWatcher(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // pwdHasChanged is set on any edit, even one that restores the earlier text, so it records
        // that typing happened, not that the value differs.
        activity.newVisitorPassport = editable.toString();
        activity.pwdHasChanged = true;
        new StringBuilder("newVisitorPassport = ").append(activity.newVisitorPassport);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }
}
