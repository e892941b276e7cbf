/*
 * On both gaining and losing focus, resets the parent view's background to input_normal; the
 * parent must be a View.
 */
package com.sohu.ltevideo;

import android.view.View;

final class InputFocusBackgroundListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if(v != null) {
            ((View)v.getParent()).setBackgroundResource(R.drawable.input_normal);
        }
    }

}
