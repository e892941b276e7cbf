/*
 * Keeps the upload page's character counter in step with the content field, showing the current
 * length against the activity's maxTextSize after each change.
 */
package com.sohu.ltevideo;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentLengthWatcher implements TextWatcher
{
    private NewUploadInfoActivity activity;

    ContentLengthWatcher(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edit)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if (activity.charsLength == null)
        {
            return;
        }

        // For example, 12 characters with a maximum of 140 display as 12/140.
        activity.charsLength.setText(activity.content_edit.getText().length() + "/" + activity.maxTextSize);

        // Once the field is empty, the counter is handed back to initCharsLength after the text
        // above is set.
        if (activity.content_edit.getText().length() <= 0)
        {
            activity.initCharsLength(activity.content_edit);
        }
    }
}
