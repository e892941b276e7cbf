package com.sohu.ltevideo.freenet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.SohuActivityRoot;
import com.sohu.ltevideo.utils.UnicomDialogResultListener;
import com.sohu.ltevideo.utils.UnicomDialogtUtil;

import java.lang.ref.WeakReference;
import java.util.Observable;

/**
 * The China Unicom free-data package of this card: its phone number and order state, ordering and
 * cancelling. The package itself is ordered or cancelled with the carrier; this screen confirms
 * the outcome with the server, so only the server's answer makes the number ordered. The result
 * is RESULT_OK while the stored state counts as ordered (1001, 1002), else RESULT_CANCELED.
 */
public class UnicomChinaOrderActivity extends SohuActivityRoot {

	static final int REQUEST_SMS_PHONE_NUMBER = 10002;

	private TextView mPhoneText;
	private TextView mStateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unicomchina_order_activity);
		mPhoneText = (TextView) findViewById(R.id.unicom_order_phone);
		mStateText = (TextView) findViewById(R.id.unicom_order_state);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.unicom_order_btn) {
					order();
				} else if (v.getId() == R.id.unicom_cancel_order_btn) {
					cancelOrder();
				}
			}
		};
		findViewById(R.id.unicom_order_btn).setOnClickListener(clickListener);
		findViewById(R.id.unicom_cancel_order_btn).setOnClickListener(clickListener);
		refreshViews();
		UnicomUtils.unicomGetPhoneNumberStartServiceForOrder(new OrderPolicyListener(this), this);
	}

	/** Shows the stored number and order state and sets the result from the state. */
	final int refreshViews() {
		FreenetUser user = FreenetSharedPreferences.getFreenetUser(this);
		mPhoneText.setText(user.getMobileNumber());
		int orderState = user.getOrderState();
		mStateText.setText(messageOf(orderState));
		boolean ordered = orderState == FreenetUser.IS_ORDER || orderState == FreenetUser.BACK_ORDER_VALID;
		setResult(ordered ? RESULT_OK : RESULT_CANCELED);
		return orderState;
	}

	/**
	 * 100: the number is known, its order is fetched; 101: the user is asked for it; 102/103:
	 * the order of the number the user gave has (not) been fetched.
	 */
	final void handleUnicomState(int state) {
		if (state == PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_NUM_SUCCESS) {
			UnicomUtils.unicomSynchOrderState(new UnicomListener() {
				@Override
				public void onData(int code) {
					if (!isFinishing()) {
						refreshViews();
					}
				}

				@Override
				public void onFinalUrlData(int code, String url) {
				}
			}, this);
		} else if (state == PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_NUM_FAILED) {
			startActivityForResult(new Intent(this, UnicomChinaSMSGetPhoneNumberActivity.class),
					REQUEST_SMS_PHONE_NUMBER);
		} else {
			refreshViews();
		}
	}

	private void order() {
		if (TextUtils.isEmpty(FreenetSharedPreferences.getMobileNumber(this))) {
			startActivityForResult(new Intent(this, UnicomChinaSMSGetPhoneNumberActivity.class),
					REQUEST_SMS_PHONE_NUMBER);
			return;
		}
		UnicomUtils.unicomOrder(new UnicomListener() {
			@Override
			public void onData(int code) {
				if (isFinishing()) {
					return;
				}
				refreshViews();
				if (code == 0) {
					UnicomDialogtUtil.OrderDialog.show(UnicomChinaOrderActivity.this,
							getString(R.string.order_status_open_message), new UnicomDialogResultListener() {
								@Override
								public void onResult(int result) {
									finish();
								}
							});
				} else {
					ToastTools.getToast(UnicomChinaOrderActivity.this,
							getString(R.string.order_status_unopen_message)).show();
				}
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		}, this);
	}

	private void cancelOrder() {
		UnicomUtils.unicomCancelOrder(new UnicomListener() {
			@Override
			public void onData(int code) {
				if (!isFinishing()) {
					ToastTools.getToast(UnicomChinaOrderActivity.this,
							getString(messageOf(refreshViews()))).show();
				}
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		}, this);
	}

	/** Text of an order state, as on the individual center. */
	private static int messageOf(int orderState) {
		if (orderState == FreenetUser.IS_ORDER) {
			return R.string.order_status_open_message;
		} else if (orderState == FreenetUser.NO_ORDER) {
			return R.string.order_status_unopen_message;
		} else if (orderState == FreenetUser.BACK_ORDER_VALID) {
			return R.string.order_status_cancel_order_message;
		}
		return R.string.order_status_unknow_message;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SMS_PHONE_NUMBER) {
			String number = data == null ? null
					: data.getStringExtra(UnicomChinaSMSGetPhoneNumberActivity.EXTRA_PHONE_NUM);
			if (resultCode == UnicomChinaSMSGetPhoneNumberActivity.RESULT_SMS_OK && !TextUtils.isEmpty(number)) {
				UnicomUtils.unicomGetOrderStateService(new OrderPolicyListener(this), number, this);
			} else {
				refreshViews();
			}
		}
	}

	/** Holds the screen weakly, so a late answer does not keep a closed screen. */
	static class OrderPolicyListener implements PolicyUnicomListener {
		private final WeakReference<UnicomChinaOrderActivity> mRef;

		OrderPolicyListener(UnicomChinaOrderActivity activity) {
			mRef = new WeakReference<UnicomChinaOrderActivity>(activity);
		}

		@Override
		public boolean isAlive() {
			UnicomChinaOrderActivity activity = mRef.get();
			return activity != null && !activity.isFinishing();
		}

		@Override
		public int onUnicomState(int state) {
			UnicomChinaOrderActivity activity = mRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.handleUnicomState(state);
			}
			return 0;
		}

		@Override
		public void update(Observable observable, Object data) {
			if (data instanceof Integer) {
				onUnicomState(((Integer) data).intValue());
			}
		}
	}
}
