/*
 * Registration works in two phases. onCreate wires the form, requests the list of third-party
 * providers for the grid, and fetches the first check code picture. registBtnAction validates the
 * form, records the normalised passport and the typed password, locks the form through mRegisting
 * and the disabled button, and sends the request. MessageDataListener then posts message 1 or 2 to
 * mHandler. handleMessageFromHandler either returns the account to the caller or calls
 * onRegistFailed, which unlocks the form and loads a fresh check code.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.Md5Util;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.ThirdAppsLoginAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.listener.ThirdAppsLoginDataListener;
import com.sohu.ltevideo.widget.ThirdAppGridView;

import java.util.ArrayList;

/**
 * 注册: creates an account from a passport, a password and the text of a check code picture,
 * once the user agreed to the user agreement. A new account goes back to LoginActivity (extras
 * passport and password), which logs it in. A third-party login started here ends this screen
 * with result 4.
 */
public class RegistActivity extends SohuActivityRoot {

	/**
	 * Message codes handed to MessageDataListener in registBtnAction: 1 when no answer came, 2
	 * when a parsed answer is in msg.obj.
	 */
	private static final int MSG_REGIST_NO_DATA = 1;
	private static final int MSG_REGIST_DATA_READY = 2;

	/** Request code of ThirdLoginSelectListener; result 4 is a completed login. */
	static final int REQUEST_THIRD_LOGIN = 3;
	/**
	 * Used both as the result this screen expects back from a third-party login and as the result
	 * it passes on to its own caller.
	 */
	private static final int RESULT_THIRD_LOGIN = 4;

	Button mBtnRegist;

	private EditText mPassportEdit;
	private EditText mPasswordEdit;
	private EditText mCheckCodeEdit;
	private ImageView mCheckCodeImage;

	/**
	 * Set when the request is sent, so the result carries what was registered even if the fields
	 * are edited while waiting; mPassport is already suffixed and lower-cased.
	 */
	private String mPassport;
	private String mPassword;
	/**
	 * True from sending a request until that request fails; a success finishes the screen instead
	 * of clearing it.
	 */
	private boolean mRegisting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		needFilterTouch = false;
		setContentView(R.layout.regist_activity);

		mPassportEdit = (EditText) findViewById(R.id.regist_passport);
		mPasswordEdit = (EditText) findViewById(R.id.regist_password);
		mCheckCodeEdit = (EditText) findViewById(R.id.regist_checkcode);
		mCheckCodeImage = (ImageView) findViewById(R.id.regist_checkcode_image);
		mCheckCodeImage.setOnClickListener(new CheckCodeClickListener(this));
		findViewById(R.id.regist_agreement).setOnClickListener(new AgreementClickListener(this));
		((CheckBox) findViewById(R.id.regist_agreement_check))
				.setOnCheckedChangeListener(new RegistCheckChangeListener(this));
		mBtnRegist = (Button) findViewById(R.id.regist_button);
		mBtnRegist.setOnClickListener(new RegistClickListener(this));

		ThirdAppGridView thirdAppsView = (ThirdAppGridView) findViewById(R.id.regist_third_apps_view);
		ThirdAppsLoginAdapter thirdAppsAdapter = new ThirdAppsLoginAdapter(this,
				new ArrayList<ThirdAppAccountInfo>(), new ThirdLoginSelectListener(this));
		thirdAppsView.setAdapter(thirdAppsAdapter);
		String url = URLFactory.getUserCenterThirdProviderListURL(DeviceConstants.getInstance()
				.getmGID(), TimeStampService.buildTimeStampParams(this));
		DataProvider.getInstance().getDataWithContext(this, url,
				new ThirdAppsLoginDataListener(thirdAppsAdapter,
						findViewById(R.id.regist_third_login_layout)), 0);

