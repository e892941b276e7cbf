package com.sohu.app.logsystem;

import com.sohu.app.AppContext;
import com.sohu.app.appHelper.netHelper.NetTools;

/**
 * Network facts that log records and ad requests carry.
 */
public final class LoggerUtil {

	private LoggerUtil() {
	}

	/**
	 * The current network as "wifi", "4g", "3g", "2g", or "none" when there is no connection (or
	 * no application context yet).
	 */
	public static String getNetworkWebType() {
		if (AppContext.getInstance() == null) {
			return "none";
		}
		switch (NetTools.checkNetState(AppContext.getInstance().getContext())) {
		case 1:
			return "wifi";
		case 3:
			return "2g";
		case 4:
			return "3g";
		case 5:
			return "4g";
		default:
			return "none";
		}
	}
}
