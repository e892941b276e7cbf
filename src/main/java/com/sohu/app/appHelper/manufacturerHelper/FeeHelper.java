package com.sohu.app.appHelper.manufacturerHelper;

import android.content.Context;

import com.sohu.app.constants.DeviceConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Partners whose phones come with a prepaid monthly VIP package. At login the app asks the
 * monthly-order service whether this phone's package was opened, and for whom.
 */
public class FeeHelper {

	/** Index of the partner number in an entry of mFeeInfoListForFee. */
	public static final int mFeePartterNo = 0;
	/** Index of the package length in an entry (days for partner 81, months for the others). */
	public static final int mFeeMonth = 1;

	/** One entry per fee partner: "partnerNo,length". */
	public static final String[] mFeeInfoListForFee = { "81,30" };

	/** Status values of the monthly-order service. */
	public static final String LOGIN_SUCCESS = "1";
	public static final String YI_CREATE_SUCCESS = "2";
	public static final String LOGIN_FAILE = "0";

	/** Format of the expiry time the service sends. */
	private static final String EXPIRE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String EXPIRE_DATE_FORMAT = "yyyy-MM-dd";

	public static boolean isContainsPartnerNo(String partnerNo) {
		if (partnerNo == null) {
			return false;
		}
		for (String info : mFeeInfoListForFee) {
			if (partnerNo.equals(getFeeInfo(info, mFeePartterNo))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns field index of a fee entry, or "" when the entry has no such field.
	 */
	public static String getFeeInfo(String feeInfo, int index) {
		if (feeInfo == null) {
			return "";
		}
		String[] fields = feeInfo.split(",");
		return index >= 0 && index < fields.length ? fields[index].trim() : "";
	}

	/**
	 * The form posted to the monthly-order service: the passport that logs in, the partner and
	 * this phone's id.
	 */
	public static HashMap<String, String> buildForm(Context context, String passport,
			String partnerNo) {
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("passport", passport == null ? "" : passport);
		form.put("partner", partnerNo == null ? "" : partnerNo);
		DeviceConstants device = DeviceConstants.getInstance();
		if (device == null && context != null) {
			DeviceConstants.initInstance(context);
			device = DeviceConstants.getInstance();
		}
		form.put("uid", device == null || device.getmUID() == null ? "" : device.getmUID());
		return form;
	}

	/**
	 * True when the package has expired. A missing or unreadable time counts as expired.
	 */
	public static boolean isExpired(String expireTime) {
		if (expireTime == null) {
			return true;
		}
		try {
			long end = new SimpleDateFormat(EXPIRE_TIME_FORMAT, Locale.US).parse(expireTime.trim())
					.getTime();
			return end <= System.currentTimeMillis();
		} catch (ParseException e) {
			return true;
		}
	}

	/**
	 * The expiry day shown to the user ("yyyy-MM-dd"); an unreadable time is returned as given.
	 */
	public static String getExpireTime(String expireTime) {
		if (expireTime == null) {
			return "";
		}
		try {
			return new SimpleDateFormat(EXPIRE_DATE_FORMAT, Locale.US).format(new SimpleDateFormat(
					EXPIRE_TIME_FORMAT, Locale.US).parse(expireTime.trim()));
		} catch (ParseException e) {
			return expireTime;
		}
	}

	/**
	 * The user name part of a passport ("name@domain" gives "name").
	 */
	public static String getUserName(String passport) {
		if (passport == null) {
			return "";
		}
		int at = passport.indexOf('@');
		return at < 0 ? passport : passport.substring(0, at);
	}
}
