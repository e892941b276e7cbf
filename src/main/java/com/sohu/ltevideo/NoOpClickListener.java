/*
 * Click listener whose onClick ignores the click and returns.
 */
package com.sohu.ltevideo;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {}
}
