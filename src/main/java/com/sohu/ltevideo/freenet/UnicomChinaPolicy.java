package com.sohu.ltevideo.freenet;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.DataLoader;
import com.sohu.app.dataloader.DataLoader.RequestData;
import com.sohu.app.play.unicom.CommonUnicomUtils;
import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;
import com.sohu.ltevideo.freenet.unicomchina.OrderManagerUnicomChina;

import java.util.Observable;

/**
 * The free-data steps for a China Unicom card. The phone number comes from the SIM (the number
 * the network gave it) or from the user on UnicomChinaSMSGetPhoneNumberActivity; the order of a
 * number is always the server's answer (OrderManagerUnicomChina). Listeners hear their results on
 * the main thread.
 */
public class UnicomChinaPolicy extends AbsPolicy {

	private final Context mContext;
	private final OrderManagerUnicomChina mOrderManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The phone-number service: one run (number, then its order) at a time. The listener that
	 * started the run hears onUnicomState; listeners that asked while it ran hear the same state
	 * through update.
	 */
	private final ServiceObservable mServiceObservers = new ServiceObservable();
	private PolicyUnicomListener mServiceListener;
	private boolean mServiceRunning;
	/** Counts runs, so that the result of a stopped run is dropped. */
	private int mServiceRun;

	public UnicomChinaPolicy(Context context) {
		this.mContext = context.getApplicationContext();
		this.mOrderManager = new OrderManagerUnicomChina(mContext);
	}

