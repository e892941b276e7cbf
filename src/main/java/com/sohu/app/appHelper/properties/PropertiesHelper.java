package com.sohu.app.appHelper.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the app's /assets/*.properties files through the class loader. Each file is loaded once
 * and kept; a file that cannot be found is looked up again on the next call.
 */
public class PropertiesHelper {

	/** Keys of /assets/info.properties and /assets/devinfo.properties (release and test hosts). */
	public static final String V_M_DOMIAN = "V_M_DOMIAN";
	public static final String M_YULE_DOMIAN = "M_YULE_DOMIAN";
	public static final String HIS_TV_DOMAIN = "HIS_TV_DOMAIN";
	public static final String PASSPORT_DOMAIN = "PASSPORT_DOMAIN";
	public static final String VIDEO_M_SOHU_DOMAIN = "VIDEO_M_SOHU_DOMAIN";
	public static final String API_TV_SOHU_DOMAIN = "API_TV_SOHU_DOMAIN";
	public static final String API_KEY_LIVE = "API_KEY_LIVE";
	public static final String URL_GOOD_VOICE_INDEX = "URL_GOOD_VOICE_INDEX";
	public static final String URL_GOOD_VOICE_PLAY = "URL_GOOD_VOICE_PLAY";
	public static final String MY_TV_SOHU_DOMAIN = "MY_TV_SOHU_DOMAIN";
	public static final String PUSH_MY_TV_SOHU_DOMAIN = "PUSH_MY_TV_SOHU_DOMAIN";
	public static final String PUSH_DOMAIN = "PUSH_DOMAIN";
	public static final String LIVE_DOMAIN = "LIVE_DOMAIN";
	public static final String SEARCH_DOMAIN = "SEARCH_DOMAIN";
	public static final String USER_CENTER_DOMAIN = "USER_CENTER_DOMAIN";
	public static final String API_KEY_SEARCH = "API_KEY_SEARCH";
	public static final String API_TV_SOHU_DOMAIN_SEARCH_RECOMMEND = "API_TV_SOHU_DOMAIN_SEARCH_RECOMMEND";
	public static final String PLAY_DOMAIN = "PLAY_DOMAIN";
	public static final String ADVERT_DOMAIN = "ADVERT_DOMAIN";
	public static final String SERVER_CONTROL_SWITCH_DOMAIN = "SERVER_CONTROL_SWITCH_DOMAIN";
	public static final String INTERFACE_SWITCH_DOMAIN = "INTERFACE_SWITCH_DOMAIN";
	public static final String OFFLINE_DATA_DOMAIN = "OFFLINE_DATA_DOMAIN";
	public static final String Domian_home_page = "Domian_home_page";
	public static final String Domian_search = "Domian_search";
	/** Minutes between subscription checks; a non-empty value overrides the server's. */
	public static final String SUBSCRIBE_INTERVAL_TIME = "SUBSCRIBE_INTERVAL_TIME";
	/** Full addresses of single services: the third-party callback (a prefix), the comment
	 * post, the monthly-order check and the fee key (store permission) check. */
	public static final String URL_THIRD_LOGIN_CALLBACK = "URL_THIRD_LOGIN_CALLBACK";
	public static final String URL_COMMENT_SAVE = "URL_COMMENT_SAVE";
	public static final String URL_MONTH_ORDER = "URL_MONTH_ORDER";
	public static final String URL_CHECK_PERMISSION = "URL_CHECK_PERMISSION";

	/** Keys of /assets/domaincontrol.properties (debug switches, "true" turns them on). */
	public static final String VIEWADDRESS = "VIEWADDRESS";
	public static final String TESTADDRESS = "TESTADDRESS";
	public static final String SHOW_PLAYER_LOG = "SHOW_PLAYER_LOG";

	private static final String INFO_PROPERTIES = "/assets/info.properties";
	private static final String DOMAIN_CONTROL_PROPERTIES = "/assets/domaincontrol.properties";

	private static final Map<String, Properties> loaded = new HashMap<String, Properties>();

	/**
	 * Returns the value of key in the properties file at path (a class-loader path such as
	 * "/assets/info.properties"), or null when the file or the key is missing. The value is
	 * returned as written, without trimming.
	 */
	public static String getValueA(String path, String key) {
		if (path == null || key == null) {
			return null;
		}
		Properties properties = getProperties(path);
		return properties == null ? null : properties.getProperty(key);
	}

	/**
	 * Returns the value of key in /assets/info.properties, or defaultValue when it is missing.
	 */
	public static String getDomainValue(String key, String defaultValue) {
		String value = getValueA(INFO_PROPERTIES, key);
		return value == null ? defaultValue : value;
	}

	/**
	 * Debug mode (JSON dialogs on long press and the like) is on when VIEWADDRESS in
	 * /assets/domaincontrol.properties is exactly "true", the switch that also shows the test
	 * address settings.
	 */
	public static boolean showDebug() {
		return "true".equals(getValueA(DOMAIN_CONTROL_PROPERTIES, VIEWADDRESS));
	}

	private static synchronized Properties getProperties(String path) {
		Properties properties = loaded.get(path);
		if (properties == null) {
			properties = load(path);
			if (properties != null) {
				loaded.put(path, properties);
			}
		}
		return properties;
	}

	private static Properties load(String path) {
		InputStream is = PropertiesHelper.class.getResourceAsStream(path);
		if (is == null) {
			return null;
		}
		try {
			Properties properties = new Properties();
			properties.load(new InputStreamReader(is, "UTF-8"));
			return properties;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
