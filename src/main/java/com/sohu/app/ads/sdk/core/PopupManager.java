package com.sohu.app.ads.sdk.core;

import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Keeps at most one popup on screen, using static state shared by every caller.
 */
public final class PopupManager {
    private static PopupManager instance = null;
    private static PopupWindow popupWindow;
    private static boolean showing = false;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    /**
     * iArr holds width, height, x and y in that order. Gravity 0 places the popup at those raw
     * coordinates. While a popup is showing, further calls are ignored. If showing throws, the
     * exception is printed and the flag stays false, so a later call can try again.
     */
    public static void show(ViewGroup viewGroup, HandlerHolder handlerHolder, int[] iArr) {
        try {
            if (!showing) {
                popupWindow = new PopupWindow(handlerHolder, iArr[0], iArr[1]);
                popupWindow.showAtLocation(viewGroup, 0, iArr[2], iArr[3]);
                showing = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing both fields lets the next show build a new window.
     */
    public static void dismiss() {
        if (popupWindow != null && showing) {
            popupWindow.dismiss();
            popupWindow = null;
            showing = false;
        }
    }

    public static boolean isShowing() {
        return showing;
    }
}
