package com.sohu.ltevideo.widget;

/**
 * Hears a Switch change its checked state, by a tap or by setChecked.
 */
public interface SwitchChangeListener {

	void onCheckedChanged(Switch buttonView, boolean isChecked);
}
