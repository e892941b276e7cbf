/*
 * Decides whether the cached carrier and subscription data allow Unicom free-flow play or
 * download, and requests the final free-flow url for a video. One shared instance caches the
 * mobile type, timestamp, order state and phone number. getUnicomType4DownloadOrPlay reloads these
 * from the freetnet_user preferences, and getUnicomFinalUrl then uses the cached mobile type to
 * choose a path. Live content first resolves a redirect. Both paths then fetch the open API answer
 * in requestFinalUrl and report it through UnicomListener.
 */
package com.sohu.app.play.unicom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.ltevideo.freenet.ResponseFreePlay;

public class CommonUnicomUtils {

	private static CommonUnicomUtils uniqueInstance = null;

	private final String TAG = CommonUnicomUtils.class.getSimpleName();

	/**
	 * Cached carrier state, where UNICOM_CHINA (101) marks a Unicom user. Inside this class only
	 * getSharePreference overwrites it, so until getUnicomType4DownloadOrPlay has run,
	 * getUnicomFinalUrl treats the user as non-Unicom.
	 */
	int mobileType = 100;
	private long mobileTime = 0;
	private int orderState = 1000;
	private String number = "";
	public static final String CONFIG = "freetnet_user";

	public static final int FREENETUSER_PARAM_IS_VALID = 0;
	public static final int FREENETUSER_PARAM_IS_INVALID = 1;
	public static final int FREENETUSER_PARAM_IS_NOT_UNICOM = 2;
	public static final int FREENETUSER_PARAM_IS_UNICO_NOT_ORDER = 3;
	public static final int FREENETUSER_PARAM_TIME_IS_OUT = 4;
	public static final int FREENETUSER_PARAM_IS_NOT_UNICOM_3GNET = 5;
	public static final int FREENETUSER_PARAM_IS_ERROR = -1;

	public static final String INTENT_ACTION_CINVERT_URL_RECEIVE = "com.sohu.ltevideo.action.unicom_convert_url_receive";
	public static final String INTENT_ACTION_CINVERT_URL_SEND = "com.sohu.ltevideo.action.unicom_convert_url_send";

	/**
	 * Values stored for mobileType and orderState. getUnicomType4DownloadOrPlay counts IS_ORDER
	 * and BACK_ORDER_VALID as subscribed, and NO_ORDER and BACK_ORDER_NO_VALID as not subscribed.
	 */
	public static final int NO_UNICOM = -100;
	public static final int UNKNOWN_UNICOM = 100;
	public static final int UNICOM_CHINA = 101;
	public static final int NO_ORDER = -1001;
	public static final int IS_ORDER = 1001;
	public static final int UNKNOWN_ORDER = 1000;
	public static final int BACK_ORDER_VALID = 1002;
	public static final int BACK_ORDER_NO_VALID = 1003;

	/**
	 * Result of a free-flow url request: onFinalUrlData(0, url) is a Unicom answer (an empty url
	 * when the content is not free), onFinalUrlData(1, "") a non-Unicom user, onData(1) a failure.
	 */
	public interface UnicomListener {
		void onData(int reponseCode);

