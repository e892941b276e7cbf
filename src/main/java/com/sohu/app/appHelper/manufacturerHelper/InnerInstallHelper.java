package com.sohu.app.appHelper.manufacturerHelper;

/**
 * Partners that install the app inside the phone's system image, where the player's native
 * libraries sit in the system library folder instead of the app's own.
 */
public class InnerInstallHelper {

	private static final String[][] INNER_INSTALL_PARTNERS = { { "314", "/system/lib/" } };

	public static boolean isContainPartnerNo(String partnerNo) {
		return getInnerInstallLibPath(partnerNo) != null;
	}

	/**
	 * The native library folder of an inner-install partner, or null for other partners.
	 */
	public static String getInnerInstallLibPath(String partnerNo) {
		if (partnerNo == null) {
			return null;
		}
		for (String[] partner : INNER_INSTALL_PARTNERS) {
			if (partner[0].equals(partnerNo)) {
				return partner[1];
			}
		}
		return null;
	}
}
