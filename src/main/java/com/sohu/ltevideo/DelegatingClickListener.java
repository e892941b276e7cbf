/*
 * Forwards each dialog click, with its dialog and button, to the wrapped listener.
 */
package com.sohu.ltevideo;

import android.content.DialogInterface;

final class DelegatingClickListener implements DialogInterface.OnClickListener {
    
    /**
     * Must not be null, because onClick calls it without a check.
     */
    private DialogInterface.OnClickListener listener;
    
    DelegatingClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onClick(dialog, which);
    }
}
