package com.sohu.app.sharepreferences;

/**
 * set sharePeferences keys
 * 
 */
public class ConfigKeys {

    // 日志开关
    public static final String LOG_DIALOG_SWITCHER = "log_dialog_switcher";

    /** 测试地址 **/
    // 首页
    public static final String HOME_TESTADDRESS = "home_testaddress";
    // 广告
    public static final String ADVERT_TESTADDRESS = "advert_testaddress";
    // 推送
    public static final String PUSH_TESTADDRESS = "push_testaddress";
    // 搜索
    public static final String SEARCH_TESTADDRESS = "search_testaddress";
    // 分类地址
    public static final String CATEGORY_TESTADDRESS = "category_testaddress";
    // 离线数据
    public static final String OFFLINE_DATA_ADDRESS = "offline_data_address";
    // 服务器控制
    public static final String SERVER_CONTROL_TESTADDRESS = "server_control_testaddress";
    // 直播
    public static final String LIVE_TESTADDRESS = "live_testaddress";
    // m3u8
    public static final String M3U8_TESTADDRESS = "m3u8_testaddress";
    // 接口开关
    public static final String INTERFACE_SWITCH_TESTADDRESS = "interface_switch_testaddress";
    // 订阅
    public static final String SUBSCIBE_TESTADDRESS = "subscibe_testaddress";
    //play接口
    public static final String PLAY_TESTADDRESS = "Play_testaddress";
    // 升级地址
    public static final String UPGRADE_TESTADDRESS = "upgrade_testaddress";
    
    //open悬浮窗
    public static final String OPEN_FLOAT_WINDOW="open_float_window";
}
