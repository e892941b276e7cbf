/*
 * Shows the signed-in user's profile: membership status and expiry, nickname, sex, level, score,
 * birthday, mobile, email and photo, plus a list of third-party accounts with their bind state,
 * and a logout action. On create, it queries the current login user through SohuUserAccess with a
 * listener if either login flag is set; otherwise it opens the login screen for a result. Once the
 * user field holds the loaded user, setData fills the profile views and then starts the
 * third-party chain. For a sohu account that chain fetches the bound-provider list, and only after
 * that parses does it fetch the full provider list and mark each entry. Network replies arrive as
 * Handler messages: what says whether data came, and arg1 names the request. Logout sends a server
 * logout when passport and token are present, then updates or deletes the local user record.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.appHelper.manufacturerHelper.FeeHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.statistics.Statistics;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.adapter.BindAccountListAdapter;
import com.sohu.ltevideo.widget.BindThirdAppListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 个人信息界面，显示个人相关信息，icon,手机号，邮箱，积分，生日，性别，等级等。
 */
public class PersonalInformationActivity extends SohuActivityRoot {
    
    /** 请求数据ready事件. */
    private static final int REQUEST_RESPONSE_DATA_EVNET_READY = 0;

    /** 请求数据事件 无数据 . */
    private static final int REQUEST_RESPONSE_NO_DATA_EVNET_READY = 1;
    
    /**
     * Request type carried in Message.arg1 for the bound-account list reply. It shares the value 0
     * with the data-ready event, but that event is read from Message.what, so the two never clash.
     */
    private static final int REQUEST_TYPE_IS_BIND_RESULT = 0;
    
    /**
     * Request type for the full third-party provider list, which is requested only after the bound
     * list has parsed.
     */
    private static final int REQUEST_TYPE_IS_PROVIDR = 1;

    /**
     * Looked up again on every setDataThird call.
     */
    private BindThirdAppListView bindAccountListView;

    /**
     * Rebuilt by setDataThird. The bind/unbind result in onActivityResult uses it, so setDataThird
     * must have run before that result arrives.
     */
    private BindAccountListAdapter bindAdapter;

    /**
     * Backs the adapter. It starts empty in setDataThird and is replaced wholesale by the parsed
     * provider list.
     */
    private List<ThirdAppAccountInfo> infos;

    /**
     * Providers the sohu account is already bound to. It stays null until the bind-list reply
     * parses, and while null, provider entries keep whatever bind flag the converter gave them.
     */
    private ArrayList<String> mBindResultList;

    /*
     * 当前用户
     */
    SohuUser user = new SohuUser();

    /** 是否存在用户未登录文本 */
    private TextView noLoginText;

