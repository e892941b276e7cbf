package com.sohu.app.mobile.play;

import android.content.Context;
import android.widget.PopupWindow;

import com.sohu.app.play.IPlayADController;

/**
 * Popup shown over the video while an advert plays (countdown and advert info); isShowing and
 * dismiss come from PopupWindow.
 */
public abstract class MobilePlayADController extends PopupWindow implements IPlayADController {

	public MobilePlayADController(Context context) {
		super(context);
	}
}
