/*
 * On every focus change, gained or lost, resets the view's parent to the normal input background;
 * a null view is ignored.
 */
package com.sohu.ltevideo;

import android.view.View;

final class FocusBackgroundListener implements View.OnFocusChangeListener {
    FocusBackgroundListener() {
    }

    public final void onFocusChange(View v, boolean focus) {
        if (v != null) {
            ((View) v.getParent()).setBackgroundResource(R.drawable.input_normal);
        }
    }
}
