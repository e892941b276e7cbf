/*
 * Shows playback messages and times in a floating, draggable overlay window, as a singleton that
 * acts as a playback notify listener. onNotify and showLog both check the "log_dialog_switcher"
 * preference. showLog inflates the overlay only when no view is cached, and adds it to
 * WindowManager only when it is not shown. After that it fills the two text fields. hide removes
 * the window and drops every view reference, so the next showLog inflates a fresh layout.
 */
package com.sohu.ltevideo.floatwindow2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.app.AppContext;
import com.sohu.app.flows.VideoPlayFlow.OnNotifyListener;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.R;

public class QaLogDialog implements OnNotifyListener {


	private TextView msgText;
	private TextView timeText;
	private Button closeButton;
	
	private FloatableLayout layoutView = null;
	
	private static QaLogDialog instance = null;
	
	private QaLogDialog() {}
	
	/**
	 * Double-checked creation: the second null check inside the lock stops two threads from each
	 * making an instance.
	 */
	public static QaLogDialog getInstance() {
		if (instance == null) {
			synchronized (QaLogDialog.class) {
				if (instance == null) {
					instance = new QaLogDialog();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Synchronized, so concurrent notifications cannot add the same view twice.
	 */
	private synchronized void showLog(String msg, int time) {
		boolean showable = SettingsSharedpreferenceTools.getSharedBooleanData(AppContext.getInstance().getContext(), "log_dialog_switcher");
		
		// Turning the switch off while the overlay is up removes it on the next message.
		if (!showable) {
			hide();
			return;
		}
		
		if (layoutView == null || !layoutView.isShown()) {
			final WindowManager manager = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
			
			// The views are looked up only on a fresh inflate. hide nulls them together with
			// layoutView, so they are always set whenever layoutView is.
			if (layoutView == null) {
				final LayoutInflater inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				FloatableLayout view = (FloatableLayout) inflater.inflate(R.layout.video_play_info_for_qa, null);
				msgText = (TextView) view.findViewById(R.id.video_play_msg);
				timeText = (TextView) view.findViewById(R.id.video_play_time);
				closeButton = (Button) view.findViewById(R.id.video_play_close);
				closeButton.setText("关闭");
				closeButton.setOnClickListener(new CloseClickListener(this));
				layoutView = view;
			}
			
			// The view's own params are reused if it has any. Otherwise new params are built, then
			// every field used is overwritten.
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) layoutView.getLayoutParams();
			if (params == null) {
				params = new WindowManager.LayoutParams();
			}
			
			// The window is not focusable and not touch-modal, so touches outside it still reach
			// the app beneath.
			params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the overlay spans the full width and
			// sizes its height to fit the content.
			params.width = -1;
			params.height = -2;
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.x = 0;
			// The overlay starts at the left edge, 400 pixels from the top. Dragging later changes
			// x and y through FloatableHelper.
			params.y = 400;
			FloatableLayout.resetOffset();
			manager.addView(layoutView, params);
		}
		
		// This runs on every call, so an overlay that is already shown only has its text replaced.
		msgText.setText("Msg:" + msg);
		timeText.setText("Time:" + time);
	}
	
	public final void hide() {
		WindowManager manager = (WindowManager) AppContext.getInstance().getSystemService(Context.WINDOW_SERVICE);
		// The removal happens only while the view is shown. A view that is cached but not shown is
		// kept.
		if (layoutView != null && layoutView.isShown()) {
			msgText = null;
			timeText = null;
			closeButton = null;
			manager.removeView(layoutView);
			layoutView = null;
		}
	}


	@Override
	public void onNotify(String msg, int time) {
		// The switch is checked here as well as in showLog. When it is off, showLog is never
		// reached, so an open overlay stays open.
		boolean showable = SettingsSharedpreferenceTools.getSharedBooleanData(AppContext.getInstance().getContext(), "log_dialog_switcher");
		
		if (showable) {
			showLog(msg, time);
		}
	}
}
