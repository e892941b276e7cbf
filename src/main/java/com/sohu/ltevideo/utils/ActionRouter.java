/*
 * Turns a query-string URL into in-app navigation: parseParams splits it into key/value pairs, and
 * dispatch picks a target from the "action" value. Dotted actions such as "1.1" or "1.17" read
 * keys like ex1, ex2, ex3, more and urls, URL-decoding the non-blank ones. Plain integer actions
 * read url, urlFlag and cateCode instead. Several targets start an activity directly with extras,
 * while the album, live-detail and token-login actions send an asynchronous DataProvider request
 * whose listener finishes the navigation. Callers must store a URL with setUrl or setUrlIfValid
 * before calling dispatch.
 */
package com.sohu.ltevideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.Domains;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.Version;
import com.sohu.app.mobile.detail.IntentResolver;
import com.sohu.app.openapi.entity.SearchVideo;
import com.sohu.app.openapi.entity.VoiceSwitch;
import com.sohu.app.play.PlayData;
import com.sohu.app.play.UrlType;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.IndividualH5Activity;
import com.sohu.ltevideo.PlayActivity;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.RecommenTopicHistorylH5Activity;
import com.sohu.ltevideo.RecommendActivity;
import com.sohu.ltevideo.VoiceActivity;
import com.sohu.ltevideo.detail.VideoDetailActivity;
import com.sohu.ltevideo.search.entity.H5ToDetailMoreResponse;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class ActionRouter {
    /**
     * Every startActivity, broadcast and DataProvider call uses this context, and the listeners
     * reach it through the router as well.
     */
    final Context context;
    /**
     * When this equals "video_detail", integer action 6 and SearchVideoDataListener hand the album
     * to resolver instead of opening VideoDetailActivity.
     */
    String pageType;
    /**
     * Receives the "change_video" intent on a detail page; it stays null unless the three-argument
     * constructor supplies it, and then that result is dropped.
     */
    IntentResolver resolver = null;
    /**
     * The URL that parseParams reads; if it is null, parseParams throws at indexOf, so it must be
     * set before dispatch.
     */
    private String url;

    /**
     * Both constructors run this one, so the final dataListener field is assigned exactly once.
     */
    public ActionRouter(Context context) {
        new LiveVideoDataListener(this);
        // Shared by integer action 6; it reads pageType and resolver from this router only when
        // the response arrives, so later changes to those fields still apply.
        dataListener = new SearchVideoDataListener(this);
        this.context = context;
    }

    private final DataProvider.DataListener dataListener;

    /**
     * For use on a detail page: pageType and resolver let an album lookup replace the current
     * video in place instead of opening a new screen.
     */
    public ActionRouter(Context context, String pageType,
                        IntentResolver resolver) {
        this(context);
        this.pageType = pageType;
        this.resolver = resolver;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stores the URL even when it is blank, so a false result still overwrites the previous URL;
     * only null or whitespace-only input returns false.
     */
    public boolean setUrlIfValid(String url) {
        this.url = url;
        boolean isHandler = true;
        if (null == url || "".equals(url.trim())) {
            isHandler = false;
        }

        return isHandler;
    }


    /**
     * Everything after the first '?' is split on '&' and then on '='. With no '?', indexOf gives
     * -1 and the whole URL is split. Values are not decoded here, and a repeated key keeps its
     * last value. Example: "x?action=1.1&vid=5&cid=" gives {action=1.1, vid=5}; cid is dropped
     * because its value is empty.
     */
    public Map<String, String> parseParams() {
        int index = url.indexOf("?");
        String params = url.substring(index + 1);
        System.out.println(params);
        String[] param = params.split("&");

        Map<String, String> paramMap = new HashMap<String, String>();

        for (int i = 0; i < param.length; i++) {
            if (null != param[i] && !"".equals(param[i].trim())) {
                // String.split drops trailing empty strings, so "key=" or a bare "key" yields one
                // element and is skipped by the length check below.
                String[] kv = param[i].split("=");
                if (kv.length > 1) {
                    paramMap.put(kv[0], kv[1]);
                }
            }
        }

        return paramMap;
    }

    /**
     * Does nothing when the action is missing or blank. A '.' anywhere in the action selects the
     * dotted scheme; any other value is parsed as an integer, and the integer scheme reads
     * different keys (url, urlFlag, cateCode) from the dotted one (urls, ex1, catecode).
     */
    public void dispatch() {
        Map<String, String> paramMap = parseParams();

        boolean actionNotEmpty = true;

        String action = paramMap.get("action");

        if (null == action || "".equals(action.trim())) {
            actionNotEmpty = false;
        }

        if (actionNotEmpty) {
            if (action.contains(".")) {
                String voviid = paramMap.get("vid");
                String cid = paramMap.get("cid");
                String urlFlag = paramMap.get("ex1");
                String sid = paramMap.get("sid");
                String ch = paramMap.get("open");
                String fulplayCateCode = paramMap.get("catecode");
                String more = paramMap.get("more");
                String channel = paramMap.get("source");

                // Only non-blank values are decoded, and decodeParam falls back to the raw text if
                // decoding fails; the same applies to ex1, ex2, ex3 and urls below.
                if (null != more && !"".equals(more.trim())) {
                    more = decodeParam(more);
                }

                if (null != urlFlag && !"".equals(urlFlag.trim())) {
                    urlFlag = decodeParam(urlFlag);
                }

                String liveType = paramMap.get("ex2");
                if (null != liveType && !"".equals(liveType.trim())) {
                    liveType = decodeParam(liveType);
                }

                String liveUrl = paramMap.get("ex3");
                if (null != liveUrl && !"".equals(liveUrl.trim())) {
                    liveUrl = decodeParam(liveUrl);
                }

                String urls = paramMap.get("urls");
                if (null != urls && !"".equals(urls.trim())) {
                    urls = decodeParam(urls);
                }

                // With a vid, the detail page opens at once. Without a vid but with a sid, the
                // album is fetched first and SearchDetailListener opens it. With neither, nothing
                // happens.
                if ("1.1".equals(action)) {
                    if (null != voviid && !"".equals(voviid.trim())) {
                        SearchVideo item = new SearchVideo();
                        try {
                            // A missing or non-numeric cid throws and leaves the item's cid unset;
                            // the detail page still opens.
                            item.setCid(Integer.parseInt(cid));
                        } catch (Exception e) {
                        }

                        item.setVid(voviid);
                        item.setSid(sid);
                        item.setType("0");
                        item.setFee("0");

                        H5ToDetailMoreResponse h5ToDetailMoreResponse = null;
                        try {
                            // Malformed JSON is caught and leaves null, and Gson returns null for
                            // null input, so a missing "more" also falls through to the source
                            // channel below.
                            h5ToDetailMoreResponse = new Gson().fromJson(more, H5ToDetailMoreResponse.class);
                        } catch (JsonSyntaxException exception) {
                        }

                        Intent intent = new Intent();
                        intent.setClass(context, VideoDetailActivity.class);
                        intent.putExtra("searchvideo", item);
                        // A channel of -1 counts as absent, so the source parameter is used
                        // instead and preid and enterid are not sent.
                        if (h5ToDetailMoreResponse != null && h5ToDetailMoreResponse.getSourcedata() != null
                                && -1 != h5ToDetailMoreResponse.getSourcedata().getChanneled()) {
                            intent.putExtra("channelid", String.valueOf(h5ToDetailMoreResponse
                                    .getSourcedata().getChanneled()));
                            intent.putExtra("preid", h5ToDetailMoreResponse.getSourcedata().getPreid());
                            intent.putExtra("enterid", h5ToDetailMoreResponse.getSourcedata().getEnterid());
                        } else {
                            // A blank or missing source becomes "" rather than null.
                            intent.putExtra("channelid", channel == null || "".equals(channel.trim()) ? "" : channel);
                        }

                        context.startActivity(intent);
                    } else if (null != sid && !"".equals(sid.trim())) {
                        requestAlbum(sid, more, channel);
                    }
                } else if ("1.2".equals(action) || "1.3".equals(action)
                        || "1.4".equals(action)) {
                } else if ("1.17".equals(action)) {
                    // ex1 chooses the target: "1" plays a vid or sid directly, "2" opens an H5
                    // page, "3" plays a live stream from ex3; any other value does nothing.
                    if ("1".equals(urlFlag)) {
                        long vid = 0;

                        if (voviid != null && !"".equals(voviid.trim())) {
                            try {
                                // A non-numeric vid leaves 0, which the vid > 0 check below skips,
                                // so only the sid, if present, identifies the video.
                                vid = Long.valueOf(voviid);
                            } catch (NumberFormatException e) {
                            }
                        }

                        H5ToDetailMoreResponse h5ToDetailMoreResponse = null;

                        try {
                            h5ToDetailMoreResponse = new Gson().fromJson(more, H5ToDetailMoreResponse.class);
                        } catch (JsonSyntaxException exception) {
                        }

                        PlayData data;
                        // The channel is chosen in this order: an empty "more" uses source (or
                        // ""), a "more" that parses with sourcedata uses its channel, and anything
                        // else uses the fixed fallback. Example: more="x" is not valid JSON, so it
                        // becomes null and the fallback is used.
                        if (TextUtils.isEmpty(more)) {
                            data = new PlayData(channel == null || "".equals(channel.trim()) ? "" : channel);
                        } else if (h5ToDetailMoreResponse != null && h5ToDetailMoreResponse.getSourcedata() != null) {
                            data = new PlayData(String.valueOf(h5ToDetailMoreResponse.getSourcedata().getChanneled()));
                        } else {
                            data = new PlayData("1000120001");
                        }


                        if (vid > 0) {
                            data.setVid(vid);
                        }

                        // A non-numeric sid is ignored and left unset.
                        if (null != sid && !"".equals(sid.trim())) {
                            try {
                                data.setSid(Long.valueOf(sid));
                            } catch (Exception e) {
                            }
                        }

                        data.setCateCode(fulplayCateCode);

                        Intent intent = new Intent(context,
                                PlayActivity.class);
                        intent.putExtra("playData",
                                data);
                        context.startActivity(intent);
                    } else if ("2".equals(urlFlag)) {
                        openH5Page(urls, urlFlag, liveType, liveUrl, ch);
                    } else if ("3".equals(urlFlag)) {
                        openLivePlay(liveUrl, sid, more, fulplayCateCode, channel);
                    }
                } else if ("1.19".equals(action)) {
                    // Without a network, only a toast is shown. If the preference records that the
                    // voice feature was opened before, VoiceActivity starts, with no extras when
                    // openLocalGoodVoice is "true". Otherwise the H5 index page opens.
                    String openLocalGoodVoice = paramMap.get("openLocalGoodVoice");
                    int currentNetState = NetTools.checkNetState(context.getApplicationContext());
                    if (!NetTools.isNetAvailable(currentNetState)) {
                        ToastTools.getToast(context.getApplicationContext(),
                                context.getString(R.string.network_error)).show();
                    } else if (ConfigurationSharedPreferences.getHaveOpenGoodVoice(context.getApplicationContext())) {
                        if (null != openLocalGoodVoice && !"".equals(openLocalGoodVoice.trim())
                                && "true".equals(openLocalGoodVoice)) {
                            openVoiceActivity(null, null, null, null, null, null);
                        } else {
                            openVoiceActivity(action, voviid, cid, fulplayCateCode, urlFlag, liveType);
                        }
                    } else {
                        Intent intent = new Intent(context, IndividualH5Activity.class);
                        // The platform is added as the "plat" query parameter of the index page
                        // URL.
                        String host = Domains.getGoodVoiceIndexUrl();
                        String url = host + "?plat=" + URLFactory.platform;
                        intent.putExtra("url", url);
                        intent.putExtra("title", context.getResources().getString(R.string.good_voice_title));
                        // NO_HISTORY keeps the index page out of the back stack, and NEW_TASK lets
                        // a non-Activity context start it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if ("2.2".equals(action)) {
                    // Action 2.2 forwards all fields; action 2.3 below sends no cid or ex2.
                    openVoiceActivity(action, voviid, cid, fulplayCateCode, urlFlag, liveType);
                } else if ("2.3".equals(action)) {
                    openVoiceActivity(action, voviid, null, fulplayCateCode, urlFlag, null);
                } else if ("1.18".equals(action)) {
                    // Takes the same H5 path as action 1.17 with ex1 "2".
                    openH5Page(urls, urlFlag, liveType, liveUrl, ch);
                } else if ("2.5".equals(action)) {
                    // ex2 为 token，ex1 为 passport，两者都存在时才登录
                    try {
                        if ((null == liveType || "".equals(liveType.trim())) ||
                                (null == urlFlag || "".equals(urlFlag.trim()))) {
                            return;
                        }
                        // The login URL combines the token, the passport, the device GID and
                        // timestamp parameters.
                        String loginWithTokenUrl =
                                URLFactory.getUserCenterLoginByToken(liveType, urlFlag, DeviceConstants.getInstance().getmGID(),
                                        TimeStampService.buildTimeStampParams(context));
                        // The request is asynchronous and TokenLoginResultListener handles its
                        // outcome; any exception thrown while building or sending it is swallowed,
                        // so a failure has no visible effect.
                        DataProvider.getInstance().getUserCenterDataWithContext(context, loginWithTokenUrl, new TokenLoginResultListener(this),
                                new UserLoginTypeToken().getType(), false);
                    } catch (Exception e) {
                    }
                }
            } else {
                // A non-numeric action fails to parse, leaves ac at 0 and falls to default, so
                // nothing happens.
                int ac = 0;
                try {
                    ac = Integer.valueOf(paramMap.get("action"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String url = paramMap.get("url");

                if (null != url && !"".equals(url.trim())) {
                    // Only this key is decoded in the integer scheme; vid, sid, title and the
                    // others are used as they arrive.
                    url = decodeParam(url);
                }

                String vid = paramMap.get("vid");
                String sid = paramMap.get("sid");
                String urlFlag = paramMap.get("urlFlag");
                String cateCode = paramMap.get("cateCode");
                String channel = paramMap.get("source");
                String title = paramMap.get("title");
                switch (ac) {
                    case 1: {
                        // Sends no "more" value, so the listener gets only the source channel.
                        requestAlbum(sid, null, channel);
                        break;
                    }
                    case 2: {
                        // urlFlag "1" opens the page with location and navigation hidden, ex1 set
                        // to 1 and SINGLE_TOP; any other value opens it with only the URL.
                        if (null != urlFlag && !"".equals(urlFlag.trim())
                                && "1".equals(urlFlag)) {
                            Intent intent = new Intent(context, IndividualH5Activity.class);
                            intent.putExtra("show_loaction", false);
                            intent.putExtra("show_navigation", false);
                            intent.putExtra("url", url);
                            intent.putExtra("title", title);
                            intent.putExtra("ex1", 1);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, IndividualH5Activity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                        break;
                    }
                    case 3: {
                        /** 用三方浏览器打开 */
                        if (null != url) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(url));
                            context.startActivity(i);
                        }
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent(context, RecommendActivity.class);
                        context.startActivity(intent);
                        break;
                    }
                    // On a detail page, the album is fetched and handed to resolver. Elsewhere, a
                    // missing vid plays url as a live stream and a present vid starts
                    // PlayActivity.
                    case 6: {
                        if ("video_detail".equals(pageType)) {
                            String openUrl = URLFactory.getUrlAlbum(sid);
                            DataProvider.getInstance().getOpenAPIDataWithContext(context, openUrl, dataListener,
                                    new VideoDetailTypeToken().getType(), true);
                        } else {
                            if (null == vid || "".equals(vid.trim())) {
                                // An empty "more" makes openLivePlay take its channel from source.
                                openLivePlay(url, sid, "", cateCode, channel);
                            } else {
                                PlayData data = new PlayData(
                                        channel == null || "".equals(channel.trim()) ? "" : channel);
                                try {
                                    // A non-numeric vid prints a stack trace and leaves the vid as
                                    // the PlayData constructor set it.
                                    data.setVid(Long.valueOf(vid));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                if (null != sid && !"".equals(sid.trim())) {
                                    try {
                                        data.setSid(Long.valueOf(sid));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                data.setCateCode(cateCode);

                                Intent intent = new Intent(context, PlayActivity.class);
                                intent.putExtra("playData", data);
                                context.startActivity(intent);
                            }
                        }
                        break;
                    }
                    // Starts no screen: it broadcasts an update request whose Version carries url
                    // as the download address, with fixed upgrade and download-type values.
                    case 7: {
                        Intent intent = new Intent();
                        intent.setAction("com.sohu.ltevideo.apk.update");
                        intent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
                        Version version = new Version();
                        version.setUpdateurl(url);
                        version.setUpgrade(2);
                        version.mDownloadType = 1;
                        intent.putExtra("version", version);
                        intent.putExtra("staticUpdate", false);
                        context.sendBroadcast(intent);
                        break;
                    }
                    case 8: {
                        try {
                            // The sid must parse as an int; a failure is caught and logged, and no
                            // request is sent. LiveDetailListener receives the response along with
                            // the source channel.
                            String openUrl = URLFactory.getLiveDetailUrl(Integer.valueOf(sid), "");
                            DataProvider.getInstance().getDataWithContext(context, openUrl,
                                    new LiveDetailListener(context, channel), 0, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 9: {
                        // Behaves like integer action 6 without a vid: url is played as a live
                        // stream for the sid.
                        openLivePlay(url, sid, "", cateCode, channel);
                        break;
                    }
                    default:
                        break;
                }
            }

        }
    }

    /**
     * The one-argument URLDecoder.decode uses the platform default charset and turns '+' into a
     * space. A malformed escape throws IllegalArgumentException, and the raw value is returned
     * unchanged. Example: "a%20b" gives "a b", while "50%" comes back as "50%".
     */
    private static String decodeParam(String value) {
        try {
            return URLDecoder.decode(value);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    //请求专辑详情
    private void requestAlbum(String urlFlag, final String more, final String channel) {
        // dispatch passes the sid as this first argument, and a blank value sends no request. The
        // response is parsed with AlbumSearchTypeToken, and SearchDetailListener receives more and
        // channel to finish the navigation.
        boolean urlNotEmpty = true;
        if (null == urlFlag || "".equals(urlFlag.trim())) {
            urlNotEmpty = false;
        }

        if (urlNotEmpty) {
            String openUrl = URLFactory.getUrlAlbum(urlFlag);
            DataProvider.getInstance().getOpenAPIDataWithContext(context, openUrl,
                    new SearchDetailListener(context, more, channel), new AlbumSearchTypeToken().getType(), true);
        }
    }

    /**
     * dispatch fills the "more" parameter from ex3, and it becomes the page title. liveType
     * carries the ex2 bit flags, and ch comes from the "open" key.
     */
    private void openH5Page(String urls, final String urlFlag, final String liveType, final String more, String ch) {
        boolean urlNotEmpty = true;
        if (null == urls || "".equals(urls.trim())) {
            urlNotEmpty = false;
        }

        // The voice entrance URL is swapped for a locally cached file URL when H5CacheHelper finds
        // one; otherwise the remote URL is kept.
        if (urlNotEmpty && urls.equals(VoiceSwitch.VOICE_ENTRANCE_URL)) {
            String path = null;
            if (H5CacheHelper.isCachedFile(context.getFilesDir().getAbsolutePath(), "entrance")) {
                path = H5CacheHelper.buildFileUrl(context.getFilesDir().getAbsolutePath(), "entrance");
            }

            boolean pathNotEmpty = true;
            if (null == path || "".equals(path.trim())) {
                pathNotEmpty = false;
            }
            if (pathNotEmpty) {
                urls = path;
            }
        }

        // With open="1", any non-null context starts the page and SINGLE_TOP is added only when
        // ex1 is "1"; otherwise the page opens only from an Activity context.
        if ("1".equals(ch)) {
            if (null != context) {
                boolean isShowLoaction = false;
                boolean isShowNavigation = false;
                Intent intent = null;
                // URLs that H5CacheHelper reports as topic pages open in
                // RecommenTopicHistorylH5Activity; all others open in IndividualH5Activity.
                if (H5CacheHelper.isTopicH5Url(urls)) {
                    intent = new Intent(context, RecommenTopicHistorylH5Activity.class);
                } else {
                    intent = new Intent(context, IndividualH5Activity.class);
                }
                intent.putExtra("url", urls);
                intent.putExtra("title", more);

                // ex2 位标志：1 显示定位，2 显示导航栏
                try {
                    if (null != liveType && !"".equals(liveType.trim())) {
                        // Example: ex2 "3" sets both flags, "2" shows only the navigation bar, and
                        // a non-numeric value leaves both false because the exception is
                        // swallowed.
                        int intValue = Integer.parseInt(liveType);
                        if ((intValue & 0x01) == 0x01) {
                            isShowLoaction = true;
                        }
                        if ((intValue & 0x02) == 0x02) {
                            isShowNavigation = true;
                        }
                    }
                } catch (NumberFormatException e1) {
                }
                try {
                    // ex1 is added only when urlFlag parses as an int; Integer.parseInt throws
                    // NumberFormatException for null or non-numeric text, so those cases omit the
                    // extra.
                    intent.putExtra("ex1", Integer.parseInt(urlFlag));
                } catch (NumberFormatException e) {
                }
                intent.putExtra("show_loaction", isShowLoaction);
                intent.putExtra("show_navigation", isShowNavigation);
                if ("1".equals(urlFlag)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
                context.startActivity(intent);
            }
        } else {
            // Starting an activity without FLAG_ACTIVITY_NEW_TASK needs an Activity context, so
            // any other context opens nothing here.
            if (null != context && context instanceof Activity) {
                boolean isShowLoaction = false;
                boolean isShowNavigation = false;
                Intent intent = null;
                if (H5CacheHelper.isTopicH5Url(urls)) {
                    intent = new Intent(context, RecommenTopicHistorylH5Activity.class);
                } else {
                    intent = new Intent(context, IndividualH5Activity.class);
                }
                intent.putExtra("url", urls);
                intent.putExtra("title", more);

                try {
                    if (null != liveType && !"".equals(liveType.trim())) {
                        int intValue = Integer.parseInt(liveType);
                        if ((intValue & 0x01) == 0x01) {
                            isShowLoaction = true;
                        }
                        if ((intValue & 0x02) == 0x02) {
                            isShowNavigation = true;
                        }
                    }
                } catch (NumberFormatException e1) {
                }

                try {
                    intent.putExtra("ex1", Integer.parseInt(urlFlag));
                } catch (NumberFormatException e) {
                }
                intent.putExtra("show_loaction", isShowLoaction);
                intent.putExtra("show_navigation", isShowNavigation);
                // In this branch SINGLE_TOP is always added, whatever ex1 is.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }

    }

    /**
     * Blank or null arguments are left out of the intent, so the call from action 1.19 with every
     * argument null starts VoiceActivity with no extras. ex1 and ex2 are sent under the keys
     * "ext1" and "ext2".
     */
    private void openVoiceActivity(String action, String vid, String cid, String fulplayCateCode, String urlFlag, String liveType) {
        Intent intent = new Intent();
        if (!(null == action || "".equals(action.trim()))) {
            intent.putExtra("action", action);
        }
        if (!(null == urlFlag || "".equals(urlFlag.trim()))) {
            intent.putExtra("ext1", urlFlag);
        }
        if (!(null == liveType || "".equals(liveType.trim()))) {
            intent.putExtra("ext2", liveType);
        }
        if (!(null == vid || "".equals(vid.trim()))) {
            intent.putExtra("vid", vid);
        }
        if (!(null == cid || "".equals(cid.trim()))) {
            intent.putExtra("cid", cid);
        }
        if (!(null == fulplayCateCode || "".equals(fulplayCateCode.trim()))) {
            intent.putExtra("catecode", fulplayCateCode);
        }
        intent.setClass(context, VoiceActivity.class);
        // setFlags replaces any flags already set, and NEW_TASK lets any Context start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Plays liveUrl as a single live stream. The channel is chosen from more and channel in the
     * same order as action 1.17 with ex1 "1", and the integer scheme passes "" so that source
     * decides.
     */
    private void openLivePlay(String liveUrl, String sid, String more, String fulplayCateCode, String channel) {
        H5ToDetailMoreResponse h5ToDetailMoreResponse = null;

        try {
            h5ToDetailMoreResponse = new Gson().fromJson(more, H5ToDetailMoreResponse.class);
        } catch (JsonSyntaxException exception) {
        }

        PlayData data;
        if (TextUtils.isEmpty(more)) {
            data = new PlayData(channel == null || "".equals(channel.trim()) ? "" : channel);
        } else if (h5ToDetailMoreResponse != null && h5ToDetailMoreResponse.getSourcedata() != null) {
            data = new PlayData(String.valueOf(h5ToDetailMoreResponse.getSourcedata().getChanneled()));
        } else {
            data = new PlayData("1000120001");
        }

        data.setLive(true);
        data.setSingleLive(true);
        data.setCateCode(fulplayCateCode);
        // Every live playback gets the fixed cid 9002.
        data.setCid(9002);
        // The stream URL is stored under the high M3U live type, and the sid becomes the live
        // channel id.
        data.putUrl(UrlType.URL_HIGH_M3U_LIVE, liveUrl);
        data.setLiveChannelId(sid);

        Intent intent = new Intent(context, PlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("playData", data);
        // The liveType "1" extra goes in the same bundle as playData.
        bundle.putString("liveType", "1");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
