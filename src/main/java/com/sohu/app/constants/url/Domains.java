/*
 * Holds the app's server base addresses and API keys as static strings, filled once when the class
 * is first loaded by reading keys from the bundled /assets/info.properties through
 * PropertiesHelper. Getters return the current value. The setters let DomainsConfigListener swap a
 * value for one read from /assets/devinfo.properties while the app runs. Callers must therefore
 * read through the getter each time, because a copied string will not see a later swap. Final
 * fields have no setter and keep their load-time value.
 */
package com.sohu.app.constants.url;

import com.sohu.app.appHelper.properties.PropertiesHelper;

public class Domains {
	/**
	 * Static initializers run in textual order the first time Domains is touched. These final
	 * fields have no setter, so no preference toggle can change them.
	 */
	private static final String v_m_domian = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.V_M_DOMIAN);
	private static final String m_yule_domian = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.M_YULE_DOMIAN);
	private static final String his_tv_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.HIS_TV_DOMAIN);
	private static final String passport_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.PASSPORT_DOMAIN);
	private static final String video_m_sohu_domain = PropertiesHelper
			.getValueA("/assets/info.properties",
					PropertiesHelper.VIDEO_M_SOHU_DOMAIN);
	private static String api_tv_sohu_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.API_TV_SOHU_DOMAIN);
	private static final String api_key_live = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.API_KEY_LIVE);
	/**
	 * These two use getDomainValue with an empty second argument rather than getValueA with a file
	 * path, so they go through a different PropertiesHelper lookup than every other field here.
	 */
	private static final String good_voice_index = PropertiesHelper
			.getDomainValue(PropertiesHelper.URL_GOOD_VOICE_INDEX, "");
	private static final String good_voice_play = PropertiesHelper
			.getDomainValue(PropertiesHelper.URL_GOOD_VOICE_PLAY, "");

	private static String my_tv_sohu_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.MY_TV_SOHU_DOMAIN);

	private static String push_my_tv_sohu_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.PUSH_MY_TV_SOHU_DOMAIN);

	private static String push_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.PUSH_DOMAIN);

	/**
	 * The key is a literal rather than a PropertiesHelper constant. DomainsConfigListener uses the
	 * same literal, so both must change together.
	 */
	private static String update_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", "update_domain");

	private static String live_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.LIVE_DOMAIN);

	/**
	 * Starts from API_TV_SOHU_DOMAIN, the same key as api_tv_sohu_domain, so the two are equal
	 * after loading. The listener's search test branch later reads SEARCH_DOMAIN instead, and the
	 * home toggle also writes this field.
	 */
	private static String search_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.API_TV_SOHU_DOMAIN);

	private static String user_center_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.USER_CENTER_DOMAIN);

	private static String api_key_search = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.API_KEY_SEARCH);

	private static String api_sohu_domain_search_recommend = PropertiesHelper
			.getValueA("/assets/info.properties",
					PropertiesHelper.API_TV_SOHU_DOMAIN_SEARCH_RECOMMEND);

	/**
	 * Also starts from API_TV_SOHU_DOMAIN. Only the Play test branch of the listener reads the
	 * separate PLAY_DOMAIN key.
	 */
	private static String play_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.API_TV_SOHU_DOMAIN);

	private static String advert_domain = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.ADVERT_DOMAIN);

	private static String server_control_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN);

	/**
	 * Reads the same key as server_control_domain, but it is a separate field, so the m3u8 and
	 * server-control toggles can set them independently.
	 */
	private static String m3u8_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN);

	private static String interface_switch_domian = PropertiesHelper
			.getValueA("/assets/info.properties",
					PropertiesHelper.INTERFACE_SWITCH_DOMAIN);

	private static String offline_data_domain = PropertiesHelper.getValueA(
			"/assets/info.properties",
			PropertiesHelper.OFFLINE_DATA_DOMAIN);

	private static String domain_home_page = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.Domian_home_page);

	private static String domain_search = PropertiesHelper.getValueA(
			"/assets/info.properties", PropertiesHelper.Domian_search);

	/**
	 * Has no initializer and nothing in the listener sets it, so it is null until
	 * setDomain_attention is called.
	 */
	private static String domain_attention;

	public static String getLive_domain() {
		return live_domain;
	}

	public static void setLive_domain(String live_domain) {
		Domains.live_domain = live_domain;
	}

	public static String getUpdate_domain() {
		return update_domain;
	}

	public static void setUpdate_domain(String update_domain) {
		Domains.update_domain = update_domain;
	}

	public static String getPush_domain() {
		return push_domain;
	}

	public static void setPush_domain(String push_domain) {
		Domains.push_domain = push_domain;
	}

	public static String getDomain_home_page() {
		return domain_home_page;
	}

	public static void setDomain_home_page(String domain_home_page) {
		Domains.domain_home_page = domain_home_page;
	}

	public static String getDomain_search() {
		return domain_search;
	}

	public static void setDomain_search(String domain_search) {
		Domains.domain_search = domain_search;
	}

	public static String getOffline_data_domain() {
		return offline_data_domain;
	}

	public static void setOffline_data_domain(String offline_data_domain) {
		Domains.offline_data_domain = offline_data_domain;
	}

	public static String getInterface_switch_domian() {
		return interface_switch_domian;
	}

	public static void setInterface_switch_domian(
			String interface_switch_domian) {
		Domains.interface_switch_domian = interface_switch_domian;
	}

	public static String getServer_control_domain() {
		return server_control_domain;
	}

	public static void setServer_control_domain(String server_control_domain) {
		Domains.server_control_domain = server_control_domain;
	}

	/**
	 * Returns advert_domain. The accessor name differs from the field name, so search for
	 * getAdvertAddressDomain or setAdvertAddressDomain when tracing uses.
	 */
	public static String getAdvertAddressDomain() {
		return advert_domain;
	}

	/**
	 * Returns play_domain, whose setter is setPlayAddress_domain rather than a name matching the
	 * field.
	 */
	public static String getPlayAddress_domain() {
		return play_domain;
	}

	public static String getUser_center_domain() {
		return user_center_domain;
	}

	public static void setUser_center_domain(String user_center_domain) {
		Domains.user_center_domain = user_center_domain;
	}

	public static String getApi_key_live() {
		return api_key_live;
	}

	public static String getV_m_domian() {
		return v_m_domian;
	}

	public static String getGoodVoiceIndexUrl() {
		return good_voice_index;
	}

	public static String getGoodVoicePlayUrl() {
		return good_voice_play;
	}

	public static String getM_yule_domian() {
		return m_yule_domian;
	}

	public static String getHis_tv_domain() {
		return his_tv_domain;
	}

	public static String getPassport_domain() {
		return passport_domain;
	}

	public static String getVideo_m_sohu_domain() {
		return video_m_sohu_domain;
	}

	public static String getApi_tv_sohu_domain() {
		return api_tv_sohu_domain;
	}

	public static void setApi_tv_sohu_domain(String api_tv_sohu_domain) {
		Domains.api_tv_sohu_domain = api_tv_sohu_domain;
	}

	public static String getPush_my_tv_sohu_domain() {
		return push_my_tv_sohu_domain;
	}

	/**
	 * Setter with no getter placed beside it. Its getter, getMy_tv_sohu_domain, comes further
	 * down.
	 */
	public static void setMy_tv_sohu_domain(String my_tv_sohu_domain) {
		Domains.my_tv_sohu_domain = my_tv_sohu_domain;
	}

	public static void setPush_my_tv_sohu_domain(
			String push_my_tv_sohu_domain) {
		Domains.push_my_tv_sohu_domain = push_my_tv_sohu_domain;
	}

	public static void setPlayAddress_domain(String play_domain) {
		Domains.play_domain = play_domain;
	}

	public static String getMy_tv_sohu_domain() {
		return my_tv_sohu_domain;
	}

	/**
	 * Returns null until setDomain_attention has stored a value.
	 */
	public static String getDomain_attention() {
		return domain_attention;
	}

	public static void setDomain_attention(String domain_attention) {
		Domains.domain_attention = domain_attention;
	}

	public static String getSearch_domain() {
		return search_domain;
	}

	public static void setSearch_domain(String search_domain) {
		Domains.search_domain = search_domain;
	}

	public static String getApi_key_search() {
		return api_key_search;
	}

	public static void setApi_key_search(String api_key_search) {
		Domains.api_key_search = api_key_search;
	}

	public static String getApi_sohu_domain_search_recommend() {
		return api_sohu_domain_search_recommend;
	}

	public static void setApi_sohu_domain_search_recommend(
			String api_sohu_domain_search_recommend) {
		Domains.api_sohu_domain_search_recommend = api_sohu_domain_search_recommend;
	}

	public static void setAdvertAddressDomain(String advert_domain) {
		Domains.advert_domain = advert_domain;
	}

	/**
	 * Can differ from getServer_control_domain once the m3u8 toggle has run, even though both load
	 * from the same key.
	 */
	public static String getM3u8_domain() {
		return m3u8_domain;
	}

	public static void setM3u8_domain(String m3u8_domain) {
		Domains.m3u8_domain = m3u8_domain;
	}

}
