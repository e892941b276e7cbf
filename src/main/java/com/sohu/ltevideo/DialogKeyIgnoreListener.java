/*
 * Returns false for every key, so dialogs using it keep their default key handling.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyIgnoreListener implements DialogInterface.OnKeyListener
{
    @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return false;
    }
}
