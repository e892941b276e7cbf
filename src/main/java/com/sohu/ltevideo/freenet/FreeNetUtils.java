/*
 * Static helpers: one checks whether NetTools reports one of three mobile network codes, and two
 * read and write a boolean tip flag in the settings preferences. The tip helpers return false on a
 * null Context.
 */
package com.sohu.ltevideo.freenet;

import android.content.Context;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

public class FreeNetUtils {
	
	/**
	 * Preference key for the tip flag; both the getter and the setter use it.
	 */
	private static final String FREENET_UNICOM_CHINA_PARTNER = "freenet_unicom_china_partner_v3.1.";
	
	/**
	 * 是否是3G/4G网络(UnicomChina)
	 * @param context
	 * @return
	 */
	public static boolean getNetTypeIs3G4Unicom(Context context) {
		// checkNetState is called again for each comparison, so up to three queries run, and the
		// answer could change between them. Codes 3, 4 and 5 count as true.
		return NetTools.checkNetState(context) == 5
				|| NetTools.checkNetState(context) == 4
				|| NetTools.checkNetState(context) == 3;
	}

	/**
	 * 设置unicom china提示是否显示
	 * @param context
	 */
	public static boolean setUnicomChinaPartnerTipIsShow(Context context, boolean isShow) {
		// Returns false without touching preferences when the Context is null.
		if (null == context) {
			return false;
		}
		return SettingsSharedpreferenceTools.setSharedData(context, FREENET_UNICOM_CHINA_PARTNER, isShow);
	}

	/**
	 * 获取unicom china提示是否显示
	 * @param context
	 * @return
	 */
	public static boolean getUnicomChinaPartnerTipIsShow(Context context) {
		if (null != context) {
			// Reads false when the flag has never been stored.
			return SettingsSharedpreferenceTools.getSharedBooleanData(context, FREENET_UNICOM_CHINA_PARTNER, false);
		} else {
			return false;
		}
	}
}
