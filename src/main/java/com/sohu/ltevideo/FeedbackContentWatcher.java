package com.sohu.ltevideo;

import android.text.Editable;
import android.text.TextWatcher;

import com.sohu.app.widgetHelper.ToastTools;

final class FeedbackContentWatcher implements TextWatcher {
	private FeedbackActivity activity;

	FeedbackContentWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		// The toast shows when the resulting text would be 300 characters or more,
		// but the edit still goes through.
		if (s.length() - count + after >= 300) {
			ToastTools.getToast(
					activity,
					activity.getString(R.string.feedback_content_out_of_range))
					.show();
		}
	}
}
