/*
 * Removes one entry from a comma-separated string list stored under a key in the default
 * SharedPreferences. The stored string is split, the first matching entry is removed, and the rest
 * is joined and committed. Nothing is written when the value is empty, the key holds nothing, or
 * the value is not in the list.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class PrefStringListUtil {

    public static void removeFromStoredList(Context context, String value, String preferenceKey) {
        if (!TextUtils.isEmpty(value)) {
            String storedString = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKey, "");
            String[] values = TextUtils.isEmpty(storedString) ? null : storedString.split(",");
            if (values != null) {
                ArrayList valueList = new ArrayList(Arrays.asList(values));
                // ArrayList.remove(Object) drops only the first equal entry, so duplicates remain:
                // stored "a,b,a" minus "a" becomes "b,a".
                if (valueList.remove(value)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    Iterator it = valueList.iterator();
                    while (it.hasNext()) {
                        stringBuilder.append((String) it.next()).append(",");
                    }
                    // Strips the trailing comma. Removing the only entry leaves an empty builder,
                    // so "" is stored.
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    value = stringBuilder.toString();
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(preferenceKey, value).commit();
                }
            }
        }
    }
}
