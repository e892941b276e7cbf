package com.sohu.ltevideo.detail;

import android.view.View;

/**
 * the interface implemented by all type of tabs.
 */
public abstract interface DetailTab {

    /**
     * Release all data cached and resources allocated.
     */
    public abstract void release();

    /**
     * Obtain the root view which could be added to container
     * 
     * @return the root view of this tab.
     */
    public abstract View getView();

    /**
     * Additional data returned.
     * 
     * @return data defined.
     */
    public abstract Object getData();

}
