package com.sohu.ltevideo.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The on/off switch of the settings rows; its SwitchChangeListener hears every change of state.
 */
public class Switch extends android.widget.Switch {

	private SwitchChangeListener switchListener;

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Switch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSwitchListener(SwitchChangeListener listener) {
		this.switchListener = listener;
	}

	/**
	 * A tap toggles through here too. The listener hears only a real change.
	 */
	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		if (changed && switchListener != null) {
			switchListener.onCheckedChanged(this, checked);
		}
	}
}
