package com.sohu.ltevideo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.widgetHelper.ToastTools;

import java.util.HashMap;

/**
 * 意见反馈: the user's feedback and an optional contact address are posted to the server.
 */
public class FeedbackActivity extends SohuActivityRoot implements View.OnClickListener {

	private EditText mContentEdit;
	private EditText mAddressEdit;

	/**
	 * The form being sent; FeedbackDataListener empties it when the answer comes, so a form
	 * that is not empty means a submit is under way.
	 */
	private final HashMap<String, String> mFormMap = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Text is typed here, so every key reaches the inputs.
		needFilterTouch = false;
		setContentView(R.layout.feedback_activity);
		mContentEdit = (EditText) findViewById(R.id.feedback_content);
		mAddressEdit = (EditText) findViewById(R.id.feedback_address);
		mContentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
		mAddressEdit.addTextChangedListener(new FeedbackAddressWatcher(this));
		findViewById(R.id.feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (!mFormMap.isEmpty()) {
			return;
		}
		String content = mContentEdit.getText().toString().trim();
		if ("".equals(content)) {
			ToastTools.getToast(this, R.string.feedback_input_content).show();
			return;
		}
		if (NetTools.checkNetState(getApplicationContext()) == 0) {
			ToastTools.getToast(this, R.string.check_network).show();
			return;
		}
		mFormMap.put("content", content);
		mFormMap.put("address", mAddressEdit.getText().toString().trim());
		SohuUser user = UserConstants.getInstance().getUser();
		mFormMap.put("passport", user == null || user.getPassport() == null ? "" : user.getPassport());
		ToastTools.getToast(this, R.string.commiting).show();
		// The request is given a copy, so FeedbackDataListener emptying mFormMap never touches
		// the form being sent.
		DataProvider.getInstance().postDataWithContext(this, URLFactory.getFeedbackUrl(),
				new FeedbackDataListener(this, mFormMap), 0, new HashMap<String, String>(mFormMap));
	}
}
