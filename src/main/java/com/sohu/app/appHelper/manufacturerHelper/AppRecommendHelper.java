package com.sohu.app.appHelper.manufacturerHelper;

import com.sohu.app.play.DefinitionType;
import com.sohu.app.play.PlayerUtil;

import java.util.List;

/**
 * Partner and device differences in what the app offers: the app-recommend entry and the
 * definitions the player can play.
 */
public class AppRecommendHelper {

	/** Partners whose builds leave out app recommendation (314 is the system-image build). */
	private static final String[] NO_RECOMMEND_PARTNERS = { "314" };

	public static boolean isContainsPartnerNo(String partnerNo) {
		if (partnerNo == null) {
			return false;
		}
		for (String partner : NO_RECOMMEND_PARTNERS) {
			if (partner.equals(partnerNo)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the definitions this device cannot play. Super and original come only as M3U
	 * streams, which need the native player; the system player gets MP4 only (see
	 * UrlTypeSelector).
	 */
	public static void removeUnsupportedDefinition(List<DefinitionType> definitions) {
		if (definitions == null || PlayerUtil.isSohuPlayerAvailable()) {
			return;
		}
		definitions.remove(DefinitionType.SUPER);
		definitions.remove(DefinitionType.ORIGINAL);
	}
}
