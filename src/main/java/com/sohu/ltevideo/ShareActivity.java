/*
 * Lets a signed-in user write text and submit it as either a share or a comment on a video,
 * optionally also sending it to third-party accounts picked in a grid. onCreate fixes the
 * orientation, findViews wires the widgets, and init reads the intent extras before
 * getUserAndInitThirdGrid decides whether to load the third-party list. For own-site users the
 * bind results are fetched first; their arrival through handleMessageFromHandler,
 * uploadDataResponseProcess and thirdAppBindResultAction starts the provider list request, which
 * other users make directly. Pressing Back saves the picked providers to preferences for
 * markSelected to restore, and submitShare sends the request whose handler messages end the
 * activity.
 */
package com.sohu.ltevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.Comments;
import com.sohu.app.entity.CommonUserCenterSubResponse;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.app.statistics.Statistics;
import com.sohu.common.util.FormatUtil;
import com.sohu.common.util.TimeStampService;
import com.sohu.common.util.Md5Util;
import com.sohu.ltevideo.adapter.ThirdAppsShareAdapter;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.listener.WeakHandlerDataListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends SohuActivityRoot {

    /**
     * Mode values passed in the "from" extra; 0x0001 equals 1, the value getFirstType and
     * getRecordType compare intFrom with.
     */
    public static final int FROM_TYPE_SHARE   = 0x0001;

    public static final int FROM_TYPE_COMMENT = 0x0002;

    public static final String INTENT_EXTRA_FROM = "from";

    public static final String INTENT_EXTRA_CONTENT = "content";

    public static final String INTENT_EXTRA_PROVIDER = "provider";

    public static final String INTENT_EXTRA_VIDEO = "searchvideo";

    private static final String TAG = "ShareActivity";

    /**
     * Video the text is about, read from INTENT_EXTRA_VIDEO; when absent no objtype or objid is
     * sent and vid stays "0" in submitShare.
     */
    private AbsVideo mAbsVideo;

    EditText editTextContent;

    TextView textViewTalkCount;

    GridView gridViewShareTarget;

    Button btnShare;

    private TextView textViewTitle;

    private InputMethodManager mInputMethodManager;

    /**
     * What the MessageDataListener built in submitShare sends to mHandler on success or failure of
     * a share; handleMessageFromHandler switches on these values.
     */
    private static final int MSG_SHARE_SUBMIT_SUCCESS = 1;

    private static final int MSG_SHARE_SUBMIT_FAILED = 2;

    /**
     * onActivityResult acts only when both the request code and the result code equal this value.
     */
    static final int REQUEST_CODE_BIND = 3;

    private String strContent;

    /**
     * Tag carried by WeakHandlerDataListener so uploadDataResponseProcess can tell a bind-result
     * response apart from other responses.
     */
    private static int REQUEST_TYPE_IS_BIND_RESULT = 1;

    SohuUser sohuUser;

    /**
     * Provider from the intent; getUserAndInitThirdGrid falls back to the signed-in user's
     * provider when it is empty.
     */
    String provider;

    /**
     * 0 when the extra is missing, which makes init stop early.
     */
    int intFrom;

    /**
     * Filled by thirdAppBindResultAction from the bind-result JSON just before the provider list
     * is requested.
     */
    ArrayList<String> mBindResultList;

    /**
     * Holds the content and nickname copied in submitShare so submitShareSuccess can return them
     * in the result intent.
     */
    final Comments currentComment = new Comments();


    /**
     * Key of a one-time flag in the default preferences: intFrom 1 (share) gives "first_share",
     * any other value "first_comment".
     */
    private String getFirstType() {
        return intFrom == 1 ? "first_share" : "first_comment";
    }

    /**
     * Puts true under each provider key that should start selected. The saved list is read from
     * the key nickname plus record type, e.g. nickname "abc" in share mode gives
     * "abcthird_apps_selected_share", and holds the comma-joined providers written by onKeyDown;
     * with no user the nickname part is empty.
     */
    final void markSelected(Map<String, Boolean> map) {
        String nickname = sohuUser == null ? "" : sohuUser.getNickName();
        final String latestTime = nickname + getRecordType();
        String ss = PreferenceManager.getDefaultSharedPreferences(this).getString(latestTime,
                "");

        String[] selectedSites = null;
        if (!TextUtils.isEmpty(ss)) {
            selectedSites = ss.split(",");
        }

        // Share mode always selects the provider; saved selections or the first-time default apply
        // only to own-site users.
        if (intFrom == FROM_TYPE_SHARE) {
            map.put(provider, true);

            // 本站账号登录时，恢复上次的选中；没有上次的选中时，第一次默认选中本站
            if (isSohuUser()) {
                if (selectedSites != null && selectedSites.length > 0) {
                    for (String string : selectedSites) {
                        map.put(string, true);
                    }
                } else {
                    // 第一次分享时默认勾选本站
                    String firstType = getFirstType();
                    boolean val = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                            firstType, true);
                    // The flag defaults to true, so only the first share with no saved list
                    // selects the own site; committing false stops later openings from doing so.
                    if (val) {
                        map.put("sohu", true);

                        final String firstTypeName = getFirstType();
                        PreferenceManager.getDefaultSharedPreferences(this).edit()
                                .putBoolean(firstTypeName, false).commit();
                    }
                }
            }
        } else {

            // Comment mode restores saved sites, but a user not signed in with the own site gets
            // only the saved entry equal to their provider.
            if (selectedSites != null && selectedSites.length > 0) {
                for (final String site : selectedSites) {
                    // 登录态判断下之前选中的
                    if (isSohuUser() || (!isSohuUser() && site.equals(provider))) {
                        map.put(site, true);
                    }
                }
            } else {
                // 评论界面第一次默认选中评论人分享到那个第三方上面。
                String firstType = getFirstType();
                boolean val = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
                        firstType, true);
                // First comment with no saved list selects the commenter's provider, once, by the
                // same flag scheme as share mode.
                if (val) {
                    map.put(provider, true);
                    final String firstTypeName = getFirstType();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean(firstTypeName, false).commit();
                }
            }
        }
    }

    private String getRecordType() {
        return intFrom == 1 ? "third_apps_selected_share"
                : "third_apps_selected_comment";
    }

    /**
     * Passed to postDataWithContext in submitShare, so it receives the comment post response.
     */
    private final DataListener mSubmitDataListener = new ShareCommentListener(this);

    /**
     * Passed to the provider-list requests in loadThirdAppList and loadThirdAppProviderList.
     */
    private final DataListener thirdAppsDataListener = new ThirdAppsBindListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);

        // With auto-orientation off, the resource integer 0 forces landscape and any other value
        // portrait.
        if (!getResources().getBoolean(R.bool.support_auto_orientation)) {
            if (getResources().getInteger(R.integer.origentation) == 0) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        findViews();
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back the providers present in the adapter's send map are joined in adapter-list order
        // and stored per nickname and mode for markSelected. A key counts when present in the map,
        // even if mapped to false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            StringBuilder sb = new StringBuilder();
            if (gridViewShareTarget != null && gridViewShareTarget.getAdapter() != null) {
                ThirdAppsShareAdapter shareAdapter = (ThirdAppsShareAdapter) gridViewShareTarget
                        .getAdapter();
                List<ThirdAppAccountInfo> list = shareAdapter.getList();
                if (list != null && list.size() > 0) {

                    Map<String, Boolean> sendMap = shareAdapter.getSendMap();

                    for (ThirdAppAccountInfo thirdAppInfo : list) {
                        if (sendMap.get(thirdAppInfo.getProvider()) != null) {
                            sb.append(thirdAppInfo.getProvider());
                            sb.append(',');
                        }
                    }
                }
            }

            // Drops the trailing comma, e.g. "a,b," becomes "a,b"; with nothing picked an empty
            // string is stored, which markSelected treats as no saved list.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            final String finalString = sb.toString();
            String nickname = sohuUser == null ? "" : sohuUser.getNickName();

            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(nickname + getRecordType(), finalString).commit();

        }
        // Always forwarded, so Back still closes the activity after saving.
        return super.onKeyDown(keyCode, event);
    }

    private void findViews() {
        editTextContent =  (EditText) findViewById(R.id.edittext_content);
        editTextContent.requestFocus();
        editTextContent.setOnClickListener(new ShareHintClearListener(this));

        textViewTalkCount = (TextView) findViewById(R.id.textview_talk_count);
        gridViewShareTarget = (GridView) findViewById(R.id.gridview_sharetarget);
        btnShare = (Button) findViewById(R.id.btn_share);
        textViewTitle = (TextView) findViewById(R.id.textview_title);

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btnShare.setOnClickListener(new ShareClickListener(this));

        // Cleared here; getUserAndInitThirdGrid sets the listener only when the grid is to be
        // shown.
        gridViewShareTarget.setOnItemClickListener(null);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.share_main_layout);
        relativeLayout.setOnTouchListener(new ShareTouchListener(this));
    }

    private void init() {
        final Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // A missing extra gives 0 and the default case returns: no text watcher, no user and no
        // grid, so sohuUser stays null and submitShare toasts and finishes.
        intFrom = intent.getIntExtra(INTENT_EXTRA_FROM, 0);

        switch (intFrom) {
            case FROM_TYPE_SHARE:
                textViewTitle.setText(R.string.share);
                btnShare.setText(R.string.share);
                break;
            case FROM_TYPE_COMMENT:
                textViewTitle.setText(R.string.write_comment);
                btnShare.setText(R.string.send);
                break;
            default:
                return;
        }

        strContent = intent.getStringExtra(INTENT_EXTRA_CONTENT);
        provider = intent.getStringExtra(INTENT_EXTRA_PROVIDER);

        // Preset text is shown only in share mode; the counter shows its length over 49, e.g. 12
        // chars gives "12/49".
        if (strContent != null && !"".equals(strContent.trim())
                && intFrom == ShareActivity.FROM_TYPE_SHARE) {

            editTextContent.setText(strContent);
            textViewTalkCount.setText(strContent.length() + "/49");
        }

        String originContent = editTextContent.getText().toString();
        // The button starts disabled for an empty field; ShareTextWatcher is added afterwards, so
        // the setText above does not reach it.
        if (originContent == null || originContent.length() == 0) {
            btnShare.setEnabled(false);
        }
        // 设置回调
        editTextContent.addTextChangedListener(new ShareTextWatcher(this));

        Object obj = bundle.get(INTENT_EXTRA_VIDEO);
        if (obj != null) {
            mAbsVideo = (AbsVideo) obj;
        }

        getUserAndInitThirdGrid();
    }

    /**
     * 获取用户信息，并初始化第三方列表grid
     */
    private void getUserAndInitThirdGrid() {
        // The signed-in user, or null, read from the UserConstants singleton; every later load and
        // submit checks this field.
        sohuUser = UserConstants.getInstance().getUser();

        /*
         * 如果provider为空，则使用当前用户的provider
         */
        if (TextUtils.isEmpty(provider) && sohuUser != null) {
            provider = sohuUser.getProvider();
        }

        // An own-site user writing a comment gets the whole also-share layout hidden and no list
        // loaded, so the grid has no adapter and submitShare uses its default replyIds.
        if (isSohuUser() && intFrom == ShareActivity.FROM_TYPE_COMMENT) {
            findViewById(R.id.alsoshare_layout).setVisibility(View.GONE);
        } else {
            // 设置GridView监听同时设置数据
            gridViewShareTarget.setOnItemClickListener(new ShareThirdAppItemClickListener(this));
            loadThirdAppList();
        }
    }

    final boolean isSohuUser() {
        // 验证当前账号是否为本站账号登录的
        if (sohuUser != null && "sohu".equals(sohuUser.getProvider())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftInputWindow();
        }
        return super.onTouchEvent(event);
    }

    final void hideSoftInputWindow() {
        try {
            if (mInputMethodManager != null) {
                if (mInputMethodManager.isActive()) {
                    mInputMethodManager.hideSoftInputFromWindow(editTextContent.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wiring as the else branch of getUserAndInitThirdGrid: grid click listener plus list
     * load.
     */
    private void setData() {
        gridViewShareTarget.setOnItemClickListener(new ShareThirdAppItemClickListener(this));
        loadThirdAppList();
    }

    private void loadThirdAppList() {
        // Without a user nothing is requested and the grid stays empty.
        if (sohuUser == null) {
            return;
        }

        // Own-site users need their bind results before the provider list; others request the
        // provider list at once.
        if (isSohuUser()) {
            loadThirdAppBindResultList();
        } else {
            final String gid = DeviceConstants.getInstance().getmGID();
            final String life_timestamp = TimeStampService.buildTimeStampParams(this);
            String url = URLFactory.getUserCenterThirdProviderListURL(gid, life_timestamp);
            DataProvider.getInstance().getDataWithContext(this, url, thirdAppsDataListener, 0);
        }
    }

    private void thirdAppBindResultAction(DataHolder holder) {
        // Called from the handler with the bind-result payload. Empty or unparseable JSON ends the
        // chain here, so no provider list is requested.
        if (null != holder && null != holder.mData) {
            String json = (String) holder.mData;
            if (null != json && !"".equals(json.trim())) {
                try {
                    JSONObject rootObject = new JSONObject(json);
                    mBindResultList = ThirdAppAccountInfo.BindResultConvert(rootObject);
                    loadThirdAppProviderList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private void loadThirdAppBindResultList() {
        if (sohuUser == null) {
            return;
        }

        final String passport = sohuUser.getPassport();
        final String gid = DeviceConstants.getInstance().getmGID();
        String timestamp = TimeStampService.buildTimeStampParams(this);
        String url = URLFactory.getUserCenterThirdBindListURL(passport, gid, timestamp);
        // The handler is held through a WeakReference, so the pending request does not keep it
        // strongly referenced.
        DataProvider.getInstance().getDataWithContext(
                this,
                url,
                new WeakHandlerDataListener(new WeakReference<>(mHandler), REQUEST_TYPE_IS_BIND_RESULT),
                18);
    }

    private void loadThirdAppProviderList() {
        final String gid = DeviceConstants.getInstance().getmGID();
        final String life_timestamp = TimeStampService.buildTimeStampParams(this);
        String url = URLFactory.getUserCenterThirdProviderListURL(gid, life_timestamp);
        DataProvider.getInstance().getDataWithContext(this, url, thirdAppsDataListener,
                18);
    }

    /**
     * 提交分享或评论
     */
    final void submitShare() {

        // Without a user nothing can be signed or posted: toast and close.
        if (sohuUser == null) {
            Toast.makeText(ShareActivity.this, R.string.comment_failure_try_later,
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String originContent = editTextContent.getText().toString();
        // Blank or whitespace-only text re-enables the button, shows a toast and sends nothing.
        if (originContent == null || "".equals(originContent.trim())) {
            btnShare.setEnabled(true);
            Toast.makeText(ShareActivity.this, R.string.no_comment_content, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        final StringBuilder adapterProviderStr = new StringBuilder();
        final StringBuilder siteIdStr = new StringBuilder();
        final StringBuilder replyStr = new StringBuilder();

        // Fallback site id used when no adapter is set; replaced by the adapter's default site id
        // when one is.
        String replyIds = "6";

        if (gridViewShareTarget != null && gridViewShareTarget.getAdapter() != null) {
            ThirdAppsShareAdapter shareAdapter = (ThirdAppsShareAdapter) gridViewShareTarget
                    .getAdapter();

            replyIds = shareAdapter.getDefaultSiteId();
            List<ThirdAppAccountInfo> list = shareAdapter.getList();
            if (list != null && list.size() > 0) {

                Map<String, Boolean> sendMap = shareAdapter.getSendMap();

                // A provider is selected when its key is present in the send map. Provider names
                // and site ids are built in parallel in adapter order, each ending with a comma.
                for (ThirdAppAccountInfo thirdAppInfo : list) {
                    if (sendMap.get(thirdAppInfo.getProvider()) != null) {
                        adapterProviderStr.append(thirdAppInfo.getProvider());
                        adapterProviderStr.append(',');

                        siteIdStr.append(thirdAppInfo.getSiteId());
                        siteIdStr.append(',');

                        replyStr.append(thirdAppInfo.getProvider());
                        replyStr.append(',');
                    }
                }
            }
        }

        // The provider list without its trailing comma, URL-encoded as UTF-8 for the statistics
        // record.
        String res = "";
        if (replyStr.length() > 0 && replyStr.toString() != null)
            res = replyStr.substring(0, replyStr.length() - 1);

        try {
            Statistics.startRecord_userBehavior(getApplicationContext(), "7009", "",
                    System.currentTimeMillis() + "", URLEncoder.encode(res, "utf-8"), "1", "", "1");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Length above 1 means at least one provider plus comma was appended, so both trailing
        // commas are removed. With none, share mode stops with a toast while comment mode goes on
        // with the default site.
        if (adapterProviderStr.length() > 1) {
            siteIdStr.deleteCharAt(siteIdStr.length() - 1);
            adapterProviderStr.deleteCharAt(adapterProviderStr.length() - 1);
        } else {
            // 没有分别到其他第三方，就用默认的
            if (intFrom == FROM_TYPE_SHARE) {
                btnShare.setEnabled(true);
                // 分享必须有分享选中
                Toast.makeText(this, R.string.share_none_alarm, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // One timestamp feeds both the sig hash and the time field, so the two match.
        final long time = new Date().getTime();

        HashMap<String, String> formMap = new HashMap<String, String>();
        formMap.put("passport", sohuUser.getPassport());

        if (mAbsVideo != null) {
            formMap.put("objtype", convertTalkObjtype(mAbsVideo.getCID()));
            formMap.put("objid", mAbsVideo.getSubjectId());
        }

        // vid stays "0" without a video; subobjid is sent only when FormatUtil.parseIntSafe gives
        // 0 or less for the subject id, and then vid is set from the video for the share URL in
        // either case.
        String vid = "0";
        if (mAbsVideo != null && FormatUtil.parseIntSafe(mAbsVideo.getSubjectId()) <= 0) {
            // 没有专辑ID时，附带视频VID
            vid = mAbsVideo.getVid();
            formMap.put("subobjid", vid);
        }
        if (mAbsVideo != null) {
            vid = mAbsVideo.getVid();
        }

        // sig is the MD5 hex of passport, time and a constant string concatenated.
        formMap.put("sig", Md5Util.md5Hex(sohuUser.getPassport() + time + "SIG_SALT_PLACEHOLDER"));
        formMap.put("time", String.valueOf(time));
        formMap.put("content", originContent);

        String plat = AppConstants.getInstance().getmPlatform();
        // A null or blank platform value is replaced by the fixed default before being sent.
        if (null == plat || "".equals(plat.trim())) {
            plat = "1706";
        }
        formMap.put("plat", plat);

        // With providers picked, the form gets the site ids while the local replyIds becomes the
        // provider list for the share URL, e.g. providers "a,b" with site ids "3,5" send "3,5" in
        // the form and "a,b" in the URL.
        if (adapterProviderStr.length() > 0) {
            // 有其它的第三方账号
            formMap.put("replyIds", siteIdStr.toString());
            replyIds = adapterProviderStr.toString();
        } else if (intFrom == FROM_TYPE_COMMENT) {
            // 没有选中第三方时使用默认站点
            formMap.put("replyIds", replyIds);
        }

        currentComment.content = originContent;
        currentComment.nickname = sohuUser.getNickName();

        Toast.makeText(ShareActivity.this, R.string.commiting, Toast.LENGTH_SHORT).show();

        // Shares go as a user-center URL whose result comes back as MSG_SHARE_SUBMIT_* messages;
        // comments post formMap to the configured URL with mSubmitDataListener. formMap is used
        // only for comments.
        if (intFrom == FROM_TYPE_SHARE) {
            // 分享
            String url = URLFactory.getShareSubmitUrl(sohuUser.getPassport(),
                    URLEncoder.encode(originContent), vid, replyIds,
                    TimeStampService.buildTimeStampParams(this.getApplicationContext()));

            MessageDataListener lis = new MessageDataListener(mHandler, MSG_SHARE_SUBMIT_FAILED,
                    MSG_SHARE_SUBMIT_SUCCESS);
            DataProvider.getInstance().getUserCenterDataWithContext(this, url, lis,
                    new UserCenterResponseTypeToken().getType(), false);
        } else {
            // 评论
            String url = PropertiesHelper.getDomainValue(PropertiesHelper.URL_COMMENT_SAVE, "");
            DataProvider.getInstance().postDataWithContext(this, url, mSubmitDataListener,
                    0, formMap);
        }
    }

    /**
     * 将视频分类id转换成评论对象类型
     */
    private String convertTalkObjtype(String cid) {
        // Category id 1 maps to "1000" and the listed ids to their parsed number, e.g. "02" gives
        // "2". Any other non-blank cid, even unparseable text such as "abc" (parsed as 0), is
        // returned as given; null or blank gives "0".
        String dtalkOjbtype = "0";
        int iCid = 0;
        boolean isgoodCid = false;
        try {
            iCid = Integer.parseInt(cid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (iCid) {
            case 1:
                dtalkOjbtype = 1000 + "";
                break;
            case 2:
            case 6:
            case 7:
            case 8:
            case 16:
            case 26:
            case 9001:
                dtalkOjbtype = iCid + "";
                break;
            default:
                isgoodCid = null != cid && !"".equals(cid.trim());
                break;
        }
        if (isgoodCid) {
            dtalkOjbtype = cid;
        }
        return dtalkOjbtype;
    }

    @Override
    public void handleMessageFromHandler(Message msg) {
        switch (msg.what) {
            case 20001:
                // 请求无数据返回
                uploadNoDataResponseProcess(msg);
                break;
            case 20000:
                // 请求有数据返回
                uploadDataResponseProcess(msg);
                break;
            case ShareActivity.MSG_SHARE_SUBMIT_SUCCESS:
                // A null response counts as failure; status 0 is success and any other status
                // shows the server's message.
                CommonUserCenterSubResponse response = (CommonUserCenterSubResponse) msg.obj;

                if (response == null) {
                    submitShareFailed(null);
                    return;
                }

                String errorMesage = null;
                if (response.getStatus() == 0) {
                    submitShareSuccess();
                } else {
                    errorMesage = response.getMsg();
                    submitShareFailed(errorMesage);
                }
                break;
            case ShareActivity.MSG_SHARE_SUBMIT_FAILED:
                submitShareFailed(null);
                break;
            default:
                break;
        }
    }

    private void uploadDataResponseProcess(Message msg) {
        // 绑定结果的响应
        if (msg.arg1 == REQUEST_TYPE_IS_BIND_RESULT) {
            thirdAppBindResultAction((DataHolder) msg.obj);
        }
    }

    private void uploadNoDataResponseProcess(Message msg) {

        // Only an Integer payload hides the grid; any other no-data message is ignored.
        if (msg.obj instanceof Integer) {
            hideThirdAppGridView();
        }
    }

    /**
     * No bind or provider list could be had: the "also share to" targets are left out, and the
     * text goes to the default site only.
     */
    final void showSinaShareForNoBindInfo() {
        hideThirdAppGridView();
    }

    /**
     * Hides only the grid and its label; the text field and button stay usable.
     */
    private void hideThirdAppGridView() {
        if (gridViewShareTarget != null) {
            gridViewShareTarget.setVisibility(View.GONE);
        }

        findViewById(R.id.textview_alsoshare).setVisibility(View.GONE);
    }

    /**
     * The result intent carries the submitted text under "content" and the nickname under
     * "nickName" for the caller.
     */
    protected void submitShareSuccess() {
        Toast.makeText(this, R.string.send_success, Toast.LENGTH_SHORT).show();
        final Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_CONTENT, currentComment.content);
        intent.putExtra("nickName", currentComment.nickname);

        setResult(Activity.RESULT_OK, intent);

        finish();
    }

    protected void submitShareFailed(String errorMesage) {
        // A blank server message falls back to the generic failure string; either way the activity
        // closes.
        if (errorMesage == null || "".equals(errorMesage.trim())) {
            Toast.makeText(ShareActivity.this, R.string.comment_failure_try_later,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ShareActivity.this, errorMesage, Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Push is re-enabled, and the adapter entry for the returned provider is updated; the bind
        // flag defaults to true when the extra is missing.
        if (requestCode == REQUEST_CODE_BIND && resultCode == REQUEST_CODE_BIND) {
            SohuApplication.setPushEnabled(true);

            String provider = data.getStringExtra(INTENT_EXTRA_PROVIDER);
            boolean isBind = data.getBooleanExtra("bind", true);

            // 替换adapter中的绑定信息
            if (gridViewShareTarget != null) {
                ListAdapter listAdapter = gridViewShareTarget.getAdapter();
                if (listAdapter != null) {

                    ((ThirdAppsShareAdapter) listAdapter).replaceBindInfoByProvider(provider,
                            isBind);
                }
            }
        }
    }
}
