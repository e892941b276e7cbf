/*
 * Dialog click listener whose handler ignores every click, for dialogs whose buttons need no extra
 * action.
 */
package com.sohu.ltevideo.detail;

import android.content.DialogInterface;

import com.sohu.app.widgetHelper.DialogTools;

final class EmptyDialogClickListener implements DialogTools.DialogOnClickListener {

    @Override
    public final void onDialogClick(final DialogInterface dialog,
            final int which, final int buttonId) {

    }

}
