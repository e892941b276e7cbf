package com.sohu.app.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A third-party site the user can log in with or share to: provider key, name, icons, site id,
 * whether the user bound it, and feedFlag ("1" when sharing to it is offered).
 */
public class ThirdAppAccountInfo {
	public static final Converter CONVERTER = new Converter();

	/**
	 * When true, CONVERTER leaves the own-account entry (SohuUser.SOHU_PROVIDER) out of the list.
	 */
	public static boolean isNeedFilterSohu = false;

	private String provider;
	private String name;
	private String iconUrl;
	private String iconLoginSmall;
	private String iconLoginLarge;
	private String siteId;
	private String feedFlag;
	private boolean bind;

	/**
	 * Reads the providers of a bind list answer, {"status": ..., "attachment": [{"provider":
	 * ...}, ...]}. An answer without the list gives an empty list.
	 */
	public static ArrayList<String> BindResultConvert(JSONObject json) {
		ArrayList<String> providers = new ArrayList<String>();
		JSONArray array = json == null ? null : json.optJSONArray("attachment");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				String provider = item == null ? null : item.optString("provider", null);
				if (provider != null) {
					providers.add(provider);
				}
			}
		}
		return providers;
	}

	public String getProvider() {
		return provider;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconLoginSmall() {
		return iconLoginSmall;
	}

	public void setIconLoginSmall(String iconLoginSmall) {
		this.iconLoginSmall = iconLoginSmall;
	}

	public String getIconLoginLarge() {
		return iconLoginLarge;
	}

	public void setIconLoginLarge(String iconLoginLarge) {
		this.iconLoginLarge = iconLoginLarge;
	}

	public String getSiteId() {
		return siteId;
	}

	public String getFeedFlag() {
		return feedFlag;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	/**
	 * Reads a provider list answer, {"status": ..., "attachment": [{...}, ...]}, in order; null
	 * when the answer has no list.
	 */
	public static class Converter {
		public List<ThirdAppAccountInfo> convert(JSONObject json) {
			JSONArray array = json == null ? null : json.optJSONArray("attachment");
			if (array == null) {
				return null;
			}
			List<ThirdAppAccountInfo> list = new ArrayList<ThirdAppAccountInfo>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item == null) {
					continue;
				}
				ThirdAppAccountInfo info = new ThirdAppAccountInfo();
				info.provider = item.optString("provider", null);
				if (isNeedFilterSohu && SohuUser.SOHU_PROVIDER.equals(info.provider)) {
					continue;
				}
				info.name = item.optString("name", null);
				info.iconUrl = item.optString("iconUrl", null);
				info.iconLoginSmall = item.optString("iconLoginSmall", null);
				info.iconLoginLarge = item.optString("iconLoginLarge", null);
				info.siteId = item.optString("siteId", null);
				info.feedFlag = item.optString("feedFlag", null);
				info.bind = item.optBoolean("bind");
				list.add(info);
			}
			return list;
		}
	}
}
