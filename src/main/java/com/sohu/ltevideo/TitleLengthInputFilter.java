/*
 * Rejects any edit that would push the field past the activity's maxTextSize by returning an empty
 * replacement. Otherwise it returns source, accepting the edit unchanged.
 */
package com.sohu.ltevideo;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入长度的过滤器
 */
final class TitleLengthInputFilter implements InputFilter
{
    private NewUploadInfoActivity activity;
    
    TitleLengthInputFilter(NewUploadInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        CharSequence result = "";
        try
        {
            int destLen = dest.toString().length();
            int sourceLen = source.toString().length();
            String destStr = String.valueOf(dest.toString().length());
            String sourceStr = String.valueOf(source.toString().length());
            String sumStr = String.valueOf(destLen + sourceLen);

            // For example, with a maximum of 10, 8 existing characters plus a 3-character paste
            // give 11, so the paste is dropped entirely rather than cut short.
            if (destLen + sourceLen > activity.maxTextSize)
            {
                return result;
            }
            else if (source.length() <= 0 && dend - dstart > 0)
            {
                return source;
            }
            return source;
        }
        catch (Exception e)
        {
            // Any exception also yields the empty result, so the edit is refused.
            e.printStackTrace();
            return result;
        }
    }
}
