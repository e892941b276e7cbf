package com.sohu.app.constants.url;

import com.sohu.app.AppContext;
import com.sohu.app.appHelper.AppVersionHelper;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.common.util.TimeStampService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds every request URL of the app's own services. Hosts come from {@link Domains}, so the
 * info.properties / devinfo.properties switches move them; the common query parameters
 * (api_key, plat, sver, partner, uid) are added by {@link #withCommonParams}. A "ts" argument is
 * the "&ts=..&verify=.." fragment of TimeStampService.buildTimeStampParams and goes last; the
 * favourite and subscribe requests also take a bare TimeStampService.getTimeStamp value
 * ({@link #timeStampParams}).
 */
public class URLFactory {

	/** Advert types, sent as the "type" parameter of {@link #getAdvertUrl}. */
	public static final String ADVERT_OAD = "oad";
	public static final String ADVERT_PAD = "pad";
	public static final String ADVERT_BANNER = "banner";
	public static final String ADVERT_OPEN = "open";

	/** Platform code of this build (AppConstants). */
	public static String platform = AppConstants.getInstance().getmPlatform();

	/** The app's version name; empty until the application context is known. */
	public static String sver = readAppVersion();

	/** Common parameters with the general api key, without uid; callers add "&uid=" themselves. */
	public static String OPEN_API_PARAMS = GetOpenApiParams(getAPI_KEY());

	/** Comment scores of "cid,sid" pairs; posted with the form field cid_sid_pairs. */
	public static final String GET_COMMENT_COUNT = Domains.getApi_tv_sohu_domain()
			+ "/v4/comment/count.json";

	/** Page opened in the browser when the user has forgotten the password. */
	public static final String forget_pwd = Domains.getPassport_domain() + "/web/forgetpwd";

	public static String getAPI_KEY() {
		return PropertiesHelper.getValueA("/assets/info.properties", "api_key");
	}

	/** "api_key=..&plat=..&sver=..&partner=.." for the given api key. */
	public static String GetOpenApiParams(String apiKey) {
		if (sver == null || sver.length() == 0) {
			sver = readAppVersion();
		}
		return "api_key=" + enc(apiKey) + "&plat=" + enc(platform) + "&sver=" + enc(sver)
				+ "&partner=" + enc(AppConstants.getInstance().mPartnerNo);
	}

	private static String readAppVersion() {
		AppContext appContext = AppContext.getInstance();
		if (appContext == null || appContext.getContext() == null) {
			return "";
		}
		return AppVersionHelper.getAppVersion(appContext.getContext());
	}

	private static String enc(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/** domain + path + "?" + query + common parameters (general api key and uid). */
	private static String withCommonParams(String domain, String path, String query) {
		return withCommonParams(domain, path, query, getAPI_KEY());
	}

	private static String withCommonParams(String domain, String path, String query,
			String apiKey) {
		StringBuilder sb = new StringBuilder(domain).append(path).append('?');
		if (query != null && query.length() > 0) {
			sb.append(query).append('&');
		}
		DeviceConstants device = DeviceConstants.getInstance();
		sb.append(GetOpenApiParams(apiKey)).append("&uid=")
				.append(enc(device == null ? "" : device.getmUID()));
		return sb.toString();
	}

	/**
	 * The "&ts=..&verify=.." parameters of ts, which is either that fragment already or a bare
	 * timestamp of TimeStampService.getTimeStamp (empty when there is none yet).
	 */
	private static String timeStampParams(String ts) {
		if (ts == null || ts.length() == 0 || ts.startsWith("&")) {
			return ts == null ? "" : ts;
		}
		return "&ts=" + ts + "&verify="
				+ TimeStampService.getVerifyCode(AppContext.getInstance().getContext());
	}

	// ---------------------------------------------------------------- search

	public static String getSearchHotKeyURL() {
		return withCommonParams(Domains.getDomain_search(), "/v4/search/hotkey.json", "",
				Domains.getApi_key_search());
	}

	/** encWord is already URL-encoded. */
	public static String getSearchSuggestKeyURL(String encWord) {
		return withCommonParams(Domains.getDomain_search(), "/v4/search/suggest.xml",
				"key=" + encWord, Domains.getApi_key_search());
	}

	public static String getAccurateSearchURL(String word, String ds, String all) {
		return withCommonParams(Domains.getDomain_search(), "/v4/search/accurate.json",
				"key=" + enc(word) + "&ds=" + enc(ds) + "&all=" + enc(all),
				Domains.getApi_key_search());
	}

	public static String getFuzzySearchURL(String word, String page, String pageSize, String t) {
		return withCommonParams(Domains.getDomain_search(), "/v4/search/fuzzy.json",
				"key=" + enc(word) + "&page=" + page + "&page_size=" + pageSize + "&t=" + enc(t),
				Domains.getApi_key_search());
	}

	/** Play page of a video on another site. */
	public static String getWebVideoInfoURL(String vid) {
		return withCommonParams(Domains.getDomain_search(), "/v4/search/webvideo.json",
				"vid=" + enc(vid), Domains.getApi_key_search());
	}

	// ---------------------------------------------------------------- home page

	/** Topic list (focus topic and channel topics) of the home page of the given channel. */
	public static String getHomePageTopicListUrl(int channel) {
		return withCommonParams(Domains.getDomain_home_page(), "/v4/home/topics.json",
				"channel=" + channel);
	}

	/**
	 * Videos of one home topic. videoUrl is the topic's video_url from the topic list, a path on
	 * the home page host or a full URL.
	 */
	public static String getTopicVideoListUrl(String videoUrl, int offset, int columnType,
			int columnId, int pageSize, int page) {
		String base = videoUrl == null ? "" : videoUrl;
		if (!base.startsWith("http")) {
			base = Domains.getDomain_home_page() + base;
		}
		int q = base.indexOf('?');
		String query = "offset=" + offset + "&col_type=" + columnType + "&col_id=" + columnId
				+ "&page_size=" + pageSize + "&page=" + page;
		if (q >= 0) {
			query = base.substring(q + 1) + "&" + query;
			base = base.substring(0, q);
		}
		return withCommonParams(base, "", query);
	}

	public static String getSpecialTopicListURL(int page, int pageSize) {
		return withCommonParams(Domains.getDomain_home_page(), "/v4/home/special_topics.json",
				"page=" + page + "&page_size=" + pageSize);
	}

	// ---------------------------------------------------------------- channels

	public static String getChannelListUrl() {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/channel/list.json", "");
	}

	/** One page (30 videos) of a channel; t is the ugc filter (0 all, 1 only ugc, 2 no ugc). */
	public static String getChannelVideoList(int page, int channelId, int t) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/channel/videos.json",
				"cid=" + channelId + "&page=" + page + "&page_size=30&t=" + t);
	}

	/** The filters (area, year, kind...) of a channel. */
	public static String getChannelCategoryUrl(int channelId) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/channel/categories.json",
				"cid=" + channelId);
	}

	/** Ranking list of a channel tag, ordered by sortTag. */
	public static String getTopURL(String channelTag, String sortTag) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/channel/top.json",
				"tag=" + enc(channelTag) + "&sort=" + enc(sortTag));
	}

	/** Videos of a column (check-more page). */
	public static String getChannelVideoQueryUrl(int columnId, int page, int pageSize) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/channel/column.json",
				"col_id=" + columnId + "&page=" + page + "&page_size=" + pageSize);
	}

	// ---------------------------------------------------------------- live

	public static String getLiveUrl(int page) {
		return withCommonParams(Domains.getLive_domain(), "/v4/live/list.json",
				"page=" + page + "&page_size=20", Domains.getApi_key_live());
	}

	/** A live channel with its programme; date "yyyy-MM-dd", empty for today. */
	public static String getLiveDetailUrl(int liveId, String date) {
		return withCommonParams(Domains.getLive_domain(), "/v4/live/detail.json",
				"id=" + liveId + "&date=" + enc(date), Domains.getApi_key_live());
	}

	// ---------------------------------------------------------------- albums and videos

	public static String getUrlAlbum(String sid) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/album/info.json",
				"sid=" + enc(sid));
	}

	/** One page of an album's episodes; order 0 ascending, 1 descending. */
	public static String getUrlAlbumVideoList(String sid, int page, int pageSize, String site,
			String cid, int order) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/album/videos.json",
				"sid=" + enc(sid) + "&page=" + page + "&page_size=" + pageSize + "&site="
						+ enc(site) + "&cid=" + enc(cid) + "&order=" + order);
	}

	/** Episodes of a variety album for one month. */
	public static String GetOpenApiEntListByYearMonth(String sid, String order, String page,
			String pageSize, String trailer, String year, String month, String site) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/album/month_videos.json",
				"sid=" + enc(sid) + "&order=" + enc(order) + "&page=" + enc(page)
						+ "&page_size=" + enc(pageSize) + "&trailer=" + enc(trailer)
						+ "&year=" + enc(year) + "&month=" + enc(month) + "&site=" + enc(site));
	}

	public static String getUrlVideoDetail(String vid, String cid) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/video/info.json",
				"vid=" + enc(vid) + "&cid=" + enc(cid));
	}

	/** Play addresses of a video; definition may be null for all. */
	public static String getUrlPlayDetail(String vid, String cid, String sid, String definition) {
		String query = "vid=" + enc(vid) + "&cid=" + enc(cid) + "&sid=" + enc(sid);
		if (definition != null) {
			query += "&definition=" + enc(definition);
		}
		return withCommonParams(Domains.getPlayAddress_domain(), "/v4/video/play.json", query);
	}

	/** Videos related to a video. */
	public static String getOpenApiSearchRecommendUrl(String cid, String vid, String page,
			String pageSize, String sid) {
		return withCommonParams(Domains.getApi_sohu_domain_search_recommend(),
				"/v4/video/recommend.json", "cid=" + enc(cid) + "&vid=" + enc(vid) + "&page="
						+ enc(page) + "&page_size=" + enc(pageSize) + "&sid=" + enc(sid));
	}

	/** One page of a video's comments. */
	public static String getComments(String cid, String sid, String vid, String pageSize,
			String page) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/comment/list.json",
				"cid=" + enc(cid) + "&sid=" + enc(sid) + "&vid=" + enc(vid) + "&page_size="
						+ enc(pageSize) + "&page=" + enc(page));
	}

	// ---------------------------------------------------------------- adverts

	/** The caller appends vu, source, wt and, for banners, poscode. */
	public static String getAdvertUrl(String type, String cateCode, long sid, String site,
			String duration, String areaId, long vid) {
		return withCommonParams(Domains.getAdvertAddressDomain(), "/v4/advert/get.json",
				"type=" + enc(type) + "&catecode=" + enc(cateCode) + "&sid=" + sid + "&site="
						+ enc(site) + "&du=" + enc(duration) + "&ar=" + enc(areaId) + "&vid="
						+ vid);
	}

	/** Offline advert material; the caller appends "&poscode=a|b|..". */
	public static String getOffLineDataUrl() {
		return withCommonParams(Domains.getOffline_data_domain(), "/v4/advert/offline.json", "");
	}

	// ---------------------------------------------------------------- user center

	public static String getTimeStampUrl() {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/timestamp.json", "");
	}

	public static String getUserCenterLogin(String passport, String md5Password, String gid,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/login.json",
				"passport=" + enc(passport) + "&password=" + enc(md5Password) + "&gid="
						+ enc(gid)) + ts;
	}

	public static String getUserCenterLoginByToken(String token, String passport, String gid,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/login_token.json",
				"passport=" + enc(passport) + "&token=" + enc(token) + "&gid=" + enc(gid)) + ts;
	}

	public static String getUserCenterLogout(String passport, String gid, String token) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/logout.json",
				"passport=" + enc(passport) + "&gid=" + enc(gid) + "&token=" + enc(token));
	}

	public static String getUserCenterThirdProviderListURL(String gid, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/third/providers.json",
				"gid=" + enc(gid)) + ts;
	}

	public static String getUserCenterThirdBindListURL(String passport, String gid, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/third/bindlist.json",
				"passport=" + enc(passport) + "&gid=" + enc(gid)) + ts;
	}

	/** Page shown in a WebView to bind a third-party account. */
	public static String getUserCenterThirdBindURL(String passport, String provider, String gid,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/third/bind.json",
				"passport=" + enc(passport) + "&provider=" + enc(provider) + "&gid=" + enc(gid))
				+ ts;
	}

	public static String getUserCenterThirdUnBindURL(String passport, String provider,
			String gid, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/third/unbind.json",
				"passport=" + enc(passport) + "&provider=" + enc(provider) + "&gid=" + enc(gid))
				+ ts;
	}

	/** Page shown in a WebView to sign in with a third-party account. */
	public static String getUserCenterThirdLoginURL(String provider, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/third/login.json",
				"provider=" + enc(provider)) + ts;
	}

	/** Multipart POST target of the avatar upload. */
	public static String getUserCenterAvatarUpload() {
		return Domains.getUser_center_domain() + "/v4/user/avatar/upload.json";
	}

	/** Latest play history, favourites and subscriptions of a user. */
	public static String getUserCenterDataListUrl(String passport, int page, int pageSize,
			String token, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/data/list.json",
				"passport=" + enc(passport) + "&page=" + page + "&page_size=" + pageSize
						+ "&token=" + enc(token)) + ts;
	}

	public static String getCollectionCheckUrl(String passport, String playId, String token,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/favorite/check.json",
				"passport=" + enc(passport) + "&vid=" + enc(playId) + "&token=" + enc(token))
				+ timeStampParams(ts);
	}

	public static String getCollectionAddURL(String passport, String playId, String token,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/favorite/add.json",
				"passport=" + enc(passport) + "&vid=" + enc(playId) + "&token=" + enc(token))
				+ timeStampParams(ts);
	}

	public static String getAddCollectAlbumURL(String passport, String sid, String token,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(),
				"/v4/user/favorite/add_album.json",
				"passport=" + enc(passport) + "&sid=" + enc(sid) + "&token=" + enc(token))
				+ timeStampParams(ts);
	}

	public static String getCollectionDeleteURL(String passport, String favoriteId, String token,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/favorite/delete.json",
				"passport=" + enc(passport) + "&favorite_id=" + enc(favoriteId) + "&token="
						+ enc(token)) + timeStampParams(ts);
	}

	public static String getAddPlayHistoryURL(String passport, String playId, String playedTime,
			String ts, String categoryId) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/history/add.json",
				"passport=" + enc(passport) + "&vid=" + enc(playId) + "&played_time="
						+ enc(playedTime) + "&cid=" + enc(categoryId)) + ts;
	}

	public static String getPlayRecordListUrl(String passport, int page, int pageSize,
			String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/history/list.json",
				"passport=" + enc(passport) + "&page=" + page + "&page_size=" + pageSize) + ts;
	}

	/** recordIds are joined with commas. */
	public static String getDeletePlayRecordUrl(String passport, String recordIds, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/history/delete.json",
				"passport=" + enc(passport) + "&ids=" + enc(recordIds)) + ts;
	}

	/** content is already URL-encoded. */
	public static String getShareSubmitUrl(String passport, String content, String vid,
			String replyIds, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/share/submit.json",
				"passport=" + enc(passport) + "&content=" + content + "&vid=" + enc(vid)
						+ "&providers=" + enc(replyIds)) + ts;
	}

	/** Picture of a registration check code for this device (gid); t makes each one new. */
	public static String getUserCenterCheckCodeURL(String gid, long t) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/checkcode.png",
				"gid=" + enc(gid) + "&t=" + t);
	}

	/** Creates an account; checkCode is the text of the last check code picture of gid. */
	public static String getUserCenterRegistURL(String passport, String md5Password,
			String checkCode, String gid, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/register.json",
				"passport=" + enc(passport) + "&password=" + enc(md5Password) + "&checkcode="
						+ enc(checkCode) + "&gid=" + enc(gid)) + ts;
	}

	/** A page of the user's favourites. */
	public static String getFavoriteListUrl(String passport, int page, int pageSize,
			String token, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/favorite/list.json",
				"passport=" + enc(passport) + "&page=" + page + "&page_size=" + pageSize
						+ "&token=" + enc(token)) + ts;
	}

	/** Carrier of a phone number for the VIP order (parser 14: mRetCode, mMobileType). */
	public static String getVipMobileTypeUrl(String passport, String mobile, String ts) {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/vip/mobile_type.json",
				"passport=" + enc(passport) + "&mobile=" + enc(mobile)) + ts;
	}

	/**
	 * POST target of a VIP order; the form is FeeHelper.buildForm plus mobile and mobile_type, the
	 * answer the monthly-order status (parser 13).
	 */
	public static String getVipOrderUrl() {
		return withCommonParams(Domains.getUser_center_domain(), "/v4/user/vip/order.json", "");
	}

	/** POST target of the feedback form (content, address, passport); answer {"statuscode"}. */
	public static String getFeedbackUrl() {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/feedback/submit.json", "");
	}

	/**
	 * The editors' start pictures, each with its period: {status, data: {loadings}}. They come
	 * from the subscriptions' host, whose test address drops the stored one.
	 */
	public static String getEditLoadingUrl() {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/loading/list.json", "");
	}

	// ---------------------------------------------------------------- subscriptions

	/** A page of the user's subscriptions. */
	public static String getSubscribeListUrl(String passport, int page, int pageSize,
			String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/list.json",
				"passport=" + enc(passport) + "&page=" + page + "&page_size=" + pageSize) + ts;
	}

	public static String getAddSubscribeUrl(String passport, String sid, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/add.json",
				"passport=" + enc(passport) + "&sid=" + enc(sid)) + timeStampParams(ts);
	}

	public static String getCancelSubscribeUrl(String passport, String sid, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/cancel.json",
				"passport=" + enc(passport) + "&sid=" + enc(sid)) + timeStampParams(ts);
	}

	public static String getCheckIsSubscribeUrl(String passport, String sid, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/check.json",
				"passport=" + enc(passport) + "&sid=" + enc(sid)) + timeStampParams(ts);
	}

	/** Number of subscribed albums with new episodes. */
	public static String getCheckUpdateSubscribeUrl(String passport, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/updates.json",
				"passport=" + enc(passport)) + ts;
	}

	/** Marks an album's new episodes as seen. */
	public static String getConsumeSubscribeUrl(String passport, String sid, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/consume.json",
				"passport=" + enc(passport) + "&sid=" + enc(sid)) + ts;
	}

	/** Moves the subscriptions made on this device (uid) to the signed-in user. */
	public static String getMergeSubscibeUrl(String uid, String passport) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/subscribe/merge.json",
				"from_uid=" + enc(uid) + "&passport=" + enc(passport));
	}

	// ---------------------------------------------------------------- uploads

	/** A user's uploaded videos with privacy level plevel. */
	public static String getUploadVideos(String userId, int plevel, int page, int pageSize) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/videos.json",
				"user_id=" + enc(userId) + "&plevel=" + plevel + "&page=" + page + "&page_size="
						+ pageSize);
	}

	/** Categories an upload can be filed under. */
	public static String getUploadCategories() {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/categories.json", "");
	}

	/**
	 * Registers a new upload of the user (passport); the answer names the video id and the
	 * address its parts are posted to. The other fields are sent as a form.
	 */
	public static String getUploadCreateUrl(String passport) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/create.json",
				"passport=" + enc(passport));
	}

	/** Deletes one of the user's uploaded videos. */
	public static String getUploadDeleteUrl(String passport, String vid, String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/delete.json",
				"passport=" + enc(passport) + "&vid=" + enc(vid)) + ts;
	}

	/** Changes the title, introduction, category, privacy and password of an uploaded video. */
	public static String getUploadModifyUrl(String passport, String vid, String title,
			String introduction, int categoryId, int plevel, String passwd, String snsIds,
			String ts) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/modify.json",
				"passport=" + enc(passport) + "&vid=" + enc(vid) + "&title=" + enc(title)
						+ "&introduction=" + enc(introduction) + "&category_id=" + categoryId
						+ "&plevel=" + plevel + "&passwd=" + enc(passwd) + "&sns_ids="
						+ enc(snsIds)) + ts;
	}

	/** Play and download addresses of an uploaded video. */
	public static String getUploadVideoInfoUrl(String vid) {
		return withCommonParams(Domains.getMy_tv_sohu_domain(), "/v4/upload/videoinfo.json",
				"vid=" + enc(vid));
	}

	// ---------------------------------------------------------------- push

	public static String getPushDataUrl(String lastTimeStamp, String passport) {
		return withCommonParams(Domains.getPush_domain(), "/v4/push/list.json",
				"last_ts=" + enc(lastTimeStamp) + "&passport=" + enc(passport));
	}

	public static String getVideoUrl(String aid) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/push/video.json",
				"aid=" + enc(aid));
	}

	public static String getVideoNewsByVidUrl(String vid) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/push/news.json",
				"vid=" + enc(vid));
	}

	public static String getPodcastById(String vid) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/push/podcast.json",
				"vid=" + enc(vid));
	}

	// ---------------------------------------------------------------- switches and versions

	public static String getServerControlSwitchUrl() {
		return withCommonParams(Domains.getServer_control_domain(), "/v4/switch/control.json",
				"");
	}

	public static String getCheckVersion() {
		return withCommonParams(Domains.getUpdate_domain(), "/v4/update/check.json", "");
	}

	/** Hardware decoding setting for this player version, device and CPU. */
	public static String getHardwareSetting(String playerVersion, String deviceInfo,
			String cpuInfo) {
		return withCommonParams(Domains.getInterface_switch_domian(), "/v4/hardware/setting.json",
				"player=" + enc(playerVersion) + "&device=" + enc(deviceInfo) + "&cpu="
						+ enc(cpuInfo));
	}

	public static String getHardwareFeedback(String playerVersion, String deviceInfo,
			String cpuInfo, String content) {
		return withCommonParams(Domains.getInterface_switch_domian(),
				"/v4/hardware/feedback.json", "player=" + enc(playerVersion) + "&device="
						+ enc(deviceInfo) + "&cpu=" + enc(cpuInfo) + "&content=" + enc(content));
	}

	public static String getUserIpLimit() {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/user/iplimit.json", "");
	}

	/** Device activation statistic. */
	public static String getBDStat(String uid, String oldUid, String genType, String netType,
			String netInfo, String brand, String deviceName, String resolution, String hasSim) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/stat/device.json",
				"old_uid=" + enc(oldUid) + "&gen_type=" + enc(genType) + "&net_type="
						+ enc(netType) + "&net_info=" + enc(netInfo) + "&brand=" + enc(brand)
						+ "&device=" + enc(deviceName) + "&resolution=" + enc(resolution)
						+ "&has_sim=" + enc(hasSim) + "&device_uid=" + enc(uid));
	}

	/** Unicom free-data address of a video for this phone number. */
	public static String getFreePlayUrl4UnicomChina(String videoUrl, String phoneNum,
			String title) {
		return withCommonParams(Domains.getApi_tv_sohu_domain(), "/v4/unicom/freeplay.json",
				"url=" + enc(videoUrl) + "&phone=" + enc(phoneNum) + "&title=" + enc(title));
	}
}