		setCheckCode();
	}

	/**
	 * Shows a new check code picture and clears the code typed for the last one.
	 */
	final void setCheckCode() {
		// The old code belongs to the picture being replaced, so it is cleared before the new
		// picture is requested.
		mCheckCodeEdit.setText("");
		String url = URLFactory.getUserCenterCheckCodeURL(DeviceConstants.getInstance().getmGID(),
				System.currentTimeMillis());
		mCheckCodeImage.setTag(url);
		DataProvider.getInstance().getImageWithContext(this, url, mCheckCodeImage, 1);
	}

	/**
	 * Checks the input and asks the user center to create the account. An account name without
	 * "@" gets the same "@mail.example" suffix that the login gives it.
	 */
	final void registBtnAction() {
		if (mRegisting) {
			return;
		}
		// Outer whitespace is trimmed and every inner space removed, so " a b " becomes "ab". The
		// password is taken untrimmed, so its spaces count toward its length.
		String passport = mPassportEdit.getText().toString().trim().replaceAll(" ", "");
		String password = mPasswordEdit.getText().toString();
		String checkCode = mCheckCodeEdit.getText().toString().trim();
		if ("".equals(passport)) {
			ToastTools.getToast(this, R.string.input_name_info).show();
			mPassportEdit.requestFocus();
			return;
		}
		if (password.length() == 0) {
			ToastTools.getToast(this, R.string.input_passwd_info).show();
			mPasswordEdit.requestFocus();
			return;
		}
		// Example: a five-character password such as "abc12" stops here, while six or more
		// characters pass.
		if (password.length() < 6) {
			ToastTools.getToast(this, R.string.regist_password_short).show();
			mPasswordEdit.requestFocus();
			return;
		}
		if ("".equals(checkCode)) {
			ToastTools.getToast(this, R.string.regist_input_checkcode).show();
			mCheckCodeEdit.requestFocus();
			return;
		}
		// Lower-casing comes after the suffix, so mPassport is the final lower-case account name;
		// for example, "Ab" becomes "ab" plus the suffix.
		if (!passport.contains("@")) {
			passport = passport + "@mail.example";
		}
		mPassport = passport.toLowerCase();
		mPassword = password;
		mRegisting = true;
		mBtnRegist.setEnabled(false);
		// Only the Md5Util.md5Gbk digest of the password goes into the URL; the typed password
		// stays in mPassword for the caller.
		String url = URLFactory.getUserCenterRegistURL(mPassport, Md5Util.md5Gbk(password),
				checkCode, DeviceConstants.getInstance().getmGID(),
				TimeStampService.buildTimeStampParams(this));
		DataProvider.getInstance().getUserCenterDataWithContext(this, url,
				new MessageDataListener(mHandler, MSG_REGIST_NO_DATA, MSG_REGIST_DATA_READY),
				new CommonUserCenterSubTypeToken().getType(), false);
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_REGIST_DATA_READY:
			CommonUserCenterSubResponse response = (CommonUserCenterSubResponse) msg.obj;
			// Status 0 is treated as success; any other status is a failure that shows the
			// server's message.
			if (response.getStatus() == 0) {
				Intent data = new Intent();
				data.putExtra(LoginActivity.REGIST_PASSPORT, mPassport);
				data.putExtra(LoginActivity.REGIST_PASSWORD, mPassword);
				// finish() ends the screen right after the result is set, so mRegisting is not
				// reset on this path.
				setResult(RESULT_OK, data);
				finish();
			} else {
				String message = response.getMsg();
				// A null or blank server message falls back to the generic failure text.
				onRegistFailed(message == null || "".equals(message.trim()) ? getString(R.string.regist_failed)
						: message);
			}
			break;
		case MSG_REGIST_NO_DATA:
			onRegistFailed(getString(R.string.regist_failed));
			break;
		default:
			break;
		}
	}

	/**
	 * Undoes the lock set in registBtnAction so the user can try again.
	 */
	private void onRegistFailed(String message) {
		mRegisting = false;
		mBtnRegist.setEnabled(true);
		ToastTools.getToast(this, message).show();
		// A check code is good for one try.
		setCheckCode();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 4 for request 3 is passed on; any other answer, such as a cancelled login,
		// leaves this screen open.
		if (requestCode == REQUEST_THIRD_LOGIN && resultCode == RESULT_THIRD_LOGIN) {
			setResult(RESULT_THIRD_LOGIN);
			finish();
		}
	}
}
