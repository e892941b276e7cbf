package com.sohu.ltevideo;

/**
 * Callback of dialog action.  
 */
public interface DialogCallback
{
    /**
     * Called after the dialog action has run, if the callback is still reachable.
     */
    void onActionDone();
}