		void onFinalUrlData(int reponseCode, String finalUrl);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CommonUnicomUtils getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new CommonUnicomUtils();
		}
		return uniqueInstance;
	}

	private CommonUnicomUtils() {
		mobileType = UNKNOWN_UNICOM;
		mobileTime = 0;
		orderState = UNKNOWN_ORDER;
		number = "";
	}

	/**
	 * Overwrites all four cached fields from the private (mode 0) preferences, using the unknown
	 * defaults for missing keys. It returns false only for a null preferences object, which leaves
	 * the fields unchanged.
	 */
	private boolean getSharePreference(Context context) {
		SharedPreferences preferences = context
				.getSharedPreferences(CONFIG, 0);
		if (preferences != null) {
			mobileType = preferences.getInt("mobileType", UNKNOWN_UNICOM);
			mobileTime = preferences.getLong("mobileTime", 0);
			orderState = preferences.getInt("orderState", UNKNOWN_ORDER);
			number = preferences.getString("mobileNumber", "");
			new StringBuilder("getSharePreference mobileType = ")
					.append(mobileType).append(",mobileTime = ")
					.append(mobileTime).append(",orderState = ")
					.append(orderState).append(",number = ").append(number);
			return true;
		}
		return false;
	}

	final String getFreePlayUrl4UnicomChina(String videoUrl, String title,
			String url) {
		// A null url is passed on as an empty string, so URLFactory always gets a non-null third
		// argument.
		String url1 = url == null ? "" : url;

		return URLFactory.getFreePlayUrl4UnicomChina(videoUrl, title, url1);
	}

	/**
	 * 存储时间与当前时间相差不超过一个 VILIDATE_TIME 周期时有效；
	 * 存储时间晚于当前时间则无效。
	 * 
	 * ***/
	public static boolean isMobileTimeValid(long timeBefore) {
		boolean flag = false;
		long time1 = 0;
		long time2 = 0;
		time1 = System.currentTimeMillis() - timeBefore;
		long currentMStime = UnicomChinaSwitch.VILIDATE_TIME;
		// Compares period indices, not elapsed time. With period P, a time stored at 2.5P (index
		// 2) is still valid at 3.9P (index 3, difference 1) but not at 4.1P (index 4, difference
		// 2), so validity can last almost two periods.
		time2 = timeBefore / currentMStime;
		// A stored time later than now makes time1 negative, so flag stays false.
		if (time1 >= 0) {
			time1 = System.currentTimeMillis() / currentMStime;
			if (time1 - time2 > 1) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	private String getUrlFinalPlayUnicom(String uid, String videoUrl,
			int straightDefinition) {
		String localIpAddress = NetTools.getLocalIpAddress();
		if (localIpAddress == null || "".equals(localIpAddress)) {
			return "";
		}
		return String.format("%s/video/url3g.json?%s" + "&uid=%s" + "&uip=%s"
				+ "&videoUrl=%s" + "&svctp=%d", Domains.getApi_tv_sohu_domain(),
				URLFactory.OPEN_API_PARAMS, uid, localIpAddress, videoUrl,
				straightDefinition);
	}

	private void requestFinalLiveUrl(Context context, String id,
			String title, String liveUrl, CommonUnicomUtils.UnicomListener unicomListener) {
		// Resolves the redirect for id first. Only in the callback is the free-flow url built,
		// with liveUrl as the video url and the redirected url as the last argument.
		new HttpRedirectHandler(new HttpRedirectHandler.HttpRedirectCallback() {
			@Override
			public void onHttpRedirect(String url) {
				requestFinalUrl(
						context,
						getFreePlayUrl4UnicomChina(liveUrl, title, url),
						unicomListener);
			}
		}).execute(id);
	}

	final void requestFinalUrl(Context context, String encodeUrl,
			final CommonUnicomUtils.UnicomListener unicomListener) {
		new StringBuilder("requestFinalUrl encodeUrl ").append(encodeUrl);
		// Each outcome calls exactly one listener method: onData(1) for no data, a null payload or
		// an answer without a url, and onFinalUrlData otherwise.
		DataProvider.getInstance().getDataWithContext(context, encodeUrl,
				new DataProvider.DataListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onDataReady(DataProvider.DataHolder holder) {
						if (holder == null || holder.mData == null) {
							unicomListener.onData(1);
							return;
						}

						// mobileType is read when the response arrives, not when the request was
						// made, so a reload in between can change which branch runs.
						if (UNICOM_CHINA == mobileType) {
							Gson gson = new Gson();
							ResponseFreePlay freePlayEntity = gson.fromJson(
									(String) holder.mData,
									ResponseFreePlay.class);
							if (freePlayEntity != null
									&& freePlayEntity.getUrl() != null) {
								int overstep = freePlayEntity.getOverstep();
								int isVideo = freePlayEntity.getIsvideo();
								String url = freePlayEntity.getUrl();
								new StringBuilder("open api overstep ")
										.append(overstep).append(" isVideo ")
										.append(isVideo).append(" url")
										.append(url);
								// Any isvideo value other than 1 still reports code 0, but with an
								// empty url.
								if (1 == isVideo) {
									unicomListener.onFinalUrlData(0, url);// 下载/播放免流-Freeloading
								} else {
									unicomListener.onFinalUrlData(0, "");// 下载/播放非免流-No Freeloading
								}
							} else {
								unicomListener.onData(1);
							}
						} else {
							unicomListener.onFinalUrlData(1, "");
						}
					}

					@Override
					public void onNoData(int reason) {
						unicomListener.onData(1);
					}
				}, 0, false);

	}

	public void getUnicomFinalUrl(Context context, String id, String title,
			int isLive, String liveUrl, CommonUnicomUtils.UnicomListener unicomListener) {
		new StringBuilder("getUnicomFinalUrl url ").append(id)
				.append(" phoneNum ").append(title).append(" isLive ")
				.append(isLive).append(" title").append(liveUrl);
		new StringBuilder("getUnicomFinalUrl mobileType ").append(mobileType);
		// A type that is not Unicom, or not yet loaded, is answered at once with code 1 and an
		// empty url, and no request is made.
		if (UNICOM_CHINA == mobileType) {
			if (isLive == 1) {
				requestFinalLiveUrl(context, id, title, liveUrl, unicomListener);
			} else {
				// For on-demand content, id becomes the video url and liveUrl the last argument.
				String encodeUrl = getFreePlayUrl4UnicomChina(id, title, liveUrl);
				requestFinalUrl(context, encodeUrl, unicomListener);
			}
		} else {
			unicomListener.onFinalUrlData(1, "");
		}
	}

	/**
	 * @description 联通是否支持播放或下载：
	 *              联通&&已定购 返回0；联通&&手机号或定购状态未知 返回1；
	 *              非联通 返回2；联通&&未定购或退订 返回3；联通&&过期 返回4；
	 *              读取配置失败、出错或其他情况 返回-1
	 */
	public int getUnicomType4DownloadOrPlay(Context context) {
		// -1 remains the result when the preferences can't be read or an exception is thrown (a
		// null context included). It also remains for a Unicom user with a number whose order
		// state matches none of the listed constants, for example 0.
		int code = FREENETUSER_PARAM_IS_ERROR;
		try {
			if (getSharePreference(context)) {
				boolean isValid = isMobileTimeValid(mobileTime);
				if (!isValid) {
					if (UNICOM_CHINA == mobileType) {
						code = FREENETUSER_PARAM_TIME_IS_OUT; // 联通&&过期
					} else {
						code = FREENETUSER_PARAM_IS_NOT_UNICOM;// 非联通&&过期
					}
				} else {
					// Example: mobileType 101, a non-empty number, orderState 1002 and a timestamp
					// in the current or previous period return 0 at once.
					if (UNICOM_CHINA == mobileType && !"".equals(number)
							&& (IS_ORDER == orderState || BACK_ORDER_VALID == orderState)) {
						return FREENETUSER_PARAM_IS_VALID;// 联通&&免流
					} else if (UNICOM_CHINA == mobileType && !"".equals(number)
							&& (NO_ORDER == orderState || BACK_ORDER_NO_VALID == orderState)) {
						code = FREENETUSER_PARAM_IS_UNICO_NOT_ORDER;
					} else {
						if (UNICOM_CHINA == mobileType) {
							if ("".equals(number)) {
								return FREENETUSER_PARAM_IS_INVALID; // 用户手机号为空
							}
							if (UNKNOWN_ORDER == orderState) { // 用户定购状态为空
								return FREENETUSER_PARAM_IS_INVALID;
							}
						}
						if (UNICOM_CHINA != mobileType) {// 移动||电信||其他
							code = FREENETUSER_PARAM_IS_NOT_UNICOM;
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			new StringBuilder("Exception e  : ").append(e.getMessage());
		}
		return code;
	}

}
