/*
 * Radio group listener that ignores every checked change.
 */
package com.sohu.ltevideo;

import android.widget.RadioGroup;

final class EmptyCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

}
