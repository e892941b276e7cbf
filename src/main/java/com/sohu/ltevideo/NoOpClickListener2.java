/*
 * Ignores every click; onClick does nothing.
 */
package com.sohu.ltevideo;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
