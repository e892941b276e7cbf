package com.sohu.ltevideo.freenet;

import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses of the Unicom free-data interfaces on the open API host. Both answers are read as
 * plain text by UnicomUtils (Gson into ResponseIP / ResponseOrderState).
 */
public class UnicomUrlFactory {

	/**
	 * Carrier and province of the caller's address: {"cooperator":"0","province":"0"} is a China
	 * Unicom user in a province of the free-data service.
	 */
	public static String getUrl4Ip() {
		return Domains.getApi_tv_sohu_domain() + "/v4/unicom/ip.json?" + URLFactory.OPEN_API_PARAMS;
	}

	/**
	 * Free-data order of a phone number: {"payresult":"0..3","play":"0|1"}.
	 */
	public static String getSynchOrderState4UnicomChina(String phoneNumber) {
		String phone = phoneNumber == null ? "" : phoneNumber;
		try {
			phone = URLEncoder.encode(phone, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Domains.getApi_tv_sohu_domain() + "/v4/unicom/order_state.json?phone=" + phone + "&"
				+ URLFactory.OPEN_API_PARAMS;
	}
}
