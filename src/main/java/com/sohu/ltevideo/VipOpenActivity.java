package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.appHelper.manufacturerHelper.FeeHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.LoginHttpResult;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.db.EventCenter;
import com.sohu.common.util.TimeStampService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 开通VIP: the user enters the phone number that pays, the server names its carrier, and the
 * order goes to the monthly-order service. The account becomes VIP only when that service
 * answers that the package is open (paid).
 */
public class VipOpenActivity extends SohuActivityRoot implements View.OnClickListener {

	/** DataHandlerListener's codes: the order answer, or no answer. */
	private static final int MSG_ORDER_DATA_READY = 1;
	private static final int MSG_ORDER_NO_DATA = 2;

	/** Carrier of the phone number entered, as the VIP order query named it. */
	String mPhoneType;

	private SohuUser mSohuUser;
	/** The phone number the carrier was asked for. */
	private String mPhoneNumber;
	private boolean mOrdering;

	private EditText mPhoneEdit;
	private TextView mInfoText;
	private Button mOrderButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSohuUser = UserConstants.getInstance().getUser();
		if (mSohuUser == null) {
			// Only a logged-in account can become VIP.
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			finish();
			return;
		}
		// The phone number is typed here, so every key reaches the input.
		needFilterTouch = false;
		setContentView(R.layout.vip_open_activity);
		mPhoneEdit = (EditText) findViewById(R.id.vip_open_phone);
		mInfoText = (TextView) findViewById(R.id.vip_open_info);
		mOrderButton = (Button) findViewById(R.id.vip_open_order);
		findViewById(R.id.vip_open_query).setOnClickListener(this);
		mOrderButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.vip_open_query) {
			queryPhoneType();
		} else if (v == mOrderButton) {
			sendOrder();
		}
	}

	/** Asks which carrier the phone number entered belongs to; VipOpenDataListener gets it. */
	private void queryPhoneType() {
		String phone = mPhoneEdit.getText().toString().trim();
		if ("".equals(phone)) {
			ToastTools.getToast(this, R.string.valid_num).show();
			return;
		}
		mPhoneNumber = phone;
		mPhoneType = null;
		mInfoText.setVisibility(View.GONE);
		mOrderButton.setVisibility(View.GONE);
		String url = URLFactory.getVipMobileTypeUrl(mSohuUser.getPassport(), phone,
				TimeStampService.buildTimeStampParams(getApplicationContext()));
		DataProvider.getInstance().getDataWithContext(this, url, new VipOpenDataListener(this), 14);
	}

	/** Shows the carrier found for the phone number and offers the order. */
	final void resetView() {
		mInfoText.setText(getString(R.string.vip_open_mobile_type, mPhoneType == null ? ""
				: mPhoneType));
		mInfoText.setVisibility(View.VISIBLE);
		mOrderButton.setVisibility(View.VISIBLE);
	}

	private void sendOrder() {
		if (mOrdering) {
			return;
		}
		mOrdering = true;
		HashMap<String, String> form = FeeHelper.buildForm(getApplicationContext(),
				mSohuUser.getPassport(), AppConstants.getInstance().mPartnerNo);
		form.put("mobile", mPhoneNumber);
		form.put("mobile_type", mPhoneType == null ? "" : mPhoneType);
		DataProvider.getInstance().postDataWithContext(this, URLFactory.getVipOrderUrl(),
				new DataHandlerListener(new WeakReference<Handler>(mHandler), 0), 13, form);
	}

	@Override
	public void handleMessageFromHandler(Message msg) {
		switch (msg.what) {
		case MSG_ORDER_DATA_READY:
			mOrdering = false;
			DataHolder holder = (DataHolder) msg.obj;
			LoginHttpResult result = holder == null ? null : (LoginHttpResult) holder.mData;
			// Only the service's "open" status makes the account VIP.
			if (result != null && FeeHelper.LOGIN_SUCCESS.equals(result.getmLenovoS880Status())) {
				openVip(result.getmEndTime());
			} else {
				ToastTools.getToast(this, R.string.vip_open_not_paid).show();
			}
			break;
		case MSG_ORDER_NO_DATA:
			mOrdering = false;
			ToastTools.getToast(this, R.string.vip_open_not_paid).show();
			break;
		default:
			break;
		}
	}

	/** The package is open until endTime: the account is saved as a monthly VIP. */
	private void openVip(String endTime) {
		mSohuUser.setfeeStatus("1");
		if (endTime != null && endTime.length() > 0) {
			mSohuUser.setVip_expire_date(FeeHelper.getExpireTime(endTime));
		}
		SohuUserAccess.addOrUpdate(mSohuUser, null);
		UserConstants.getInstance().setUser(mSohuUser);
		EventCenter.getInstance().notifyMessage("SohuUserAccessUpdate");
		ToastTools.getToast(this, R.string.vip_open_success).show();
		setResult(RESULT_OK);
		finish();
	}
}
