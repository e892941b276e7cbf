package com.sohu.ltevideo.widget;

import android.widget.PopupWindow;

/**
 * Tip bubble that the player controller can pop over its controls; it is closed with the
 * controller (isShowing/dismiss of the PopupWindow).
 */
final class BubbleView extends PopupWindow {
}
