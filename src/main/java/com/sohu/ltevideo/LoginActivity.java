/*
 * Runs the account login screen: userlogin sends the typed passport and a hashed password to a
 * user-center URL, and the reply comes back through mHandler to handleMessageFromHandler, which
 * splits on what (data or no data) and arg1 (the type given to each DataHandlerListener). A
 * successful login fills mUser; partner users then post a monthly-status query whose reply comes
 * back through the same handler under LOGIN_TYPE_IS_LENOVO. Other users are saved at once with
 * SohuUserAccess.addOrUpdate. The fields mUser, mPassword, mInputPassport, mPassport and
 * mExpireTime carry state between these two replies and the dialogs built in onCreateDialog.
 * onResume reloads the list of third-party login providers into the grid adapter.
 */
package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.appHelper.manufacturerHelper.FeeHelper;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.SohuUserAccess;
import com.sohu.app.entity.LoginHttpResult;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.entity.UserCenterLoginResponse;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.common.util.Md5Util;
import com.sohu.ltevideo.adapter.ThirdAppsLoginAdapter;
import com.sohu.ltevideo.listener.ThirdAppsLoginDataListener;
import com.sohu.ltevideo.widget.ThirdAppGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends SohuActivityRoot {

    private static final String TAG = "LoginActivity";

    /**
     * Extra keys read from the registration screen's result intent in onActivityResult, so a new
     * account is logged in right away.
     */
    public static final String REGIST_PASSPORT = "passport";
    public static final String REGIST_PASSWORD = "password";

    public static final String FROM = "from";
    public static final String FROM_UPLOAD = "from_upload";

    public static final String SOHU_PROVIDER = "sohu";
    public final static String LOGIN_HINT = "login_hint";

    /**
     * Dialog ids for onCreateDialog; they share one switch with the ids 5 to 7 declared below, so
     * the two sets must not overlap.
     */
    private static final int WRONG_NAME_OR_PASSWORD_MESSAGE_DIALOG = 1;
    private static final int USER_NOT_ACTIVITED_MESSAGE_DIALOG = 2;
    private static final int WRONG_PARAMS_MESSAGE_DIALOG = 3;
    private static final int LOGIN_FAILED_MESSAGE_DIALOG = 4;

    /**
     * Values of Message.what that handleMessageFromHandler dispatches on.
     */
    private static final int LOGIN_RESPONSE_DATA_EVNET_READY = 1;
    private static final int LOGIN_RESPONSE_NO_DATA_EVNET_READY = 2;

    /**
     * Values of Message.arg1 that tell which request a handler message answers; each is passed to
     * the DataHandlerListener of that request.
     */
    private static final int LOGIN_TYPE_IS_LENOVO = 1;
    private static final int LOGIN_TYPE_IS_SOHU = 2;

    /**
     * Request codes for onActivityResult; a result code of 4 from either one closes this screen
     * with RESULT_OK.
     */
    public static final int REGIST_CODE = 2;
    public static final int LOGIN_CODE = 3;
    public static final int LOGIN = 4000;

    ViewGroup mGroupUser;
    ViewGroup mGroupPassword;
    EditText mEtUserName;
    EditText mEtPassWord;

    private Button mBtnRegist;
    private LayoutInflater inflater;
    private View mLoadingLayout;

    private TextView mTextView;
    private LinearLayout mNoPartnerTipsLinearLayout;
    private LinearLayout mTipsLinearLayout;

    /**
     * Partner number copied from AppConstants in findViews; it picks the fee-info entry used by
     * the tips text and the VIP dialogs.
     */
    private String mPartnerNo;

    /**
     * Set in findViews; when true, a successful login first queries the monthly status before the
     * user is saved.
     */
    private boolean mIsFeeUser;

    /**
     * Form built by FeeHelper.buildForm and posted for the monthly-status query.
     */
    private HashMap<String, String> mFormMap = new HashMap<String, String>();
    /**
     * Account returned by the monthly-status query, compared with mInputPassport and shown in the
     * "already claimed" dialog.
     */
    private String mPassport;
    /**
     * Plain password from the last userlogin call, copied onto mUser after a successful login.
     */
    private String mPassword;

    /**
     * Dialog ids for the monthly-status outcomes, numbered after the four message dialogs.
     */
    private static final int OPEN_SUCCESS_FOR_LENOVO = 5;
    private static final int OPEN_YI_CREATE_SUCCESS_FOR_LENOVO = 6;
    private static final int OPEN_FAILED_FOR_LENOVO = 7;
    //第三方应用登录UI
    private ThirdAppGridView thirdAppLoginView;
    //adapter
    private ThirdAppsLoginAdapter thirdAppLoginAdapter;


    /**
     * One listener serves the register button, the login button and the forgot-password link.
     */
    private final View.OnClickListener mOnClickListener = new LoginButtonClickListener(this);

    private final DialogTools.DialogOnClickListener mDialogOnClickListener = new DialogDismissListener();


    /**
     * 登录返回的信息。
     */
    SohuUser mUser;
    /**
     * When true, the expiry dialog is not shown again for an expired subscription.
     */
    boolean mRemind;

    /**
     * 输入用户名
     */
    String mInputPassport;

    /**
     * Status and end time from the monthly-status reply; mExpireTime is read again when the
     * success dialog is built.
     */
    private String mVipStatus;

    private String mExpireTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needFilterTouch = false;

        // Kept for showLoading, which inflates the loading overlay on each login.
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(R.layout.login_activity);

        // findViews must run first, because setListener uses the edit texts that it looks up.
        findViews();
        setListener();
    }

    private void setListener() {
        mEtUserName.setOnFocusChangeListener(new UserNameFocusListener(this));
        mEtUserName.setOnTouchListener(new UserNameTouchListener(this));

        mEtPassWord.setOnFocusChangeListener(new PasswordFocusListener(this));
        mEtPassWord.setOnTouchListener(new PasswordTouchListener(this));
    }

    private void findViews() {
        mGroupUser = (ViewGroup) findViewById(R.id.login_linear_user);
        mGroupPassword = (ViewGroup) findViewById(R.id.login_linear_password);
        mEtUserName = (EditText) findViewById(R.id.edittext_user_name);
        mEtPassWord = (EditText) findViewById(R.id.edittext_password);

        mBtnRegist = (Button) findViewById(R.id.button_regist);
        mBtnRegist.setOnClickListener(mOnClickListener);

        mTextView = (TextView) findViewById(R.id.tips_content);
        mTipsLinearLayout = (LinearLayout) findViewById(R.id.tips);
        mNoPartnerTipsLinearLayout = (LinearLayout) findViewById(R.id.upload_login_no_partner_tips_layout);

        // Pre-fills the name field with the last saved account, the part before '@' that
        // saveCurrentLoginUser stored; a blank value leaves the field empty.
        String currentUser = ConfigurationSharedPreferences.getCurrentLoingUser(this);
        if (currentUser != null && !"".equals(currentUser.trim())) {
            mEtUserName.setText(currentUser);
        }
        mPartnerNo = AppConstants.getInstance().mPartnerNo;
        // Partner users see the fee tips panel; all others see the no-partner panel instead.
        if (FeeHelper.isContainsPartnerNo(mPartnerNo)) {
            mIsFeeUser = true;
            mNoPartnerTipsLinearLayout.setVisibility(View.GONE);
            mTipsLinearLayout.setVisibility(View.VISIBLE);
            // Every entry whose partner number matches sets the text, so if several match, the
            // last one wins; partner "81" gets the tips_content2_360 wording, all others
            // tips_content2.
            for (String tmpStr : FeeHelper.mFeeInfoListForFee) {
                if (AppConstants.getInstance().mPartnerNo.equals(FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeePartterNo))) {
                    if (AppConstants.getInstance().mPartnerNo.equals("81")) {
                        mTextView.setText(Html.fromHtml(getResources().getString(R.string.tips_content1)
                                + "<font color=\"#ff0000\">"
                                + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + getString(R.string.tips_content2_360) + "</font>"
                                + Html.fromHtml(getResources().getString(R.string.tips_content3))));
                    } else {
                        mTextView.setText(Html.fromHtml(getResources().getString(R.string.tips_content1)
                                + "<font color=\"#ff0000\">"
                                + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + getString(R.string.tips_content2) + "</font>"
                                + Html.fromHtml(getResources().getString(R.string.tips_content3))));
                    }

                }
            }
        } else {
            mIsFeeUser = false;
            mTipsLinearLayout.setVisibility(View.GONE);
            mNoPartnerTipsLinearLayout.setVisibility(View.VISIBLE);
        }

        // 找回密码
        findViewById(R.id.textview_forget_password).setOnClickListener(mOnClickListener);

        findViewById(R.id.button_login).setOnClickListener(mOnClickListener);

        findViewById(R.id.button_regist).setOnClickListener(mOnClickListener);

        // The adapter starts with an empty list; loadThirdAppInfo fills it on each onResume.
        thirdAppLoginView = (ThirdAppGridView) findViewById(R.id.third_apps_login_view);
        ArrayList<ThirdAppAccountInfo> thirdAppAccountInfoList = new ArrayList<ThirdAppAccountInfo>();
        thirdAppLoginAdapter = new ThirdAppsLoginAdapter(this, thirdAppAccountInfoList, new ThirdLoginItemListener(this));
        thirdAppLoginView.setAdapter(thirdAppLoginAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After registration, returned credentials start a login; with no data, only result code 4
        // closes the screen, and other codes leave it open.
        if (REGIST_CODE == requestCode) {
            if (null != data) {
                String passport = data.getStringExtra(REGIST_PASSPORT);
                String password = data.getStringExtra(REGIST_PASSWORD);
                userlogin(passport, password);
            } else {
                if (resultCode == 4) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else if (LOGIN_CODE == requestCode) {
            if (resultCode == 4) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Does nothing for a null or blank passport, so no loading overlay appears; password must be
     * non-null because its toString is called.
     */
    final void userlogin(String passport, String password) {
        if (passport == null || "".equals(passport.trim())) {
            return;
        }
        showLoading();
        // The passport is lowercased here, so the later comparison with the account from the
        // monthly-status reply is made on the lowercase form.
        mInputPassport = passport.toLowerCase();
        this.mPassword = password;
        // The password goes out only as the result of Md5Util.md5Gbk, together with the device GID
        // and timestamp parameters.
        String loginUrl = URLFactory.getUserCenterLogin(mInputPassport, Md5Util.md5Gbk(password.toString()), DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(this));
        // The listener holds mHandler only through a WeakReference, so a pending request does not
        // keep the handler strongly reachable.
        DataHandlerListener mSohuLoginHandler = new DataHandlerListener(new WeakReference<Handler>(mHandler), LOGIN_TYPE_IS_SOHU);
        DataProvider.getInstance().getUserCenterDataWithContext(
                this,
                loginUrl,
                mSohuLoginHandler,
                new UserCenterLoginResponseType().getType(),
                false);
    }

    /**
     * False for null, blank or any length other than 11; otherwise the pattern needs a prefix 13x,
     * 14x, 15x with x not 4, or 18x with x in 0, 2, 5 to 9, then eight digits. Example:
     * "13812345678" matches, "15412345678" fails at the 4.
     */
    final boolean checkPhoneNumberIsValid(String phomeNumber) {
        boolean isValid = true;
        if (phomeNumber == null || "".equals(phomeNumber.trim())) {
            isValid = false;
        } else {
            if (phomeNumber.length() != 11) {
                isValid = false;
            } else {
                Pattern pattern = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(14[0-9])|(18[025-9]))\\d{8}$");
                Matcher matcher = pattern.matcher(phomeNumber);
                isValid = matcher.matches();
            }
        }
        return isValid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the provider list is fetched again each time the screen returns
        // to the front.
        loadThirdAppInfo();
    }

    private void loadThirdAppInfo() {
        LinearLayout thirdAccountLoginLayout = (LinearLayout) findViewById(R.id.thirdAccountLogin);
        // The listener receives both the adapter and the enclosing layout, so it can fill the grid
        // and show or hide the section.
        String URL = URLFactory.getUserCenterThirdProviderListURL(DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(this));
        DataProvider.getInstance().getDataWithContext(this,
                URL, new ThirdAppsLoginDataListener(thirdAppLoginAdapter, thirdAccountLoginLayout), 0);
    }

    @Override
    public void handleMessageFromHandler(Message msg) {
        switch (msg.what) {
            case LOGIN_RESPONSE_DATA_EVNET_READY:
                loginDataResponseProcess(msg);
                break;
            case LOGIN_RESPONSE_NO_DATA_EVNET_READY:
                loginNoDataResponseProcess(msg);
                break;
            default:
                break;
        }
    }

    private void loginDataResponseProcess(Message msg) {
        switch (msg.arg1) {
            case LOGIN_TYPE_IS_LENOVO:
                loginDataResponseActionLenovo(msg);
                break;
            case LOGIN_TYPE_IS_SOHU:
                loginDataResponseActionSohu(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 处理包月状态查询接口的返回结果
     */
    private void loginDataResponseActionLenovo(Message msg) {
        // This reply carries its result in mData, while the account login reply carries it in
        // mParsedObject.
        DataHolder rawResponse = (DataHolder) msg.obj;

        LoginHttpResult result = (LoginHttpResult) rawResponse.mData;

        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }

        // With a null result, only the overlay is hidden; the user is not saved and no dialog
        // appears.
        if (result != null) {
            mVipStatus = result.getmLenovoS880Status();
            mPassport = result.getmPassport();
            mExpireTime = result.getmEndTime();

            // LOGIN_SUCCESS marks the user as paid (fee status "1") and shows the success dialog;
            // other statuses that match none of the three branches do nothing more.
            if (FeeHelper.LOGIN_SUCCESS.equals(mVipStatus)) {
                setUserStatus("1", mExpireTime);
                showDialog(OPEN_SUCCESS_FOR_LENOVO);
            } else if (FeeHelper.YI_CREATE_SUCCESS.equals(mVipStatus)) {
                // mInputPassport：输入框的帐号，mPassport：vip查询接口返回的帐号
                if (mInputPassport.equals(mPassport)) {

                    // Same account, already opened: expired shows the renewal dialog unless
                    // mRemind is set; still valid marks the user as paid and saves it.
                    if (FeeHelper.isExpired(mExpireTime)) {
                        if (!mRemind) {
                            showDialog(OPEN_YI_CREATE_SUCCESS_FOR_LENOVO);
                        }
                    } else {
                        setUserStatus("1", mExpireTime);
                        SohuUserAccess.addOrUpdate(mUser, new LoginFinishResultListener(this));
                    }
                } else {
                    showDialog(OPEN_FAILED_FOR_LENOVO);
                }
            } else if (FeeHelper.LOGIN_FAILE.equals(mVipStatus)) {
                // A failed monthly query still saves the user, so the login finishes as an
                // ordinary account.
                SohuUserAccess.addOrUpdate(mUser, new LoginFinishResultListener(this));
            }
        }
    }

    /**
     * 处理账号登录接口的返回结果
     */
    private void loginDataResponseActionSohu(Message msg) {
        DataHolder rawResponse = (DataHolder) msg.obj;
        // A missing holder or a missing parsed object is handled like a network failure.
        if (rawResponse == null) {
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
            }
            safeShowDialog(LOGIN_FAILED_MESSAGE_DIALOG);
        } else {
            UserCenterLoginResponse response = (UserCenterLoginResponse) rawResponse.mParsedObject;
            if (response == null) {
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                safeShowDialog(LOGIN_FAILED_MESSAGE_DIALOG);
            } else if (response.getStatus() == 0) {// 正确登陆
                mUser = response.getSohuUser();
                String passport = mUser.getPassport();
                // The user is stored with state "0", the SOHU_PROVIDER name and the plain password
                // kept by userlogin.
                mUser.setState("0");
                mUser.setProvider(SOHU_PROVIDER);
                mUser.setPassword(mPassword);

                // The loading overlay stays visible here; it is hidden only when the
                // monthly-status reply arrives.
                if (mIsFeeUser) { // 合作渠道用户需先查询包月状态，再保存到本地
                    mFormMap = FeeHelper.buildForm(getApplicationContext(), passport, AppConstants.getInstance().mPartnerNo);
                    DataProvider.getInstance().postDataWithContext(
                            LoginActivity.this,
                            PropertiesHelper.getDomainValue(PropertiesHelper.URL_MONTH_ORDER, ""),
                            new DataHandlerListener(new WeakReference<Handler>(mHandler), LOGIN_TYPE_IS_LENOVO),
                            13,
                            mFormMap);
                } else {
                    dismissLoading();
                    updateUserInfo();
                }
                // Records event "13001" after every successful login, whether or not the monthly
                // query follows.
                personInfoForDM("13001");
            } else if (response.getStatus() == 3) {// 用户名或密码错误
                safeShowDialog(WRONG_NAME_OR_PASSWORD_MESSAGE_DIALOG);
                // The dialog is requested before the overlay is hidden; both steps run on the same
                // thread, so their order does not change what is shown.
                dismissLoading();
            } else if (response.getStatus() == 1) {// 参数错误
                safeShowDialog(WRONG_PARAMS_MESSAGE_DIALOG);
                dismissLoading();
            } else {// 登录失败
                safeShowDialog(LOGIN_FAILED_MESSAGE_DIALOG);
                dismissLoading();
            }
        }
    }

    /**
     * The old overlay is only hidden, not removed, so each call adds one more view to the content;
     * only the newest one stays referenced.
     */
    private void showLoading() {
        if (mLoadingLayout != null) { // 保险
            mLoadingLayout.setVisibility(View.GONE);
            mLoadingLayout = null;
        }
        mLoadingLayout = inflater.inflate(R.layout.data_loading, null);
        // Added full screen over the content so it covers the form while a request runs.
        addContentView(mLoadingLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Saves mUser to the local database; it needs mUser from a successful login.
     */
    final void updateUserInfo() {
        SohuUserAccess.addOrUpdate(mUser, new LoginFinishResultListener(this)); // 本地数据库更新
    }

    /**
     * With no data, a monthly query still saves the user as an ordinary account, while a failed
     * account login shows the network-failure dialog.
     */
    private void loginNoDataResponseProcess(Message msg) {
        switch (msg.arg1) {
            case LOGIN_TYPE_IS_LENOVO:
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }

                SohuUserAccess.addOrUpdate(mUser, new LoginFinishResultListener(this));
                break;
            case LOGIN_TYPE_IS_SOHU:
                if (mLoadingLayout != null) {
                    mLoadingLayout.setVisibility(View.GONE);
                }
                safeShowDialog(LOGIN_FAILED_MESSAGE_DIALOG);
                break;
            default:
                break;
        }

    }


    @Override
    public void safeShowDialog(int id) {
        if (!isFinishing())
            showDialog(id);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case WRONG_NAME_OR_PASSWORD_MESSAGE_DIALOG:
                dialog = DialogTools.getMessageDialog(this, getString(R.string.login_failed), getString(R.string.wrong_name_or_password),
                        getString(R.string.ok), null, null, mDialogOnClickListener);
                break;
            case USER_NOT_ACTIVITED_MESSAGE_DIALOG:
                dialog = DialogTools.getMessageDialog(this, getString(R.string.login_failed), getString(R.string.user_not_activated),
                        getString(R.string.ok), null, null, mDialogOnClickListener);
                break;
            case WRONG_PARAMS_MESSAGE_DIALOG:
                dialog = DialogTools.getMessageDialog(this, getString(R.string.login_failed), getString(R.string.wrong_name_or_password),
                        getString(R.string.ok), null, null, mDialogOnClickListener);
                break;
            case LOGIN_FAILED_MESSAGE_DIALOG:
                dialog = DialogTools.getMessageDialog(this, getString(R.string.login_failed),
                        getString(R.string.login_failed_network), getString(R.string.ok), null,
                        null, mDialogOnClickListener);
                break;
            case OPEN_SUCCESS_FOR_LENOVO:
                //用户登录成功，开通费用成功，此处显示用户VIP失效时间
                dialog = getOpenSuccessDialog();
                break;
            case OPEN_FAILED_FOR_LENOVO:
                //用户登录成功，但该vip已被别的账号领取
                dialog = getOpenFaileDialog();
                break;
            case OPEN_YI_CREATE_SUCCESS_FOR_LENOVO:
                dialog = getExpireDialog();
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * 登陆判断该账号是否开通vip时，该业务用户已经曾经开通过，但已过期
     */
    private Dialog getExpireDialog() {
        Dialog dialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的示例手机视频包月服务已到期，需要续费之后，才能继续观看示例VIP频道提供的包月影片。");
        builder.setNeutralButton(getResources().getString(R.string.no_remind), new RemindDialogClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.xufei), new VipOpenDialogListener(this));
        builder.setOnKeyListener(new LoginBackKeyListener(this));

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * 登录成功，提示该账号vip订购成功
     */
    private Dialog getOpenSuccessDialog() {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.account_info));

        for (String tmpStr : FeeHelper.mFeeInfoListForFee) {
            if (AppConstants.getInstance().mPartnerNo.equals(FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeePartterNo))) {
                if (AppConstants.getInstance().mPartnerNo.equals("81")) {
                    builder.setMessage("您的手机视频服务已经激活，（有效期 "
                            + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + "天，" + FeeHelper.getExpireTime(mExpireTime) + "到期），期间可以免费观看示例VIP频道提供的包月影片。");
                } else {
                    builder.setMessage("您的手机视频包月服务已经激活，（有效期 "
                            + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + "个月，" + FeeHelper.getExpireTime(mExpireTime) + "到期），期间可以免费观看示例VIP频道提供的包月影片。");
                }
            }
        }

        builder.setPositiveButton(getString(R.string.ok), new LoginRemindClickListener(this));
        builder.setOnKeyListener(new LoginKeyListener(this));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * 登录成功，但该vip已被别的账号领取
     */
    private Dialog getOpenFaileDialog() {
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.account_info));

        for (String tmpStr : FeeHelper.mFeeInfoListForFee) {
            if (AppConstants.getInstance().mPartnerNo.equals(FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeePartterNo))) {
                if (AppConstants.getInstance().mPartnerNo.equals("81")) {
                    builder.setMessage(Html.fromHtml("抱歉，您的手机已经为示例视频用户["
                            + "<font color=\"#ff0000\">" + FeeHelper.getUserName(mPassport) + "</font>"
                            + "]领取过"
                            + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + "天的手机包月服务。"));
                } else {
                    builder.setMessage(Html.fromHtml("抱歉，您的手机已经为示例视频用户["
                            + "<font color=\"#ff0000\">" + FeeHelper.getUserName(mPassport) + "</font>"
                            + "]领取过"
                            + FeeHelper.getFeeInfo(tmpStr, FeeHelper.mFeeMonth) + "个月的手机包月服务。"));
                }
            }
        }

        builder.setPositiveButton(getResources().getString(R.string.change_account), new LoginClearInputClickListener(this));
        builder.setNeutralButton(getResources().getString(R.string.xufei), new LoginSaveUserClickListener(this));
        builder.setNegativeButton(getResources().getString(R.string.login_agin), new LoginDismissClickListener(this));
        builder.setOnKeyListener(new LoginDialogKeyListener(this));

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }


    /**
     * 保存当前登录的用户名到本地
     */
    final void saveCurrentLoginUser() {
        try {
            if (mUser != null) {
                ConfigurationSharedPreferences.setCurrentLoingUser(this, mUser.getPassport().split("@")[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在用户名输入框中显示上一次登录的用户名
     */
    private void showCurrnetLoginUser() {
        String currentUser = ConfigurationSharedPreferences.getCurrentLoingUser(this);
        // A blank saved name is ignored, so the field keeps its current text.
        if (currentUser != null && !"".equals(currentUser.trim())) {
            mEtUserName.setText(currentUser);
        }
    }

    /**
     * Hides the overlay but keeps the reference; the next showLoading hides it again before
     * inflating a new one.
     */
    private void dismissLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户的包月状态与到期时间
     */
    private void setUserStatus(String feeStatus, String expireTime) {
        // mUser must already be set. The fee status is always written, but the expiry date only
        // for a non-empty time, converted by FeeHelper.getExpireTime; otherwise the user's earlier
        // date stays.
        mUser.setfeeStatus(feeStatus);
        if (expireTime != null && expireTime.length() > 0) {
            String time = FeeHelper.getExpireTime(expireTime);
            mUser.setVip_expire_date(time);
        }
    }

    private void setViewBackgroundChanged(View parent) {
        // Marks the group with the input_wrong background.
        parent.setBackgroundResource(R.drawable.input_wrong);
    }

    /**
     * Moves the focus to the input of group (user name or password) and marks the group as wrong.
     * The mark is set after the focus, because the focus listeners reset the background.
     */
    final void focusInputGroup(ViewGroup group) {
        // Any group other than mGroupPassword selects the user name field.
        EditText input = group == mGroupPassword ? mEtPassWord : mEtUserName;
        input.requestFocus();
        setViewBackgroundChanged(group);
    }

    /**
     * Completes the typed account into a passport: "name" becomes "name" + suffix.
     */
    final void appendEmailSuffix(String suffix) {
        // Relies on userlogin having set mInputPassport first.
        mInputPassport = mInputPassport + suffix;
    }

    /**
     * A VIP dialog was closed without opening VIP: the login goes on as an ordinary account (the
     * user is saved and the screen closes).
     */
    final void onDialogDismissed() {
        updateUserInfo();
    }

    final void personInfoForDM(String eid) {
        // The event time is sent as the current epoch milliseconds in decimal text, together with
        // the given event id and fixed "1" flags.
        long nowTime = System.currentTimeMillis();
        Statistics.startRecord_userBehavior(this.getApplicationContext(),
                eid,
                "",
                String.valueOf(nowTime),
                "",
                "1",
                "",
                "1");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An enabled Wi-Fi radio counts as online even if it is not connected. Otherwise both a ready
     * SIM and an available active network are needed, so with no SIM the result is false whatever
     * else is connected.
     */
    public boolean checkNetState() {
        boolean netstate = false;

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wm.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            netstate = true;
        } else {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                NetworkInfo networkinfo = connManager.getActiveNetworkInfo();
                if (networkinfo == null || !networkinfo.isAvailable()) {
                    netstate = false;
                } else {
                    netstate = true;
                }
            } else {
                netstate = false;
            }
        }
        return netstate;

    }
}
