/*
 * Switches individual server addresses in Domains between the release values in
 * /assets/info.properties and the test values in /assets/devinfo.properties whenever a matching
 * boolean preference changes. Once registered on a SharedPreferences instance,
 * onSharedPreferenceChanged matches the changed key against a fixed list of names, reads that
 * flag, and calls one or more Domains setters. Keys not in the list are ignored. Because the
 * setters write process-wide statics, code reading Domains afterwards sees the new address. The
 * m3u8 toggle also writes PlayDataUtil.should_replace_m3u8_domian and DoorChains.doorChain.
 */
package com.sohu.app.constants.url;

import android.content.SharedPreferences;

import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.openapi.entity.DoorChains;
import com.sohu.app.play.PlayDataUtil;

public class DomainsConfigListener implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The getBoolean fallback is used only when the key is absent. The first six branches fall
	 * back to true, which selects the test file; the other seven fall back to false, which selects
	 * the release file.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences,
			String key) {
		// Sets three domains at once. The category_testaddress branch also writes
		// api_tv_sohu_domain, so whichever of the two preferences changed last decides its value.
		if (key.equals("subscibe_testaddress")) {
			if (preferences.getBoolean("subscibe_testaddress", true)) {
				Domains.setApi_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
				Domains.setMy_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.MY_TV_SOHU_DOMAIN));
				Domains.setPush_my_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.PUSH_MY_TV_SOHU_DOMAIN));
			} else {
				Domains.setApi_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
				Domains.setMy_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.MY_TV_SOHU_DOMAIN));
				Domains.setPush_my_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.PUSH_MY_TV_SOHU_DOMAIN));
			}

		} else if (key.equals("push_testaddress")) {
			if (preferences.getBoolean("push_testaddress", true)) {
				Domains.setPush_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.PUSH_DOMAIN));
			} else {
				Domains.setPush_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.PUSH_DOMAIN));
			}

		} else if (key.equals("upgrade_testaddress")) {
			if (preferences
					.getBoolean("upgrade_testaddress", true)) {
				// The literal "update_domain" key must match the one Domains uses at load time.
				Domains.setUpdate_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						"update_domain"));
			} else {
				Domains.setUpdate_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						"update_domain"));
			}
		} else if (key.equals("live_testaddress")) {
			if (preferences.getBoolean("live_testaddress", true)) {
				Domains.setLive_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.LIVE_DOMAIN));
			} else {
				Domains.setLive_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.LIVE_DOMAIN));
			}
		} else if (key.equals("search_testaddress")) {
			// The test branch reads SEARCH_DOMAIN, while the release branch reads
			// API_TV_SOHU_DOMAIN. The release branch therefore restores the same value Domains
			// loaded at startup.
			if (preferences
					.getBoolean("search_testaddress", true)) {
				Domains.setSearch_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.SEARCH_DOMAIN));
				Domains.setApi_key_search(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.API_KEY_SEARCH));
				Domains.setDomain_search(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.Domian_search));
			} else {
				Domains.setSearch_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
				Domains.setApi_key_search(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_KEY_SEARCH));
				Domains.setDomain_search(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.Domian_search));
			}
		} else if (key.equals("home_testaddress")) {
			// Also writes search_domain, always from API_TV_SOHU_DOMAIN. Changing this preference
			// overwrites any SEARCH_DOMAIN value set by the search toggle.
			if (preferences.getBoolean("home_testaddress", true)) {
				Domains.setSearch_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
				Domains.setDomain_home_page(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.Domian_home_page));
			} else {
				Domains.setSearch_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
				Domains.setDomain_home_page(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.Domian_home_page));
			}
		} else if (key.equals("Play_testaddress")) {
			// The test branch reads PLAY_DOMAIN, while the release branch falls back to
			// API_TV_SOHU_DOMAIN, the key Domains loads play_domain from.
			if (preferences
					.getBoolean("Play_testaddress", false)) {
				Domains.setPlayAddress_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.PLAY_DOMAIN));
			} else {
				Domains.setPlayAddress_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
			}
		} else if (key.equals("advert_testaddress")) {
			if (preferences.getBoolean("advert_testaddress",
					false)) {
				Domains.setAdvertAddressDomain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.ADVERT_DOMAIN));
			} else {
				Domains.setAdvertAddressDomain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.ADVERT_DOMAIN));
			}
		} else if (key.equals("category_testaddress")) {
			// Writes only api_tv_sohu_domain, a subset of what subscibe_testaddress sets. my_tv
			// and push_my_tv keep whatever value they last had.
			if (preferences.getBoolean("category_testaddress",
					false)) {
				Domains.setApi_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
			} else {
				Domains.setApi_tv_sohu_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.API_TV_SOHU_DOMAIN));
			}
		} else if (key.equals("server_control_testaddress")) {
			if (preferences.getBoolean(
					"server_control_testaddress", false)) {
				Domains.setServer_control_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN));
			} else {
				Domains.setServer_control_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN));
			}
		} else if (key.equals("interface_switch_testaddress")) {
			if (preferences.getBoolean(
					"interface_switch_testaddress", false)) {
				Domains.setInterface_switch_domian(PropertiesHelper
						.getValueA("/assets/devinfo.properties",
								PropertiesHelper.INTERFACE_SWITCH_DOMAIN));
			} else {
				Domains.setInterface_switch_domian(PropertiesHelper
						.getValueA("/assets/info.properties",
								PropertiesHelper.INTERFACE_SWITCH_DOMAIN));
			}
		} else if (key.equals("m3u8_testaddress")) {
            /**
             * 使用测试地址时间隔为300，并替换m3u8地址；否则间隔为14400，m3u8地址不替换
             */
			if (preferences.getBoolean("m3u8_testaddress", false)) {
				// Uses the same key as the server_control branch but changes only m3u8_domain. The
				// flag and doorChain are public statics written directly here, so they change
				// together with the address.
				Domains.setM3u8_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN));
				PlayDataUtil.should_replace_m3u8_domian = true;
				DoorChains.doorChain = 5*60;
			} else {
				Domains.setM3u8_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.SERVER_CONTROL_SWITCH_DOMAIN));
				PlayDataUtil.should_replace_m3u8_domian = false;
				DoorChains.doorChain = 4*60*60;

			}
		} else if (key.equals("offline_data_address")) {
			// The key ends in _address, not _testaddress, so the preference must use exactly this
			// name or the branch is never reached.
			if (preferences
					.getBoolean("offline_data_address", false)) {
				Domains.setOffline_data_domain(PropertiesHelper.getValueA(
						"/assets/devinfo.properties",
						PropertiesHelper.OFFLINE_DATA_DOMAIN));
			} else {
				Domains.setOffline_data_domain(PropertiesHelper.getValueA(
						"/assets/info.properties",
						PropertiesHelper.OFFLINE_DATA_DOMAIN));
			}
		}

	}
}
