package com.sohu.ltevideo.freenet.unicomchina;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;
import com.sohu.ltevideo.freenet.AbsOrderManager;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.FreenetUser;
import com.sohu.ltevideo.freenet.ResponseOrderState;
import com.sohu.ltevideo.freenet.UnicomUrlFactory;

/**
 * The China Unicom free-data order of a phone number as the server keeps it. The app never marks
 * a number ordered by itself: only the server's answer is stored.
 */
public class OrderManagerUnicomChina extends AbsOrderManager {

	private final Context mContext;

	public OrderManagerUnicomChina(Context context) {
		this.mContext = context.getApplicationContext();
	}

	/**
	 * Maps the server's payresult (0 ordered, 1 not ordered, 2 cancelled, 3 cancel not effective
	 * yet) and play (0 can play free, 1 cannot) to a FreenetUser order state. Values outside these
	 * give UNKNOWN_ORDER, which callers do not store.
	 */
	public static int OrderState2FreenetUserOrderStatePayResult(int payresult, int play) {
		if (play == 0) {
			switch (payresult) {
			case 0:
				return FreenetUser.IS_ORDER;
			case 2:
			case 3:
				return FreenetUser.BACK_ORDER_VALID;
			case 1:
				return FreenetUser.NO_ORDER;
			}
		} else if (play == 1) {
			switch (payresult) {
			case 0:
				return FreenetUser.BACK_ORDER_NO_VALID;
			case 1:
			case 2:
			case 3:
				return FreenetUser.NO_ORDER;
			}
		}
		return FreenetUser.UNKNOWN_ORDER;
	}

	/**
	 * Asks the server for the order of the number. A known answer is stored with the number as a
	 * Unicom user (time stamped now) and reported as onData(0); no answer, an unreadable one or
	 * an unknown state is onData(1) and leaves the stored user as it was.
	 */
	public void synchOrderState(final String phoneNumber, final UnicomListener listener) {
		DataProvider.getInstance().getDataWithContext(mContext,
				UnicomUrlFactory.getSynchOrderState4UnicomChina(phoneNumber), new DataListener() {
					@Override
					public void onDataReady(DataHolder holder) {
						int orderState = FreenetUser.UNKNOWN_ORDER;
						if (holder != null && holder.mData != null) {
							try {
								ResponseOrderState response = new Gson().fromJson((String) holder.mData,
										ResponseOrderState.class);
								if (response != null && !TextUtils.isEmpty(response.getPayresult())
										&& !TextUtils.isEmpty(response.getPlay())) {
									orderState = OrderState2FreenetUserOrderStatePayResult(
											Integer.parseInt(response.getPayresult()),
											Integer.parseInt(response.getPlay()));
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						if (orderState == FreenetUser.UNKNOWN_ORDER) {
							onNoData(0);
							return;
						}
						FreenetSharedPreferences.setFreenetUser(mContext, phoneNumber,
								FreenetUser.UNICOM_CHINA, orderState);
						if (listener != null) {
							listener.onData(0);
						}
					}

					@Override
					public void onNoData(int errorCode) {
						if (listener != null) {
							listener.onData(1);
						}
					}
				}, 0, false);
	}
}
