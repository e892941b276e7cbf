/*
 * Central table of fixed numbers and strings for the UI: channel ids, open-API channel category
 * codes, page sizes, sort keys in two vocabularies, ranking periods, platform codes and string
 * keys. Nothing here runs. A few fields are not final, so any code can reassign them at runtime.
 */
package com.sohu.app.constants;

public class UIConstants {

	public static final String ACTION_UPDATE_HOME_PAGE_UI = "com.sohu.ltevideo.update.homepage";
	public static final int CHANNEL_ID_START = 33;
	public static final int CHANNEL_ID_FILM = 1;
	public static final int CHANNEL_ID_TV = 2;
	public static final int CHANNEL_ID_ORIGINAL = 6;
	public static final int CHANNEL_ID_ENT = 7;
	public static final int CHANNEL_ID_NEWS = 9;
	public static final int CHANNEL_ID_DOCUMENTARY = 8;
	public static final int CHANNEL_ID_CARTOON = 16;
	/**
	 * PODCAST, LIVE and VIP use 9001 to 9003, the same numbers as the matching category codes
	 * below, so a value from either family compares equal to its counterpart.
	 */
	public static final int CHANNEL_ID_PODCAST = 9001;
	public static final int CHANNEL_ID_MUSIC_OPEN_API = 24;
	public static final int CHANNEL_ID_OPENCOURSE = 21;
	public static final int CHANNEL_ID_ENTERTAINMNET_OPEN_API = 13;
	public static final int CHANNEL_ID_OTHER_OPEN_API = 0;
	public static final int CHANNEL_ID_NEWS_OPEN_API = 1300;
	public static final int CHANNEL_ID_LIVE = 9002;
	public static final int CHANNEL_ID_VIP = 9003;
	public static final String VIP = "vip";
	/**
	 * Not final, unlike most fields here, so any code may overwrite it at runtime and every later
	 * reader sees the new value.
	 */
	public static String CHECK_CHANNEL = "120008";
	public static String CHECK_KEY = "YOUR_CHECK_KEY";
	/**
	 * Shares 13 with CHANNEL_ID_ENTERTAINMNET_OPEN_API, so the two cannot be separate case labels
	 * in one switch, and a bare 13 cannot tell them apart.
	 */
	public static final int CHANNEL_ID_NEWS_CENTER = 13;
	public static final int CHANNEL_ID_OTHERNEWS = 25;
	public static final int CHANNEL_ID_DEPTH = 26;// 深度
	public static final int CHANNEL_ID_EDUCATIOIN = 119;

	// 横版频道新老产品列表的访问
	public static final int CHANNEL_CATECODE_FILM_OPENAPI = 100;
	public static final int CHANNEL_CATECODE_TV_OPENAPI = 101;
	public static final int CHANNEL_CATECODE_ORIGINAL_OPENAPI = 105;
	public static final int CHANNEL_CATECODE_ENT_OPENAPI = 106;
	public static final int CHANNEL_CATECODE_DOCUMENTARY_OPENAPI = 107;
	public static final int CHANNEL_CATECODE_CARTOON_OPENAPI = 115;
	public static final int CHANNEL_CATECODE_PODCAST_OPENAPI = 9001;
	public static final int CHANNEL_ATECODE_LIVE_OPENAPI = 9002;
	public static final int CHANNEL_CATECODE_VIP_OPENAPI = 9003;

    /**
     * Same string as NEWEST below, so the default listing order is by upload time.
     */
    public static final String DEFAULT_ORDER = "upTime";
    public static final String OPENAPI_DAY__PLAY_NUM = "5";
    public static final String OPENAPI_WEEK__PLAY_NUM = "7";



	public static final int VIDEO_DETAIL_SERIES_PAGE_SIZE = 30;
	public static final int CHANNEL_PAGE_SIZE = 30;
	public static final int DEFAULT_PAGE = 1;

	public static final String HOTEST = "playNum";// 按最热
	public static final String NEWEST = "upTime";// 按最新
	public static final String SCORE = "fscore";// 按评分

	public static final int PAGE_SIZE = 20;
	/**
	 * Not final, like the string keys below, so a runtime change affects every later reader.
	 */
	public static int VIDEOCOUNT=15;
	public static final int LIVE_PAGE_SIZE = 20;

	public static final int SINGLE_VIDEO = 0;
	public static final int SUBJECT_VIDEO = 1;

	public static final int RANK_DAY = 1;
	public static final int RANK_WEEK = 2;
	public static final int RANK_MONTH = 3;
	public static final int RANK_ALL = 4;

	/**
	 * Each of these keys holds its own field name as its value, except CATEGORY_ID, whose value
	 * has no underscore. Code matching on the value must use the exact string.
	 */
	public static String SUBID = "SUBID";
	public static String VIDEO = "VIDEO";
	public static String ORDERID = "ORDERID";
	public static String LOCAL_URL = "LOCAL_URL";

	public static String PLAYED_TIME = "PLAYED_TIME";

	public static String DIFINITION = "DIFINITION";

	public static String VIDEOTITLE = "VIDEOTITLE";

	public static String CATEGORY_ID = "CATEGORYID";

	public static final int PLAT_PHONE = 6;
	public static final int PLAT_TV = 10;

	public static final String OPENAPI_DEFAULT_ORDER = "1";// openapi1：播放量
															// 3：上新
															// 4：评分
	public static final String OPENAPI_PLAY_NUM = "1";
	/**
	 * These are the numeric counterparts of HOTEST, NEWEST and SCORE. OPENAPI_DEFAULT_ORDER is the
	 * same "1" as OPENAPI_PLAY_NUM, so the default sorts by play count.
	 */
	public static final String OPENAPI_NEWEST = "3";
	public static final String OPENAPI_SCORE = "4";

}