    /** 登录请求码 */
    private final int LOGIN_CODE = 1;
    /** 登陆状态下个人信息返回修改 */
    final int MODIFY_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_activity);
        noLoginText = (TextView) findViewById(R.id.personalNoLoginText);
        // Either login flag counts as logged in. With both off, the login screen is opened, and
        // onActivityResult then reloads the user or finishes.
        if (isLogin()) {
            noLoginText.setVisibility(View.GONE);
            // The profile views are not filled here; they stay empty until the listener receives
            // the queried user.
            SohuUserAccess.queryCurrentLoginUser(new PersonalInfoUserLoadListener(PersonalInformationActivity.this));
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // LOGIN_CODE is 1; a cancelled login closes this screen in onActivityResult.
            startActivityForResult(intent, LOGIN_CODE);
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

    @Override
    protected void onResume() { 
        super.onResume();
    }

    /**
     * 判断是否登录
     * 
     * @return 是否登录
     */
    private boolean isLogin() {
        // Both flags come from shared preferences, and isLogin returns true if either one is set.
        boolean isAutoLogin = ConfigurationSharedPreferences.getIsAutoLogin(this);
        boolean isLogin = ConfigurationSharedPreferences.getIsLogin(this);
        return (isAutoLogin || isLogin);
    }

    final void setDataUser() {

        // Fills every profile view from the user field. Each text field falls back to a
        // placeholder string when its value is null or blank.
        String feeStatus1 = user.getfeeStatus();

        // When feeStatus is null or blank, none of the three membership branches runs, and the
        // membership views keep their layout state.
        if (feeStatus1 != null && !"".equals(feeStatus1.trim())) {
            // Statuses "2" and "1" set the same views here. They differ only in the label
            // getVipDate chooses.
            if ("2".equals(user.getfeeStatus())) { // 收费会员
                findViewById(R.id.persional_info_user_info_open_vip).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.persional_info_vip_icon))
                        .setImageResource(R.drawable.personal_pic_vip);
                findViewById(R.id.persional_info_layout_container).setVisibility(View.VISIBLE);
                // 如果渠道没有续费功能，则隐藏续费按钮
                if (FeeHelper.isContainsPartnerNo(AppConstants.getInstance().mPartnerNo)) {
                    // The renew button is shown, with mXuFeiListener attached, only when FeeHelper
                    // finds the current partner number in its list.
                    Button xufei = ((Button) findViewById(R.id.persional_info_user_info_xufei));
                    xufei.setVisibility(View.VISIBLE);
                    xufei.setOnClickListener(mXuFeiListener);
                } else {
                    findViewById(R.id.persional_info_user_info_xufei).setVisibility(View.GONE);
                }
                TextView vipInfo = (TextView) findViewById(R.id.persional_info_vip_info_value);
                vipInfo.setVisibility(View.VISIBLE);
                SpannableString vipInfoStr = new SpannableString(getVipDate());
                // Colors the first three characters of the VIP text. Every getVipDate result
                // starts with a membership label string, and setSpan throws if the text is shorter
                // than three characters.
                vipInfoStr.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)),
                        0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipInfo.setText(vipInfoStr);
            } else if ("1".equals(user.getfeeStatus())) { // 包月量包
                findViewById(R.id.persional_info_user_info_open_vip).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.persional_info_vip_icon))
                        .setImageResource(R.drawable.personal_pic_vip);
                findViewById(R.id.persional_info_layout_container).setVisibility(View.VISIBLE);
                // 如果渠道没有续费功能，则隐藏续费按钮
                if (FeeHelper.isContainsPartnerNo(AppConstants.getInstance().mPartnerNo)) {
                    Button xufei = ((Button) findViewById(R.id.persional_info_user_info_xufei));
                    xufei.setVisibility(View.VISIBLE);
                    xufei.setOnClickListener(mXuFeiListener);
                } else {
                    findViewById(R.id.persional_info_user_info_xufei).setVisibility(View.GONE);
                }
                TextView vipInfo = (TextView) findViewById(R.id.persional_info_vip_info_value);
                vipInfo.setVisibility(View.VISIBLE);
                SpannableString vipInfoStr = new SpannableString(getVipDate());
                vipInfoStr.setSpan(
                        new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)),
                        0, 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vipInfo.setText(vipInfoStr);

            } else { // 非会员
                // Any other non-blank status is treated as a non-member: the container is hidden
                // and the open-VIP entry gets its click listener.
                findViewById(R.id.persional_info_layout_container).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.persional_info_vip_icon))
                        .setImageResource(R.drawable.personal_pic_normaluser);
                LinearLayout openVip = (LinearLayout) findViewById(R.id.persional_info_user_info_open_vip);
                openVip.setVisibility(View.VISIBLE);
                openVip.setOnClickListener(new VipOpenClickListener(this));
            }
        }

        // 基本资料修改入口
        RelativeLayout modify = (RelativeLayout) findViewById(R.id.persionalInformation_modify);
        modify.setOnClickListener(new EditProfileClickListener(this));

        // 昵称、性别、等级
        String nick_name = user.getNickName(); // 昵称
        // A null or blank nickname shows the R.string.hi greeting instead.
        if (nick_name != null && !"".equals(nick_name.trim())) {
            ((TextView) findViewById(R.id.persional_info_nickname)).setText(user.getNickName());
        } else {
            ((TextView) findViewById(R.id.persional_info_nickname)).setText(getString(R.string.hi));
        }
        String sex = user.getSex(); // 性别
        // Only sex "2" picks the female icon. Sex "1", any other value, and a blank value all show
        // the male icon.
        int sexId_ = 0;
        if (sex != null && !"".equals(sex.trim())) {

            if ("1".equals(user.getSex())) { // 男
                sexId_ = R.drawable.personal_pic_male;
            } else if ("2".equals(user.getSex())) {
                sexId_ = R.drawable.personal_pic_female;
            } else {
                sexId_ = R.drawable.personal_pic_male;
            }
            ((ImageView) findViewById(R.id.persional_info_sex_icon)).setImageResource(sexId_);
        } else {
            ((ImageView) findViewById(R.id.persional_info_sex_icon))
                    .setImageResource(R.drawable.personal_pic_male);
        }

        String level = user.getLevel(); // 用户等级
        int levelId = 0;
        if (level != null && !"".equals(level.trim())) {
            // Level strings outside "1" to "12" fall back to the level-one icon inside
            // getLevelResId; a blank level takes the same icon directly.
            levelId = getLevelResId(user.getLevel());
            ((ImageView) findViewById(R.id.persional_info_level_icon)).setImageResource(levelId);
        } else {
            ((ImageView) findViewById(R.id.persional_info_level_icon))
                    .setImageResource(R.drawable.personal_pic_lv1);
        }

        // 积分
        String score = user.getScore();
        // The score text is the integral label followed by the score, or by the no-content string.
        if (score != null && !"".equals(score.trim())) {
            ((TextView) findViewById(R.id.personal_info_score))
                    .setText(getString(R.string.integral) + user.getScore());
        } else {
            ((TextView) findViewById(R.id.personal_info_score))
                    .setText(getString(R.string.integral) + getString(R.string.personal_info_none_content));
        }

        // 基本信息：手机号、邮箱、生日
        String birthGday = user.getBirthday();
        if (birthGday != null && !"".equals(birthGday.trim())) {
            // Label and value are joined into one string, so setSpan can color just the first two
            // characters of the label. Each label resource must be at least two characters long,
            // or setSpan throws.
            birthGday = getString(R.string.birthday) + user.getBirthday();
        } else {
            birthGday = getString(R.string.birthday) + getString(R.string.personal_info_none_content);
        }
        SpannableString birthGdayStr = new SpannableString(birthGday);
        birthGdayStr.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)),
                0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.personal_info_birthday)).setText(birthGdayStr);

        String mobile = user.getMobile();
        // Same label-plus-value pattern as the birthday, with the tel label.
        if (mobile != null && !"".equals(mobile.trim())) {
            mobile = getString(R.string.tel) + user.getMobile();
        } else {
            mobile = getString(R.string.tel) + getString(R.string.personal_info_none_content);
        }
        SpannableString telStr = new SpannableString(mobile);
        telStr.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)),
                0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.personal_info_mobile)).setText(telStr);

        String mail = user.getMail();
        // Same pattern again with the email label.
        if (mail != null && !"".equals(mail.trim())) {
            mail = getString(R.string.email) + user.getMail();
        } else {
            mail = getString(R.string.email) + getString(R.string.personal_info_none_content);
        }
        SpannableString mailStr = new SpannableString(mail);
        mailStr.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.dark3_color)),
                0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.personal_info_email)).setText(mailStr);

        // 注销
        View logout = findViewById(R.id.personalLoginOutBtn);
        // The same listener serves both account types; the sohu/other split happens later in
        // afterLogout.
        logout.setOnClickListener(new LogoutClickListener(this)); // 注销按钮的点击事件。不用区分是哪种登录方式

        ImageView personalPhoto = (ImageView) findViewById(R.id.personalPhotoImage);
        String smallPhoto = user.getSmallPhoto();
        // Without a small photo, the default user drawable is shown and no image request is made.
        if (smallPhoto != null && !"".equals(smallPhoto.trim())) {
            personalPhoto.setTag(smallPhoto);
            DataProvider.getInstance().getImageWithContext(this, smallPhoto, personalPhoto,
                    2);
        } else {
            personalPhoto.setImageDrawable(getResources()
                    .getDrawable(R.drawable.pic_user));
        }

    } // setDataUser over

    /**
     * Created when the instance is constructed, so both paid branches of setDataUser attach this
     * one listener object.
     */
    View.OnClickListener mXuFeiListener = new VipButtonClickListener(this);

    /**
     * 获取会员 LOGO
     * 
     * @param level
     * @return int
     */
    private int getLevelResId(String level) {
        int vipIconId = 0;
        // Maps the strings "1" to "12" to the matching level drawable. Null, or any other string
        // such as "0" or "13", falls back to level 1.
        if ("1".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv1;
        } else if ("2".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv2;
        } else if ("3".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv3;
        } else if ("4".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv4;
        } else if ("5".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv5;
        } else if ("6".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv6;
        } else if ("7".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv7;
        } else if ("8".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv8;
        } else if ("9".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv9;
        } else if ("10".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv10;
        } else if ("11".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv11;
        } else if ("12".equals(level)) {
            vipIconId = R.drawable.personal_pic_lv12;
        } else { // default
            vipIconId = R.drawable.personal_pic_lv1;
        }
        return vipIconId;
    }

    /**
     * 设置会员有效日期
     * 
     * @return会员信息
     */
    private String getVipDate() {
        // For an expiry "A-B-C T", the result is the membership label, a space, the valid-until
        // label, then A, year, B, month, C, day, with T appended directly and no separator.
        String vipDate = "";
        boolean isValidate = false;
        try {
            String temp = user.getVip_expire_date();
            if (temp == null || "".equals(temp.trim())) {
                isValidate = false;
            } else {
                isValidate = true;
            }
            if (isValidate) {
                // Only exactly two space-separated parts supply a time. One part, or three or
                // more, leaves the time empty while the date part is still used.
                String[] splitRet = user.getVip_expire_date().split(" ");
                String time = "";
                if (splitRet.length == 2) {
                    time = splitRet[1];
                }
                String[] tmp = splitRet[0].split("-");
                // A date part that does not split into exactly three pieces on "-" gives the
                // no-content text instead.
                if (tmp.length == 3) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(" ").append(getString(R.string.personal_info_vip_valid_date))
                            .append(tmp[0]).append(getString(R.string.year))
                            .append(tmp[1]).append(getString(R.string.month))
                            .append(tmp[2]).append(getString(R.string.day));
                    // Only feeStatus "2" uses the top-VIP label; status "1" and all other values
                    // use the plain VIP label.
                    if ("2".equals(user.getfeeStatus())) {
                        vipDate = getString(R.string.personal_info_vip_top_vip)
                                + sb.toString() + time;
                    } else {
                        vipDate = getString(R.string.personal_info_vip)
                                + sb.toString() + time;
                    }
                } else {
                    vipDate = getString(R.string.personal_info_vip)
                            + getString(R.string.personal_info_none_content);
                }
            } else {
                vipDate = getString(R.string.personal_info_vip)
                        + getString(R.string.personal_info_none_content);
            }
        } catch (Exception ex) {
        	
        	// Any exception during parsing falls back to the same no-content text as a missing
        	// expiry.
        	vipDate = getString(R.string.personal_info_vip)
        			+ getString(R.string.personal_info_none_content);
        }
        return vipDate;
    }
    
    private void getLogin() {
        // Only closes the screen.
        this.finish();
    }

    /** 登录后重新查询当前用户 */
    private void getUser_2() {
        // Runs after a successful login result. It queries the user again with the same listener
        // type onCreate uses.
        noLoginText.setVisibility(View.GONE);
        SohuUserAccess.queryCurrentLoginUser(new PersonalInfoUserLoadListener(this));
    }

    /** 修改资料 */
    private void getUpdateUser() {
        noLoginText.setVisibility(View.GONE);
        // Runs when the edit-profile screen returns RESULT_OK, and uses a different listener from
        // the initial load.
        SohuUserAccess.queryCurrentLoginUser(new PersonalInfoUserSetListener(this));
    }

    final void logout(boolean needClearData) {

        // Does nothing when needClearData is false. Otherwise it clears the in-memory user, both
        // login flags, both subscription ids and every play history record, then finishes. Both
        // flags must be cleared because isLogin treats either one as logged in.
        if (needClearData) { // 退出
            UserConstants.getInstance().setUser(null);

            ConfigurationSharedPreferences.setIsAutoLogin(this, false);
            ConfigurationSharedPreferences.setIsLogin(this, false);
            
            ConfigurationSharedPreferences.setLastSubscribeId(getApplicationContext(),
                    0); // 设置当前频道用户最近订阅项目id(置为0)
            ConfigurationSharedPreferences.setLastUserSubscribeChannelId(getApplicationContext(),
                    0); // 设置最近频道用户订阅频道号(置为0)
            
            PlayHistoryAccess.deleteAll(null); // 登出时删除所有播放历史记录

            this.finish();
        }
    } // logout over

    final void sendLogout(final String passport, final String token) {

        boolean isNull;

        // Passport is checked first, and the token is checked only when passport is non-blank. A
        // blank value in either one skips the server call.
        isNull = passport == null || "".equals(passport.trim());
        isNull = isNull ? isNull : token == null || "".equals(token.trim());

        if (isNull) {
            afterLogout();
        } else {
            // The URL carries the passed passport and token, plus the token of the user field.
            String logoutUrl = URLFactory.getUserCenterLogout(passport, token,
                    user.getToken());
            // No listener is passed, and afterLogout runs right after the request is issued rather
            // than on its reply, so local logout goes ahead whatever the server answers.
            DataProvider.getInstance().getUserCenterDataWithContext(this,
                    logoutUrl,
                    null,
                    new CommonUserCenterTypeToken().getType(), false);
            afterLogout();
        }
    } // sendLogout

    private void afterLogout() {

        // A sohu account keeps its local record, updated with state "10"; the record of any other
        // provider is deleted. Each path has its own completion listener.
        if (isSohuUser()) {
            user.setState("10"); // 这里有两种登陆方式区分处理
            /**
             * 清除sohu相关数据
             */        
            SohuUserAccess.update(user, new LogoutConfirmListener(PersonalInformationActivity.this));
        } else {
            SohuUserAccess.delete(user, new LogoutResultListener(PersonalInformationActivity.this));
        }
        // 记录注销登陆统计
        Statistics.startRecord_userBehavior(getApplicationContext(),
                "13007",
                "",
                System.currentTimeMillis() + "",
                "",
                "1",
                "",
                "1");
    }

    final void setData() {
        // Profile views come first, then the third-party list. setDataThird creates the adapter
        // that later replies and the bind/unbind result rely on.
        setDataUser();
        setDataThird();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MODIFY_CODE is 2 and LOGIN_CODE is 1, so at most one of these first two blocks acts on a
        // result.
        if (requestCode == MODIFY_CODE && resultCode == RESULT_OK) { // 修改，返回
            getUpdateUser();
        }
        if (requestCode == LOGIN_CODE && resultCode == RESULT_OK) { // 登陆成功，返回
            getUser_2();
        } else if (requestCode == LOGIN_CODE && resultCode == RESULT_CANCELED) { // 无操作，返回
            // Leaving the login screen without logging in closes this screen too, since it cannot
            // show a profile.
            this.finish();
        }
        // 页面第三方应用绑定、解绑的回调
        if (requestCode == 3 && resultCode == 3) {
            String provider = data.getStringExtra("provider");
            boolean isBind = data.getBooleanExtra("bind", true);
            bindAdapter.replaceBindInfoByProvider(provider, isBind);
        }
    }

    /**
     * Each call replaces the view reference, the backing list and the adapter, then starts the
     * bind-list load.
     */
    final void setDataThird() {
        bindAccountListView = (BindThirdAppListView) findViewById(R.id.bindAccountList);
        infos = new ArrayList<ThirdAppAccountInfo>();
        bindAdapter = new BindAccountListAdapter(this, infos, user.getPassport(), user.getProvider());
        bindAccountListView.setAdapter(bindAdapter);
        loadThirdAppBindResultList();
    }

    private boolean isSohuUser() {
        // A null provider counts as not sohu, because the constant is the receiver of equals.
        return "sohu".equals(user.getProvider());
    }
    
    private void loadThirdAppBindResultList() {
        
        // Only sohu accounts query the server. The bound list is keyed by passport, device gid and
        // timestamp parameters.
        if (isSohuUser()) {
            final String gid = DeviceConstants.getInstance().getmGID();
            final String url = URLFactory.getUserCenterThirdBindListURL(user.getPassport(),
                    gid,
                    TimeStampService.buildTimeStampParams(this));
            DataProvider.getInstance().getDataWithContext(PersonalInformationActivity.this,
                    url,
                    new PlayerDataListener(new WeakReference<>(mHandler), REQUEST_TYPE_IS_BIND_RESULT),
                    18);
        } else {
            // Non-sohu accounts make no request. A single entry built from the user's own photos
            // and app name is shown.
            ThirdAppAccountInfo info = new ThirdAppAccountInfo();
            info.setIconUrl(user.getSmallPhoto());
            info.setIconLoginSmall(user.getThirdPhoto());
            info.setIconLoginLarge(user.getThirdPhoto());
            info.setName(user.getAppName());
            infos.add(info);
            bindAdapter.setAdapter(infos);
            
        }
    }
    
    /**
     * 获取所有第三方应用。
     */
    private void loadThirdAppProviderList() {

        // Takes no passport, only the device gid and timestamp parameters. The reply is routed
        // with REQUEST_TYPE_IS_PROVIDR in arg1.
        final String gid = DeviceConstants.getInstance().getmGID();

        final String url = URLFactory.getUserCenterThirdProviderListURL(gid,
                TimeStampService.buildTimeStampParams(this));

        DataProvider.getInstance().getDataWithContext(PersonalInformationActivity.this,
                url,
                new PlayerDataListener(new WeakReference<>(mHandler), REQUEST_TYPE_IS_PROVIDR),
                18);
    }
    
    /**
     * 数据加载捕获
     * @param msg 返回请求类型在 arg1 中
     */
    private void uploadDataResponseProcess(Message msg) {
        //DataHolder 回调数据对象
        if(msg.arg1 == REQUEST_TYPE_IS_BIND_RESULT){
            // Dispatches on arg1 and expects msg.obj to be a DataHolder. An arg1 other than the
            // two request types is ignored.
            DataHolder holder = (DataHolder)msg.obj;
            thirdAppBindResultAction(holder);
        }else if(msg.arg1 == REQUEST_TYPE_IS_PROVIDR){
            DataHolder holder = (DataHolder)msg.obj;
            thirdAppProviderAction(holder);
        }
    }
    
    /**
     * 请求结果处理
     */
    private void uploadNoDataResponseProcess(Message msg) {
        
        //回调请求参数
        if(msg.obj instanceof Integer){
            int state = (Integer)msg.obj;
        }
    }
    
    private void thirdAppProviderAction(final DataHolder holder) {

        // isNull stays true for a null holder, null data or blank data, and in those cases nothing
        // changes.
        boolean isNull = true;

        if (holder != null && holder.mData != null) {
            isNull = (String) holder.mData == null||
                         "".equals(((String) holder.mData).trim());

        }
        if (!isNull) {
            try {
                // 过滤掉sohu的列表，是否需要过滤直接在ThirdAppAccountInfo里面设置变量就可以
                ThirdAppAccountInfo.isNeedFilterSohu = true;
                // The static filter flag is set just before conversion and left true afterwards,
                // so it also applies to every later conversion.
                JSONObject obj = new JSONObject((String) holder.mData);
                infos = ThirdAppAccountInfo.CONVERTER.convert(obj);
                // With a bind list present, each provider is marked bound exactly when its name
                // appears in it. For example, a bind list holding one provider marks that entry
                // true and all others false.
                if (mBindResultList != null) {
                    for (ThirdAppAccountInfo info : infos) {
                        if (mBindResultList.contains(info.getProvider())) {
                            info.setBind(true);
                        } else {
                            info.setBind(false);
                        }
                    }
                }
                // An empty result leaves the adapter contents and the bottom line as they were.
                if (infos != null && infos.size() > 0) {
                    bindAdapter.setAdapter(infos);
                    findViewById(R.id.bindAccountList_line_bottom).setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged, and the list keeps its earlier contents.
                e.printStackTrace();
            }

        }
    }
    
    private void thirdAppBindResultAction(DataHolder holder) {

        boolean isNull = true;
        if (holder != null && holder.mData != null) {
            // Same blank check as thirdAppProviderAction: token data is read only when holder and
            // data are non-null.
            isNull = (String) holder.mData == null;
            isNull = isNull ? isNull : "".equals(((String) holder.mData).trim());
        }

        if (!isNull) {
            try {
                JSONObject obj = new JSONObject((String) holder.mData);
                // The provider list is requested only after this parse succeeds, so
                // mBindResultList is already set when entries are marked. A blank or malformed
                // bind reply stops the chain, and no providers are listed.
                mBindResultList = ThirdAppAccountInfo.BindResultConvert(obj);
                loadThirdAppProviderList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void handleMessageFromHandler(Message msg) {
        
        // what 0 means data arrived and 1 means no data; any other value is ignored.
        switch(msg.what) {
            case REQUEST_RESPONSE_DATA_EVNET_READY : 
                 uploadDataResponseProcess(msg);
                 break;
                 
            case REQUEST_RESPONSE_NO_DATA_EVNET_READY : 
                uploadNoDataResponseProcess(msg);
                break;
            default :
                break;
        }
    }

    
}