	/**
	 * The 11-digit mobile number in raw (separators and the 86 country code dropped), or null
	 * when raw is not one.
	 */
	public static String toPhoneNumber(String raw) {
		if (raw == null) {
			return null;
		}
		String digits = raw.replaceAll("[^0-9]", "");
		if (digits.length() == 13 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		return (digits.length() == 11 && digits.charAt(0) == '1') ? digits : null;
	}

	/**
	 * Stores number as the user's; the order state kept for another number is dropped.
	 */
	private void storeNumber(String number) {
		FreenetUser user = FreenetSharedPreferences.getFreenetUser(mContext);
		int orderState = number.equals(user.getMobileNumber()) ? user.getOrderState()
				: FreenetUser.UNKNOWN_ORDER;
		FreenetSharedPreferences.setFreenetUser(mContext, number, FreenetUser.UNICOM_CHINA, orderState);
	}

	/** The SIM's own number as the network gave it (stored when found), or null. */
	private String getNetNumber() {
		String number = null;
		try {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			number = tm == null ? null : toPhoneNumber(tm.getLine1Number());
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (number != null) {
			storeNumber(number);
		}
		return number;
	}

	/** The stored number while its time is valid, else the SIM's, else null. */
	private String getValidNumber() {
		String number = FreenetSharedPreferences.getMobileNumber(mContext);
		if (!TextUtils.isEmpty(number)
				&& CommonUnicomUtils.isMobileTimeValid(FreenetSharedPreferences.getMobileTime(mContext))) {
			return number;
		}
		return getNetNumber();
	}

	private void postData(final UnicomListener listener, final int code) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onData(code);
			}
		});
	}

	private void postState(final PolicyUnicomListener listener, final int state) {
		if (listener == null) {
			return;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (listener.isAlive()) {
					listener.onUnicomState(state);
				}
			}
		});
	}

	/**
	 * Asks the server whether the number has ordered: 0 once the carrier reports the order (also
	 * while it is still taking effect), else 1. The app does not mark an order itself.
	 */
	@Override
	public void unicomOrder(final UnicomListener unicomListener) {
		unicomSynchOrderState(new UnicomListener() {
			@Override
			public void onData(int code) {
				int state = FreenetSharedPreferences.getOrderState(mContext);
				postData(unicomListener, (code == 0 && (state == FreenetUser.IS_ORDER
						|| state == FreenetUser.BACK_ORDER_NO_VALID)) ? 0 : 1);
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		});
	}

	/**
	 * Takes the number the carrier put in the "mob" parameter of the address, then asks for the
	 * free address of it (see getUnicomFinalUrl).
	 */
	@Override
	public void unicomParseOAthenUrl(String playUrl, UnicomListener unicomListener) {
		String number = toPhoneNumber(Uri.parse(playUrl).getQueryParameter("mob"));
		if (number != null) {
			storeNumber(number);
		}
		getUnicomFinalUrl(playUrl, "", 0, unicomListener);
	}

	/**
	 * Asks the server whether the number's order is cancelled: 0 once the carrier reports no
	 * order (or a cancelled one still running to its end), else 1.
	 */
	@Override
	public void unicomCancelOrder(final UnicomListener unicomListener) {
		unicomSynchOrderState(new UnicomListener() {
			@Override
			public void onData(int code) {
				int state = FreenetSharedPreferences.getOrderState(mContext);
				postData(unicomListener, (code == 0 && (state == FreenetUser.NO_ORDER
						|| state == FreenetUser.BACK_ORDER_VALID)) ? 0 : 1);
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		});
	}

	/**
	 * Reads the SIM's number and stores it: 0 found, 1 not. With needNotify false the listener
	 * is not told.
	 */
	@Override
	public void unicomGetPhoneNumber4Net(UnicomListener unicomListener, boolean needNotify) {
		String number = getNetNumber();
		if (needNotify) {
			postData(unicomListener, number != null ? 0 : 1);
		}
	}

	/**
	 * Stores the server's order of the user's number (the stored one, else the SIM's): 0 done, 1
	 * no number or no answer.
	 */
	@Override
	public void unicomSynchOrderState(UnicomListener unicomListener) {
		String number = FreenetSharedPreferences.getMobileNumber(mContext);
		if (TextUtils.isEmpty(number)) {
			number = getNetNumber();
		}
		if (number == null) {
			postData(unicomListener, 1);
		} else {
			mOrderManager.synchOrderState(number, unicomListener);
		}
	}

	/**
	 * Free address of playUrl for the stored number (chid goes as the title):
	 * onFinalUrlData(0, url) when the file is free, onFinalUrlData(0, "") when it is not,
	 * onData(1) without an answer. channelID is not part of the request.
	 */
	@Override
	public void getUnicomFinalUrl(String playUrl, String chid, int channelID,
			final UnicomListener unicomListener) {
		String url = URLFactory.getFreePlayUrl4UnicomChina(playUrl,
				FreenetSharedPreferences.getMobileNumber(mContext), chid);
		DataProvider.getInstance().getDataWithContext(mContext, url, new DataListener() {
			@Override
			public void onDataReady(DataHolder holder) {
				ResponseFreePlay freePlay = null;
				try {
					freePlay = holder == null || holder.mData == null ? null
							: new Gson().fromJson((String) holder.mData, ResponseFreePlay.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (freePlay == null || freePlay.getUrl() == null) {
					onNoData(0);
				} else if (unicomListener != null) {
					unicomListener.onFinalUrlData(0, freePlay.getIsvideo() == 1 ? freePlay.getUrl() : "");
				}
			}

			@Override
			public void onNoData(int errorCode) {
				if (unicomListener != null) {
					unicomListener.onData(1);
				}
			}
		}, 0, false);
	}

	/**
	 * The number kept from the last check (SIM or SMS screen), even when its time has run out:
	 * onFinalUrlData(0, number), or onData(1) when there is none.
	 */
	@Override
	public void unicomGetSmsNumber(final UnicomListener unicomListener) {
		final String number = FreenetSharedPreferences.getMobileNumber(mContext);
		if (TextUtils.isEmpty(number)) {
			postData(unicomListener, 1);
		} else if (unicomListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					unicomListener.onFinalUrlData(0, number);
				}
			});
		}
	}

	/**
	 * Starts a run: the number (stored and valid, else the SIM's; none is 101), then its order
	 * from the server (stored: 103, no answer: 102). While a run goes, a new listener waits for
	 * its result.
	 */
	@Override
	public synchronized void unicomGetPhoneNumberStartService(PolicyUnicomListener policyUnicomListener) {
		if (mServiceRunning) {
			if (policyUnicomListener != null && policyUnicomListener != mServiceListener) {
				mServiceObservers.addObserver(policyUnicomListener);
			}
			return;
		}
		mServiceRunning = true;
		mServiceListener = policyUnicomListener;
		final int run = ++mServiceRun;
		String number = getValidNumber();
		if (number == null) {
			finishService(run, PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_NUM_FAILED);
			return;
		}
		mOrderManager.synchOrderState(number, new UnicomListener() {
			@Override
			public void onData(int code) {
				finishService(run, code == 0 ? PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_SUCCESS
						: PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_FAILED);
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		});
	}

	private void finishService(final int run, final int state) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				PolicyUnicomListener listener;
				synchronized (UnicomChinaPolicy.this) {
					if (run != mServiceRun || !mServiceRunning) {
						return;
					}
					mServiceRunning = false;
					listener = mServiceListener;
					mServiceListener = null;
				}
				mServiceObservers.notifyState(state);
				if (listener != null && listener.isAlive()) {
					listener.onUnicomState(state);
				}
			}
		});
	}

	@Override
	public synchronized void unicomGetPhoneNumberStopService() {
		mServiceRunning = false;
		mServiceListener = null;
		mServiceRun++;
		mServiceObservers.deleteObservers();
	}

	/**
	 * The order state of url (a phone number) from the server, stored with it: 103, or 102 for a
	 * number that is not one or no answer.
	 */
	@Override
	public void unicomGetOrderStateService(final PolicyUnicomListener policyUnicomListener, String url) {
		String number = toPhoneNumber(url);
		if (number == null) {
			postState(policyUnicomListener, PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_FAILED);
			return;
		}
		mOrderManager.synchOrderState(number, new UnicomListener() {
			@Override
			public void onData(int code) {
				postState(policyUnicomListener, code == 0 ? PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_SUCCESS
						: PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_ORDER_FAILED);
			}

			@Override
			public void onFinalUrlData(int code, String url) {
			}
		});
	}

	/** The number alone, for ordering: 100 known (stored and valid, or the SIM's), 101 not. */
	@Override
	public void unicomGetPhoneNumberStartServiceForOrder(PolicyUnicomListener policyUnicomListener) {
		postState(policyUnicomListener, getValidNumber() != null
				? PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_NUM_SUCCESS
				: PolicyUnicomListener.POLICY_UNICOM_CHINA_REQUEST_NUM_FAILED);
	}

	/**
	 * The stored order when it is known and fresh (0), unless isDirect; else the server's
	 * (unicomSynchOrderState).
	 */
	@Override
	public void unicomGetOrderState(UnicomListener unicomListener, boolean isDirect) {
		FreenetUser user = FreenetSharedPreferences.getFreenetUser(mContext);
		if (!isDirect && !TextUtils.isEmpty(user.getMobileNumber())
				&& user.getOrderState() != FreenetUser.UNKNOWN_ORDER
				&& CommonUnicomUtils.isMobileTimeValid(user.getMobileTime())) {
			postData(unicomListener, 0);
		} else {
			unicomSynchOrderState(unicomListener);
		}
	}

	/**
	 * The free address of playUrl for the number aid, asked on the calling thread (not the main
	 * one): the free address when the server gives one for the file, else playUrl. With
	 * isRecursion a failed request is tried once more.
	 */
	@Override
	public String requestFreeURL(String playUrl, String aid, boolean isRecursion) {
		try {
			byte[] data = DataLoader.synchronizeDownloadData(new RequestData(
					URLFactory.getFreePlayUrl4UnicomChina(playUrl, aid, ""), "GET", null), 1);
			if (data != null) {
				ResponseFreePlay freePlay = new Gson().fromJson(new String(data, "UTF-8"),
						ResponseFreePlay.class);
				if (freePlay != null) {
					return (freePlay.getIsvideo() == 1 && !TextUtils.isEmpty(freePlay.getUrl()))
							? freePlay.getUrl() : playUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isRecursion ? requestFreeURL(playUrl, aid, false) : playUrl;
	}

	/** Tells the waiting listeners a state once, then forgets them. */
	private static final class ServiceObservable extends Observable {
		void notifyState(int state) {
			setChanged();
			notifyObservers(state);
			deleteObservers();
		}
	}
}
