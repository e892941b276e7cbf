/*
 * Drives the personal center screen: onCreate binds the views, decides once which optional rows to
 * show (the free-traffic row, the QoS row and the upload row), appends the extra menu items into
 * four containers and loads a saved header picture from private storage. Each onResume reads the
 * login flags; for a logged-in user it fills the profile, asks for the subscription update count,
 * the user's lists (or local play history when offline) and the uploads. Results come back as
 * handler messages whose what codes are declared here, and handleMessageFromHandler switches each
 * row between a title-and-poster preview and its empty text. Clicks arrive in actionHandler by
 * view id, which opens other screens and records statistics. A picture returned from the capture
 * screen is decoded, shown as the header and written back under the same file name that onCreate
 * reads.
 */
package com.sohu.ltevideo;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.appHelper.manufacturerHelper.AppRecommendHelper;
import com.sohu.app.appHelper.manufacturerHelper.UploadHelper;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.database.impl.PlayHistoryAccess;
import com.sohu.app.entity.FavoriteVideo;
import com.sohu.app.entity.PlayHistory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.UserCenterListAttachment;
import com.sohu.app.entity.subscribe.SubscribeSubjectDetail;
import com.sohu.app.entity.subscribe.SubscribeUpdateAlertAttachment;
import com.sohu.app.mobile.MobileApplication;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.upload.entity.VideoUploadEntity;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.behavior.VersionUpdateObserver;
import com.sohu.ltevideo.customview.HeaderPullScrollView;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChinaOrderActivity;
import com.sohu.ltevideo.listener.MessageDataListener;
import com.sohu.ltevideo.qos.LteNetworkChecker;
import com.sohu.ltevideo.qos.QosMessageUtil;
import com.sohu.ltevideo.qos.activitys.QoSOperation;
import com.sohu.ltevideo.update.VersionChecker;
import com.sohu.ltevideo.utils.BitmapUtil;
import com.sohu.ltevideo.utils.PlayUtils;
import com.sohu.ltevideo.widget.TrafficMonitorSettingDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 个人中心
 * */
public class IndividualCenterActivity extends SohuActivityRoot {
    
    /**
     * Ids given to the menu rows built by addData. They go through the same switch in
     * actionHandler as the layout R.id values of the fixed rows.
     */
    private static final int ID_FEEDBACK = 4;
    private static final int ID_COPYRIGHT = 5;
    private static final int ID_APPLICATION = 6;
    /**
     * Also used as a request code in onActivityResult, where a RESULT_OK result opens the
     * subscription list.
     */
    public static final int ID_SUBSCRIBE = 8;
    public static final int ID_VERSION_UPDATE = 11;
    public static final int ID_UNICOM_FREENET = 10; //联通免流量设置item ID
    
    /**
     * Request codes for startActivityForResult. A REQUEST_UNICOM result refreshes the free-traffic
     * row whatever the result code is. A REQUEST_SEL_IMAGE result is used only on RESULT_OK.
     */
    public static final int REQUEST_UNICOM = 1;
    private static final int REQUEST_SEL_IMAGE = 2;
       
    //个人中心顶部图片文件名
    private final String IMAGE_FILE_NAME = "individual_header.jpg";
    
    /**
     * Message what codes handled in handleMessageFromHandler. Each NO_DATA code puts a row into
     * its empty state, and each DATA_READY code expects the loaded entity in Message.obj. They are
     * a separate numbering from the request codes and item ids, because they are matched in a
     * different switch.
     */
    public static final int MSG_SUBSCRIBE_CHECK_UPDATE_NO_DATA = 1;
	public static final int MSG_SUBSCRIBE_CHECK_UPDATE_DATA_READY = 2;
	public static final int MSG_PLAYRECORD_UPDATE_NO_DATA = 3;
	public static final int MSG_PLAYRECORD_UPDATE_DATA_READY = 4;
	public static final int MSG_LIST_NO_DATA = 5;
	public static final int MSG_LIST_DATA_READY = 6;
	public static final int MSG_UPLOAD_UPDATE_NO_DATA = 7;
    public static final int MSG_UPLOAD_UPDATE_DATA_READY = 8;
    
    /**
     * Set only in onResume when the login flags say logged in and the user object is non-null.
     * getUploadData and requestDataListByUser dereference it without a check, so they must only
     * run after it is set.
     */
    private SohuUser mSohuUser;

    /**
     * Each content row uses the same set of views: a clickable group, a title, an image frame with
     * a poster, an empty-state text and a cover overlay that changeCoverImage swaps.
     */
    private ViewGroup mPlayHistoryGroup;
    private TextView mPlayHistoryTxt;
    private ImageView mPlayHistoryImg;
    private ViewGroup mPlayImgGroup;
    private TextView mNoPlayHistoryTxt;
    private ImageView mPlayHistoryCoverImg;
    
    private ViewGroup mFavoriteGroup;
    private TextView mFavoriteTxt;
    private TextView mNoFavoriteTxt;
    private ViewGroup mFavoriteImgGroup;
    private ImageView mFavoriteImg;
    private ImageView mFavoriteCoverImg;
    
    private ViewGroup mSubscribeGroup;
    private TextView mSubscribeTxt;
    private TextView mNoSubscribeTxt;
    private ViewGroup mSubscribeImgGroup;
    private ImageView mSubscribeImg;
    private ImageView mSubscribeCoverImg;
    ImageView mSubscribePushImg;
    
    private ViewGroup mUploadGroup;
    private TextView mUploadTxt;
    private TextView mNoUploadTxt;
    private ViewGroup mUploadImgGroup;
    private ImageView mUploadImg;
    private ImageView mUploadCoverImg;
        
    //联通item控件
    private ViewGroup mUnicomGroup;
    /**
     * The operator image and the tips text are both rewritten by initUnicom from the stored order
     * state.
     */
    private ImageView mUnicomOperImg;
    private TextView mUnicomTipsTxt;
    private ImageView mUnicomCoverImg;
    
    //QoS item 控件
    private ViewGroup mQoSGroup;
    /**
     * Assigned only when the QoS row is enabled in findviews; in any other case it stays null.
     */
    private TextView mQoSTipsTxt;
    
    //个人信息item控件
    private ViewGroup mPersonalUserFrame;
    /**
     * The avatar view holds its photo URL as a tag, set in setUserData and again inside initImage.
     */
    private ImageView mPersonalUserImg;
    private ViewGroup mPersonalLoginGroup;
    private TextView mPersonalUserName;
    private ImageView mPersonalVipImg;
    private TextView mPersonalOpenVip;
    private ViewGroup mPersonalNoLoginGroup;
    private TextView mPersonalNoLogin;
    
    /*
     *个人中心顶部图片
    */
    private HeaderPullScrollView mCustomScrollLayout;
    /**
     * The settings entry is a plain View, so only its click listener is needed.
     */
    private View mImgBtnSetting;
    /**
     * Comes from readHeaderBitmap or from a picked picture. onDestroy recycles it and drops the
     * reference.
     */
    private Bitmap mHeaderPhoto;
    
    /**
     * Containers for the extra menu items. initOtherData fills three or four of them, depending on
     * the partner number.
     */
    private ViewGroup mOtherLinear1;
    private ViewGroup mOtherLinear2;
    private ViewGroup mOtherLinear3;
    private ViewGroup mOtherLinear4;
    
    /**
     * Kept so that showTrafficDialog can dismiss a dialog that is still showing before it opens a
     * new one.
     */
    private TrafficMonitorSettingDialog mTrafficMonitorSettingDialog;
    
    /**
     * 订阅更新数
     * */
    int mSubscribeCount;
    
    private Button trafficMonitorButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findviews must run before init, because init changes the visibility of mUnicomGroup and
        // mUploadGroup and adds views into the mOtherLinear containers. readHeaderBitmap comes
        // after findviews because the bitmap is handed to mCustomScrollLayout. If no file can be
        // read, mHeaderPhoto stays null and the layout keeps its own top image.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.individual_center_activity);
        findviews();        
        init();
        finishSwitchLoading();
        readHeaderBitmap();
        if(mHeaderPhoto != null){
            mCustomScrollLayout.setTopImageBitmap(mHeaderPhoto);
        }
    }
    
    /**
     * The framework creates activities through a public no-argument constructor.
     */
    public IndividualCenterActivity(){}

	/**
	 * The listener fields declared further down in the class are instance initializers. They are
	 * already set when onCreate calls this method, so they can be attached here.
	 */
	private void findviews(){
    	mImgBtnSetting = findViewById(R.id.imgbtn_setting_layout);
    	mImgBtnSetting.setOnClickListener(settingOnClickListener);
    	
        //修改HeaderScollView
        mCustomScrollLayout = (HeaderPullScrollView) findViewById(R.id.individual_scroll_view);
        mCustomScrollLayout.setOnTopImageClickListener(new IndividualAvatarClickListener(this));
        
        //登录后个人信息item控件
        mPersonalUserFrame = (ViewGroup)findViewById(R.id.individual_frame_user);
        mPersonalUserImg = (ImageView)findViewById(R.id.individual_img_user);
        mPersonalLoginGroup = (ViewGroup)findViewById(R.id.individual_relative_login_user);
        mPersonalUserName = (TextView)findViewById(R.id.individual_txt_user_name);
        mPersonalVipImg = (ImageView)findViewById(R.id.individual_img_vip);
        mPersonalOpenVip = (TextView)findViewById(R.id.individual_txt_open_vip);
        
        //未登录状态文本
        mPersonalNoLoginGroup = (ViewGroup)findViewById(R.id.individual_linear_no_login);
        mPersonalNoLogin = (TextView)findViewById(R.id.individual_txt_no_login);
        
        // These three views share one listener. actionHandler sends the not-logged-in text and the
        // user frame to the personal information screen, and sends the open-VIP text to the VIP
        // screen or to login.
        mPersonalUserFrame.setOnClickListener(onItemClickListener);
        mPersonalNoLogin.setOnClickListener(onItemClickListener);
        mPersonalOpenVip.setOnClickListener(onItemClickListener);
        
        //播放记录item控件
        mPlayHistoryGroup = (ViewGroup)findViewById(R.id.individual_relative_play_history);
        mPlayHistoryTxt = (TextView) findViewById(R.id.individual_txt_play_history);
        mPlayImgGroup = (ViewGroup)findViewById(R.id.individual_frame_play_history);
        mPlayHistoryImg = (ImageView) findViewById(R.id.individual_img_play_history);
        mNoPlayHistoryTxt = (TextView) findViewById(R.id.individual_txt_no_play_history);
        mPlayHistoryCoverImg = (ImageView) findViewById(R.id.individual_img_play_history_cover);
        // Content rows get onItemTouchListener, which is built with this activity. The menu items
        // added by addData use onItemTouchListener2 instead.
        mPlayHistoryGroup.setOnClickListener(onItemClickListener);
        mPlayHistoryGroup.setOnTouchListener(onItemTouchListener);
        
        //收藏item控件
        mFavoriteGroup = (ViewGroup)findViewById(R.id.individual_relative_favorite);
        mFavoriteTxt = (TextView) findViewById(R.id.individual_txt_favorites);
        mFavoriteImgGroup = (ViewGroup)findViewById(R.id.individual_frame_favorites);
        mFavoriteImg = (ImageView) findViewById(R.id.individual_img_favorites);
        mNoFavoriteTxt = (TextView) findViewById(R.id.individual_txt_no_favorites);
        mFavoriteCoverImg = (ImageView) findViewById(R.id.individual_img_favorites_cover);
        mFavoriteGroup.setOnClickListener(onItemClickListener);
        mFavoriteGroup.setOnTouchListener(onItemTouchListener);
        
        //订阅item控件
        mSubscribeGroup = (ViewGroup)findViewById(R.id.individual_relative_subscribe);
        mSubscribeTxt = (TextView) findViewById(R.id.individual_txt_subscribe);
        mSubscribeImgGroup = (ViewGroup)findViewById(R.id.individual_frame_subscribe);
        mSubscribeImg = (ImageView) findViewById(R.id.individual_img_subscribe);
        mSubscribePushImg = (ImageView) findViewById(R.id.individual_img_subscribe_push);
        mNoSubscribeTxt = (TextView) findViewById(R.id.individual_txt_no_subscribe);
        mSubscribeCoverImg = (ImageView) findViewById(R.id.individual_img_subscribe_cover);
        mSubscribeGroup.setOnClickListener(onItemClickListener);
        mSubscribeGroup.setOnTouchListener(onItemTouchListener);
        
        //我的上传item控件
        mUploadGroup = (ViewGroup)findViewById(R.id.individual_relative_upload);
        mUploadTxt = (TextView) findViewById(R.id.individual_txt_upload);
        mUploadImgGroup = (ViewGroup)findViewById(R.id.individual_frame_upload);
        mUploadImg = (ImageView) findViewById(R.id.individual_img_upload);
        mNoUploadTxt = (TextView) findViewById(R.id.individual_txt_no_upload);
        mUploadCoverImg = (ImageView) findViewById(R.id.individual_img_upload_cover);
        mUploadGroup.setOnClickListener(onItemClickListener);
        mUploadGroup.setOnTouchListener(onItemTouchListener);
        
        //联通免流量设置item控件
        mUnicomGroup = (ViewGroup)findViewById(R.id.individual_relative_unicom);
        mUnicomOperImg = (ImageView)findViewById(R.id.individual_img_unicom_oper);
        mUnicomTipsTxt = (TextView)findViewById(R.id.individual_txt_unicom_tips);
        mUnicomCoverImg = (ImageView)findViewById(R.id.individual_img_unicom_cover);
        
        mUnicomGroup.setOnClickListener(onItemClickListener);
        mUnicomGroup.setOnTouchListener(onItemTouchListener);
        
        //QoS入口开关控制
        String channelId = AppConstants.getInstance().mPartnerNo;
		// The QoS row is enabled only on an LTE build whose partner number is not "60". For
		// example, partner "60" on an LTE build gives isQosSwitchOff true and lteQos false, so the
		// row keeps its layout visibility and mQoSTipsTxt stays null.
		boolean isQosSwitchOff = "60".equals(channelId);
        boolean lteQos = !isQosSwitchOff && AppConstants.isLTEVersion();
        if(lteQos){
            mQoSGroup = (ViewGroup)findViewById(R.id.individual_relative_qos);
            // The QoS row is hidden in the layout and shown for the LTE build only.
            mQoSGroup.setVisibility(View.VISIBLE);
            mQoSGroup.setOnClickListener(onItemClickListener);
            mQoSGroup.setOnTouchListener(onItemTouchListener);
            // The tip text is the display name of the current quality level. It is set once during
            // creation and is not refreshed in onResume.
            String qosMessage = QosMessageUtil.getQualityName(IndividualCenterActivity.this, QosMessageUtil.getQosQuality(IndividualCenterActivity.this));
            mQoSTipsTxt = (TextView)findViewById(R.id.individual_txt_qos_tips);
            mQoSTipsTxt.setText(qosMessage);
        }
        
        mOtherLinear1 = (ViewGroup)findViewById(R.id.individual_linear_other1);
        mOtherLinear2 = (ViewGroup)findViewById(R.id.individual_linear_other2);
        mOtherLinear3 = (ViewGroup)findViewById(R.id.individual_linear_other3);
        mOtherLinear4 = (ViewGroup)findViewById(R.id.individual_linear_other4);
        
        trafficMonitorButton = (Button) findViewById(R.id.traffic_monitor_button);
        // The traffic button gets its own listener object, also built with this activity.
        trafficMonitorButton.setOnClickListener(new IndividualTrafficClickListener(this));
    }
    
    /**
     * Queries stored play history for the given passport; the result goes to
     * PlayHistoryQueryListener. onResume makes the same query inline with the same "0" and "10"
     * arguments.
     */
    private void getLocalPlayRecord(String passport) {
        PlayHistoryAccess.getHistoryListByPassport(passport, "0", "10", new PlayHistoryQueryListener(IndividualCenterActivity.this));
    }
    
    /**
     * Sends the update-count request only when the user has a passport that is not blank after
     * trimming. For example, a passport of "  " trims to empty, so no request is made and the
     * badge keeps its current value. Replies arrive as the MSG_SUBSCRIBE_CHECK_UPDATE codes.
     */
    private void getUserSubscribeCount() {
        String timeStamp = TimeStampService.buildTimeStampParams(getApplicationContext());
        
        String sohuId=null;
        boolean sohuIdIsEmpty = true;

        if (mSohuUser != null) {
            sohuId = mSohuUser.getPassport();
    		//符合数据规则：用户ID号不能为空
    		sohuIdIsEmpty = (sohuId==null || "".equals(sohuId.trim()));
        }
        
        if(!sohuIdIsEmpty){
			String url = URLFactory.getCheckUpdateSubscribeUrl(
					mSohuUser.getPassport(), timeStamp);

			MessageDataListener messageDataListener = new MessageDataListener(
					mHandler, MSG_SUBSCRIBE_CHECK_UPDATE_NO_DATA,
					MSG_SUBSCRIBE_CHECK_UPDATE_DATA_READY);

			// handleMessageFromHandler casts the delivered obj to SubscribeUpdateAlertAttachment,
			// so the type from the token must produce that class.
			DataProvider.getInstance().getUserCenterDataWithContext(this, url,
					messageDataListener, new SubscribeAlertTypeToken().getType(),
					false);
        }

    }

    private void init(){

        // Runs once per creation, so a change in the stored state shows up in the row only through
        // initUnicom, which onActivityResult also calls.
        if(NetTools.getImsiTypeIsUnicom(getApplicationContext())){
			//未设置过时根据手机类型决定是否显示
			int chinaUnicomType = SettingsSharedpreferenceTools.getSharedIntData(
					getApplicationContext(), "unicom", 10010);
			// Trace: when the stored value equals 10010, the value passed as the third argument
			// above, the mobile type decides. A type of 101 shows the row and stores 101 under
			// "unicom", so the next creation reads 101 and takes the else branch to show the row
			// directly. Any other type leaves the row as the layout set it.
			if (chinaUnicomType == 10010){
					int type = FreenetSharedPreferences.getMobileType(getApplicationContext());
					if(type == 101){
						//显示联通item并记录手机类型
						initUnicom(true);			
						SettingsSharedpreferenceTools.setSharedData(
								getApplicationContext(), 
								"unicom" ,type);
					}			
				}else{//已设置过则直接显示
					initUnicom(true);
				}			        
        }
        
		// The upload row is made visible only when the partner number is not in the no-upload
		// list. In any other case its visibility is left as the layout defines it.
		boolean isUpload = UploadHelper
				.isContainsNoUploadPartnerNo(AppConstants.getInstance().mPartnerNo);
		if (!isUpload) {
			mUploadGroup.setVisibility(View.VISIBLE);
		}
        
        initOtherData();
        
    }
    
    /**
     * Uses the default poster placeholder.
     */
    private void initImage(ImageView imageView, String photoUrl){
        initImage(imageView, photoUrl, 0);
    }
    
    /**
     * The placeholder is set first, so a null or blank URL leaves the placeholder in place. A
     * drawableId of 0 selects pic_defaultposter_personal. Otherwise the URL is stored as the
     * view's tag and handed to DataProvider, which loads the image into the view.
     */
    private void initImage(ImageView imageView, String photoUrl, int drawableId){
        if(drawableId == 0){
            imageView.setImageResource(R.drawable.pic_defaultposter_personal);
        }else{
            imageView.setImageResource(drawableId);
        }
        if(photoUrl == null || "".equals(photoUrl.trim())){
            return;
        }
        imageView.setTag(photoUrl);
        DataProvider.getInstance().getImageWithContext(this, photoUrl, imageView, 1);
    }
    
    /**
     * Every call in this class passes true, so in practice UnicomChinaSwitch.isOpen() decides
     * whether the row is shown. Only order state -1001 switches to the closed image and gray text.
     * States 1001 and 1002 and unknown states keep the open image and the opened color, each with
     * its own message. When the row is hidden, the image and the text are cleared.
     */
    private void initUnicom(boolean isUnicom){
        //先判断是不是联通以及开关，组的可见性
        //再判断开通状态
        boolean isOpened = UnicomChinaSwitch.isOpen();
        if (isUnicom && isOpened){
            mUnicomGroup.setVisibility(View.VISIBLE);
            mUnicomOperImg.setImageDrawable(getResources().getDrawable(R.drawable.pic_wo_open));
            mUnicomTipsTxt.setTextColor(getResources().getColor(R.color.unicom_opened_color));
            int orderStatus = FreenetSharedPreferences.getFreenetUser(getBaseContext()).getOrderState();
            if (orderStatus == 1001) {
                mUnicomTipsTxt.setText(R.string.order_status_open_message);
            } else if (orderStatus == -1001) {
                mUnicomTipsTxt.setText(R.string.order_status_unopen_message);
                mUnicomOperImg.setImageDrawable(getResources().getDrawable(R.drawable.pic_wo_close));
                mUnicomTipsTxt.setTextColor(getResources().getColor(R.color.gray1_color));
            } else if (orderStatus == 1002) {
                mUnicomTipsTxt.setText(R.string.order_status_cancel_order_message);
            } else {
                mUnicomTipsTxt.setText(R.string.order_status_unknow_message);
            }

        } else {
            mUnicomGroup.setVisibility(View.GONE);
            mUnicomOperImg.setImageDrawable(null);
            mUnicomTipsTxt.setText("");
        }
    }

    /**
     * 用户中心动作响应事件
     * */
    final private View.OnClickListener onItemClickListener = new IndividualActionClickListener(this);
    
    /**
     * Dispatches by the id of the clicked view. The cases mix the ids assigned by addData with
     * layout R.id values, and an id that matches no case does nothing. Most branches start the
     * target screen and then record a startRecord_GA event and a user-behavior code.
     */
    final void actionHandler(int id) {
        switch (id) {

            
            case ID_FEEDBACK:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.feedback));
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                individualCenterRecordForDM("12005");
                
                break;
            case ID_COPYRIGHT:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.copyright));
                Intent agreementIntent = new Intent(getApplicationContext(), CopyrightActivity.class);
                
                startActivity(agreementIntent);
                individualCenterRecordForDM("12007");
                
                break;
            case ID_APPLICATION:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.application));
                Intent appIntent = new Intent(getApplicationContext(),RecommendActivity.class);
                
                startActivity(appIntent);
                individualCenterRecordForDM("12009");
                
                break;
            
            case R.id.individual_txt_no_login:
            case R.id.individual_frame_user:
            case R.id.individual_img_user:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.individual_information));
                startActivity(new Intent(getApplicationContext(), PersonalInformationActivity.class));
                individualCenterRecordForDM("12001");
                
                break;
            case R.id.individual_txt_open_vip:
                Intent openVipIntent = new Intent();
                // Uses the same login test as onResume: either the auto-login flag or the login
                // flag is enough.
                if(isLogin()){//已登录跳转到会员中心
                    openVipIntent.setClass(getApplicationContext(),VipOpenActivity.class);
                }else{//未登录跳转到登录界面
                    openVipIntent.setClass(getApplicationContext(),LoginActivity.class);
                }
                startActivity(openVipIntent);
                break;
            case R.id.individual_relative_qos:
                // When the network does not allow QoS, a dialog is shown instead. Its positive
                // button is handled by QoSOperationClickListener, and its negative button has no
                // listener, so pressing it only closes the dialog.
                boolean supportQos = LteNetworkChecker.isQosNetworkAllowed();//是否支持QoS质量网络
                if(supportQos){//跳转到QoS操作界面
                    Intent qosIntent = new Intent(this,QoSOperation.class);
                    startActivity(qosIntent);
                }else{
                    QoSOperationClickListener operationClickListener = new QoSOperationClickListener(this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(IndividualCenterActivity.this);
                    builder.setTitle(R.string.qos_unsupport_title);
                    builder.setIcon(R.drawable.ic_qos_logo);
                    builder.setMessage(R.string.qos_unsupport_message);
                    builder.setPositiveButton(R.string.qos_operation_title, operationClickListener);
                    builder.setNegativeButton(R.string.close, null);
                    AlertDialog alertDialog = builder.create();
                    if(alertDialog != null){
                        alertDialog.show();
                    }
                }
                break;
            case R.id.individual_relative_unicom:       
                // Started for a result so that onActivityResult can redraw the row after the order
                // screen closes.
                startActivityForResult(new Intent(getApplicationContext(), UnicomChinaOrderActivity.class),
                        REQUEST_UNICOM);

                break;
            case R.id.individual_relative_play_history:
                Intent intent = new Intent(getApplicationContext(), PlayRecordActivity.class);
                // Tags the launch with a hail_from extra, so the play record screen receives the
                // value from_individual_center.
                intent.putExtra("hail_from", "from_individual_center");
                startActivity(intent);

                break;
            case R.id.individual_relative_favorite:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.favorites));
                startActivity(new Intent(getApplicationContext(), FavoritesActivity.class));
                individualCenterRecordForDM("12002");

                break;
            case R.id.individual_relative_subscribe:
                startActivity(new Intent(getApplicationContext(), SubscribeActivity.class));
                individualCenterRecordForDM("12003");

                break;
            case R.id.individual_relative_upload:
                Statistics.startRecord_GA(this, getResources().getString(R.string.individual_center), getResources()
                        .getString(R.string.myUpload));
                startActivity(new Intent(getApplicationContext(), UploadActivity.class));
                individualCenterRecordForDM("12004");

                break;
            case ID_VERSION_UPDATE:
            	// The observer is registered before checkVersion runs, so it is in place for any
            	// status the checker reports. After the check is started, its status is set to 0.
            	VersionUpdateObserver observer = new VersionUpdateObserver(this, true);
            	VersionChecker.getInstance().addObserver(observer);
                VersionChecker.getInstance().checkVersion(this);
                observer.changeCurrentUpdateStatus(0, null);
                break;
            default:
                break;
        }
    }
    /**
     * 个人中心用户行为统计 <br>
     * 
     * @param dm 统计类型<br>
     */
    final void individualCenterRecordForDM(String dm) {
        // Only dm changes between calls. The timestamp is the current epoch milliseconds as a
        // decimal string, and the other arguments are fixed.
        Statistics.startRecord_userBehavior(getApplicationContext(), dm, "", String.valueOf(System.currentTimeMillis()),
        "", "0", "", "1");
    }
    /**
     * 切换item遮罩图片<br>
     * 
     * @param actionId 按钮ID<br>
     * @param resourceId 替换资源ID <br>
     */
    final void changeCoverImage(int actionId, int resourceId) {
    	// Only the five content rows have cover overlays; any other id is ignored.
    	switch (actionId){
    	case R.id.individual_relative_play_history:
    		mPlayHistoryCoverImg.setImageResource(resourceId);
    	break;
    	case R.id.individual_relative_favorite:
    		mFavoriteCoverImg.setImageResource(resourceId);
    	break;
    	case R.id.individual_relative_subscribe:
    		mSubscribeCoverImg.setImageResource(resourceId);
    	break;
    	case R.id.individual_relative_upload:
            mUploadCoverImg.setImageResource(resourceId);
    	break;
    	case R.id.individual_relative_unicom:
    	    mUnicomCoverImg.setImageResource(resourceId);
            break;
    	}
    }
    
    /**
     * Inflates one menu item, sets its text and a left-side icon, and gives the item the caller's
     * id so that actionHandler can tell the items apart. The item uses the shared click listener
     * but the second touch listener. It fills the parent container in both directions.
     */
    private void addData(int string, int drawable, int id, ViewGroup parent){
        ViewGroup view = (ViewGroup) View.inflate(IndividualCenterActivity.this, R.layout.individual_center_other_item,
                null);
        TextView nameView =(TextView) view.findViewById(R.id.individual_txt_other_name);
        nameView.setText(getResources().getString(string));
        nameView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        view.setId(id);
        view.setOnClickListener(onItemClickListener);
        view.setOnTouchListener(onItemTouchListener2);
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    private void initOtherData(){

        // With a partner number in the recommend list, the application item is left out and the
        // other three items fill containers 1 to 3, leaving container 4 empty. Otherwise the
        // application item comes first and all four containers are used.
        boolean isContainsPartnerNo = AppRecommendHelper
				.isContainsPartnerNo(AppConstants.getInstance().mPartnerNo);
		if (!isContainsPartnerNo) {
        	//应用推荐
            addData(R.string.application, R.drawable.personal_icon_app, ID_APPLICATION, mOtherLinear1);
        	//意见反馈
            addData(R.string.feedback, R.drawable.personal_icon_feedback, ID_FEEDBACK, mOtherLinear2);
        	//著作权信息
            addData(R.string.copyright, R.drawable.personal_icon_copyright, ID_COPYRIGHT, mOtherLinear3);
        	//版本更新
            addData(R.string.version_update, R.drawable.personal_icon_newversion, ID_VERSION_UPDATE, mOtherLinear4);
		}else {
	        	//意见反馈
	            addData(R.string.feedback, R.drawable.personal_icon_feedback, ID_FEEDBACK, mOtherLinear1);
	        	//著作权信息
	            addData(R.string.copyright, R.drawable.personal_icon_copyright, ID_COPYRIGHT, mOtherLinear2);
	        	//版本更新
	            addData(R.string.version_update, R.drawable.personal_icon_newversion, ID_VERSION_UPDATE, mOtherLinear3);
		}
        
    }
    
    /**
     * Attached to the settings entry in findviews.
     */
    final private View.OnClickListener settingOnClickListener = new IndividualSettingsClickListener(this);

    final private View.OnTouchListener onItemTouchListener = new CoverPressTouchListener(this);
    
    final private View.OnTouchListener onItemTouchListener2 = new TransparentPressTouchListener(this);
    
    /**
     * Receives the reply to getUploadData.
     */
    private final DataProvider.DataListener uploadDataListener = new UserCenterDataListener(this);
    
    /**
     * The poster URL falls back in this order: video_big_pic, then hor_big_pic, then ver_big_pic.
     * For example, with video_big_pic "" and hor_big_pic " ", ver_big_pic is used even if it is
     * blank, and initImage then keeps the placeholder. A true flag with a null entity takes the
     * empty branch.
     */
    private void setmFavorites(boolean haveFavorites, final FavoriteVideo aFavoriteVideo){
        if ((haveFavorites) && (null != aFavoriteVideo)) {
            mFavoriteImgGroup.setVisibility(View.VISIBLE);
            mFavoriteTxt.setVisibility(View.VISIBLE);
            mNoFavoriteTxt.setVisibility(View.GONE);

            mFavoriteTxt.setText(aFavoriteVideo.getTv_name());
            
            String imageUrl = aFavoriteVideo.getVideo_big_pic();
            boolean shouldChange = (imageUrl == null || "".equals(imageUrl.trim()));
            if(shouldChange){
                imageUrl = aFavoriteVideo.getHor_big_pic();
                shouldChange = (imageUrl == null || "".equals(imageUrl.trim()));
            }
            if(shouldChange){
                imageUrl = aFavoriteVideo.getVer_big_pic();
            }
            initImage(mFavoriteImg, imageUrl);
        } else {
            mFavoriteImgGroup.setVisibility(View.GONE);
            mFavoriteTxt.setVisibility(View.GONE);
            mNoFavoriteTxt.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * A true flag with a null entity also shows the empty text. The title and the poster come from
     * the history entry.
     */
    private void setmPlayRecord(boolean haveHistory, final PlayHistory aPlayHistory){
        if ((haveHistory) && (null != aPlayHistory)) {
            mPlayImgGroup.setVisibility(View.VISIBLE);
            mPlayHistoryTxt.setVisibility(View.VISIBLE);
            mNoPlayHistoryTxt.setVisibility(View.GONE);
            mPlayHistoryTxt.setText(aPlayHistory.getTitle());
            
            initImage(mPlayHistoryImg, aPlayHistory.getPicPath());
        } else {
            mPlayImgGroup.setVisibility(View.GONE);
            mPlayHistoryTxt.setVisibility(View.GONE);
            mNoPlayHistoryTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the album name and the image of the given subscription, or the empty text when there
     * is no entry.
     */
    private void setmSubscribes(boolean haveSubscribes, final SubscribeSubjectDetail aSubscribeSubjectDetail){
        if ((haveSubscribes) && (null != aSubscribeSubjectDetail)) {
            mSubscribeImgGroup.setVisibility(View.VISIBLE);
            mSubscribeTxt.setVisibility(View.VISIBLE);
            mNoSubscribeTxt.setVisibility(View.GONE);

            mSubscribeTxt.setText(aSubscribeSubjectDetail.getAlbumName());
            String imageUrl = aSubscribeSubjectDetail.getImageUrl();
            initImage(mSubscribeImg, imageUrl);
        } else {
            mSubscribeImgGroup.setVisibility(View.GONE);
            mSubscribeTxt.setVisibility(View.GONE);
            mNoSubscribeTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts SubscribeBadgeRunnable to the UI thread only when the count actually changes, the same
     * pattern handleMessageFromHandler uses.
     */
    private void setmSubscribeCount(int count) {
    	if (mSubscribeCount != count) {
        	mSubscribeCount = count;
        	 runOnUiThread(new SubscribeBadgeRunnable(this));
        }
    }

    /**
     * Uses the cut cover URL as the poster. A true flag with a null entity falls back to the empty
     * state.
     */
    private void setmUploads(boolean haveUpload, final VideoUploadEntity aVideoUplaodEntity){
        if ((haveUpload) && (null != aVideoUplaodEntity)) {
            mUploadImgGroup.setVisibility(View.VISIBLE);
            mUploadTxt.setVisibility(View.VISIBLE);
            mNoUploadTxt.setVisibility(View.GONE);
            mUploadTxt.setText(aVideoUplaodEntity.getTitle());

            initImage(mUploadImg, aVideoUplaodEntity.getCutCoverURL());
        } else {
            mUploadImgGroup.setVisibility(View.GONE);
            mUploadTxt.setVisibility(View.GONE);
            mNoUploadTxt.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Either stored flag counts as logged in.
     */
    private boolean isLogin() {
        boolean isAutoLogin = ConfigurationSharedPreferences.getIsAutoLogin(IndividualCenterActivity.this);
        boolean isLogin = ConfigurationSharedPreferences.getIsLogin(IndividualCenterActivity.this);
        return isAutoLogin || isLogin;
    }
    
    /**
     * The request is keyed by the user id rather than the passport. The reply goes to
     * uploadDataListener.
     */
    private void getUploadData() {
        DataProvider.getInstance().getDataWithContext(this,
                URLFactory.getUploadVideos(mSohuUser.getId(), 3, 1, 1),
                uploadDataListener, 0, false);
    }

    /**
     * Sends the passport, token and a timestamp. The reply arrives as MSG_LIST_NO_DATA or
     * MSG_LIST_DATA_READY with a UserCenterListAttachment.
     */
    private void requestDataListByUser(){
        String timeStamp = TimeStampService.buildTimeStampParams(getApplicationContext());
        String token = mSohuUser.getToken();
        String userListUrl = URLFactory.getUserCenterDataListUrl(mSohuUser.getPassport(), 1,
                1, token, timeStamp);
        MessageDataListener dataListener = new MessageDataListener(mHandler, MSG_LIST_NO_DATA, MSG_LIST_DATA_READY);
        DataProvider.getInstance().getUserCenterDataWithContext(this, userListUrl, dataListener, new UserCenterListTypeToken().getType(),
                false);
    }
    
    /**
     * The subscription branch sets the badge count to total only when status is 0 and total is
     * greater than 0; in every other case it sets the count to 0. The badge is re-posted only on
     * change. For example, status 0 with total 5 while the count is 0 sets 5 and posts the badge;
     * the same reply again posts nothing; a later status 1 resets the count to 0 and posts.
     */
    @SuppressWarnings("unchecked")
	@Override
    public void handleMessageFromHandler(Message aMessage) {
        switch (aMessage.what) {
            case MSG_SUBSCRIBE_CHECK_UPDATE_NO_DATA:
                if(mSubscribeCount != 0) {
                	mSubscribeCount = 0;
                	runOnUiThread(new SubscribeBadgeRunnable(this));
                }
                break;
            case MSG_SUBSCRIBE_CHECK_UPDATE_DATA_READY:
            	if (aMessage.obj == null) {
            		if(mSubscribeCount != 0) {
						mSubscribeCount = 0;
						runOnUiThread(new SubscribeBadgeRunnable(this));
            		}
            		break;
            	}
            	SubscribeUpdateAlertAttachment subscribeUpdateAlertAttachment =
            			(SubscribeUpdateAlertAttachment) aMessage.obj;
            	if (subscribeUpdateAlertAttachment == null) {
            		if(mSubscribeCount != 0) {
                    mSubscribeCount = 0;
                    runOnUiThread(new SubscribeBadgeRunnable(this));
            		}
            		break;
            	}
            	if (subscribeUpdateAlertAttachment.getStatus() != 0) {
            		if(mSubscribeCount != 0) {
                    mSubscribeCount = 0;
                    runOnUiThread(new SubscribeBadgeRunnable(this));
            		}
            		break;
            	}
            	int count = subscribeUpdateAlertAttachment.getTotal();
            	if (count <= 0) {
            		if(mSubscribeCount != 0) {
                    mSubscribeCount = 0;
                    runOnUiThread(new SubscribeBadgeRunnable(this));
            		}
            		break;
            	}
        		if(mSubscribeCount != count) {
                	mSubscribeCount = count;
                	runOnUiThread(new SubscribeBadgeRunnable(this));
            	}
                break;
            case MSG_PLAYRECORD_UPDATE_NO_DATA:
            	setmPlayRecord(false, null);
            	break;
            case MSG_PLAYRECORD_UPDATE_DATA_READY:
            	setmPlayRecord(true, (PlayHistory) aMessage.obj);
            	break;
            case MSG_LIST_NO_DATA:
            	setmPlayRecord(false, null);
            	setmFavorites(false, null);
            	setmSubscribes(false, null);
            	break;
            // Each preview uses only the first entry of its list, and play history is converted to
            // PlayHistory before it is shown. Uploads are not part of this reply; they arrive
            // separately.
            case MSG_LIST_DATA_READY:
            	UserCenterListAttachment userCenterListAttachment = (UserCenterListAttachment) aMessage.obj;
        		if (userCenterListAttachment.getHisvideos() == null || userCenterListAttachment.getHisvideos().size() == 0) {
        			setmPlayRecord(false, null);
        		} else {
					List<PlayHistory> list = PlayUtils.toPlayHistoryList(userCenterListAttachment.getHisvideos());
					
					setmPlayRecord(true, list.get(0));
				}
        		if (userCenterListAttachment.getFavorvideos() == null || userCenterListAttachment.getFavorvideos().size() == 0) {
        			setmFavorites(false, null);
        		} else {
        			setmFavorites(true, userCenterListAttachment.getFavorvideos().get(0));
        		}
        		if (userCenterListAttachment.getSubvideos() == null || userCenterListAttachment.getSubvideos().size() == 0) {
        			setmSubscribes(false, null);
        		} else {
        			setmSubscribes(true, userCenterListAttachment.getSubvideos().get(0));
        		}
            	break;
            case MSG_UPLOAD_UPDATE_NO_DATA:
            	setmUploads(false, null);
            	break;
            case MSG_UPLOAD_UPDATE_DATA_READY:
            	setmUploads(true, (VideoUploadEntity)aMessage.obj);
            	break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_SEL_IMAGE://头像选择界面返回
                if(RESULT_OK == resultCode){
                    showResizeImage(data);
                }
                break;
            case REQUEST_UNICOM:          
                initUnicom(true);	
                break;
            case ID_SUBSCRIBE:
                if(RESULT_OK == resultCode) {
                    startActivity(new Intent(getApplicationContext(), SubscribeActivity.class));
                }
            break;
            default:
                break;
        }
    }
    
    /**
     * 调整头像图片
     * 
     * @param picdata <br>
     */
    private void showResizeImage(Intent picdata) {
        
        // The capture screen returns the picture as a Uri under "cap_bitmap". If decoding yields
        // null, the header view is left unchanged and nothing is saved, but mHeaderPhoto is now
        // null.
        if(picdata != null){
            Uri uri = picdata.getParcelableExtra("cap_bitmap");
            mHeaderPhoto = BitmapUtil.decodeUri(this, uri);// 解析获取的图片位图
            if (mHeaderPhoto != null) {// 验证解析的位图是否为空
                mCustomScrollLayout.setTopImageBitmap(mHeaderPhoto);
                //保存头部位图
                saveHeaderBitmap();
            }
        }
    }
    
    /**
     * On the first run there is no file yet. The FileNotFoundException is caught and mHeaderPhoto
     * stays null, which onCreate checks before using it. Out-of-memory errors during decoding are
     * caught as well, and the stream is closed in finally either way.
     */
    private void readHeaderBitmap(){
        FileInputStream fin = null;
        try {
            fin = openFileInput(IMAGE_FILE_NAME);
            if(null != fin){
                mHeaderPhoto = BitmapFactory.decodeStream(fin);
            }
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
            System.gc();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        } finally {
            if(null != fin) {
                try {
                    fin.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Writes the JPEG at quality 100 under the same name that readHeaderBitmap opens, replacing
     * the earlier file. The caller makes sure mHeaderPhoto is non-null first.
     */
    private void saveHeaderBitmap(){
        FileOutputStream fout = null;
        try {
            fout = openFileOutput(IMAGE_FILE_NAME, MODE_PRIVATE);
            if(null != fout){
                mHeaderPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(null != fout) {
                try {
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Starts the capture screen for REQUEST_SEL_IMAGE. It asks for a square output with both sides
     * equal to the screen width and passes the header file name.
     */
    final void showAvatarSelectDialog(){
        Intent intent = new Intent(IndividualCenterActivity.this,SohuImageCaptureActivity.class);
        Bundle bundle = new Bundle ( );
        bundle.putInt("cap_outputx", MobileApplication.mScreenWidth);
        bundle.putInt("cap_outputy", MobileApplication.mScreenWidth);
        bundle.putString("cap_file_name", IMAGE_FILE_NAME);
        bundle.putString("title_content", getResources().getString(R.string.individual_avatar_select_title));
        intent.putExtras (bundle);
        startActivityForResult(intent, REQUEST_SEL_IMAGE);
    }
    
    @Override
    protected void onDestroy() {
        // The bitmap is recycled and then the top image is cleared, so the scroll view no longer
        // refers to the recycled bitmap.
        super.onDestroy();
        if(mHeaderPhoto != null) {
        	mHeaderPhoto.recycle();
            mHeaderPhoto = null;
        }
        if(mCustomScrollLayout != null) {
        	mCustomScrollLayout.setTopImageBitmap(null);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and opens showReExitDialog instead of running the default
        // back handling. Every other key goes to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showReExitDialog();
        }else{
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    
    @Override
    protected void onResume() {
        // Runs each time the screen comes back, so the previews reflect changes made on child
        // screens. The end-of-load message is sent only when mMessageInterface is set.
        super.onResume();
        Message msg = Message.obtain();
        msg.what = SohuActivityGroup.MSG_LOAD_ACTIVITY_END;
        if (mMessageInterface != null) {
            mMessageInterface.sendMessage(msg);
        }

        if (isLogin()) {// 登陆
            mSohuUser = UserConstants.getInstance().getUser();
            if(mSohuUser != null){
                setUserData(mSohuUser);
                getUserSubscribeCount();
				// Offline, only local play history is loaded, so the favorite and subscription
				// previews keep whatever they showed before. Uploads are requested whether or not
				// the network is available.
				if (NetTools.checkNetworkAvalible(getApplicationContext())) {
					requestDataListByUser();
				} else {
					PlayHistoryAccess.getHistoryListByPassport(
							mSohuUser.getPassport(),
							"0",
							"10",
							new PlayHistoryQueryListener(
									IndividualCenterActivity.this));
				}
                getUploadData();
            }
        } else { // 未登陆
            //******更换为默认头像图像******************
            mPersonalUserImg.setImageResource(R.drawable.pic_user);
            //******更换为未登录状态******************
            mPersonalUserName.setText(getResources().getString(R.string.individual_nologin_title));
            //******显示未登录布局，隐藏登录布局******************
            mPersonalNoLoginGroup.setVisibility(View.VISIBLE);
            mPersonalLoginGroup.setVisibility(View.GONE);

            // Logged out, local play history is read for passport "-1".
            PlayHistoryAccess.getHistoryListByPassport("-1", "0", "10", new PlayHistoryQueryListener(IndividualCenterActivity.this));
            
            setmFavorites(false, null);
            if(mSubscribeCount != 0) {
            	mSubscribeCount = 0;
            	runOnUiThread(new SubscribeBadgeRunnable(this));
            }
            setmSubscribes(false, null);
            setmUploads(false, null);
            // The calls above switch these rows to their empty text, and these lines then hide
            // that text. A logged-out user therefore sees neither a preview nor an empty message
            // for favorites, subscriptions and uploads.
            mNoFavoriteTxt.setVisibility(View.GONE);
            mNoSubscribeTxt.setVisibility(View.GONE);
            mNoUploadTxt.setVisibility(View.GONE);
        }
    }

    //设置登陆数据
    private void setUserData(SohuUser sohuUser) {
        //"1"、"2"均按VIP用户显示
        String feeStatus = sohuUser.getfeeStatus();
        // Fee status "1" or "2" shows the VIP icon and hides the open-VIP link. Any other
        // non-blank value shows the normal-user icon and the link. A null or blank status leaves
        // both views as they were. For example, "0" shows the normal icon and the link.
        if(feeStatus != null && !"".equals(feeStatus.trim())){
            if("2".equals(sohuUser.getfeeStatus()) || "1".equals(sohuUser.getfeeStatus())){
                mPersonalVipImg.setImageResource(R.drawable.personal_pic_vip);
                mPersonalOpenVip.setVisibility(View.GONE);
            }else{
                mPersonalVipImg.setImageResource(R.drawable.personal_pic_normaluser);
                mPersonalOpenVip.setVisibility(View.VISIBLE);
            }
        }
        mPersonalNoLoginGroup.setVisibility(View.GONE);
        mPersonalLoginGroup.setVisibility(View.VISIBLE);
        mPersonalUserName.setText(sohuUser.getNickName());
        String imgURL = sohuUser.getSmallPhoto();
        
        // A non-blank photo URL is loaded with pic_user as the placeholder. A blank or null URL
        // shows pic_user directly.
        if (!(imgURL == null || "".equals(imgURL.trim()))) {
            mPersonalUserImg.setTag(imgURL);
            initImage(mPersonalUserImg, imgURL, R.drawable.pic_user);
        } else{
            mPersonalUserImg.setImageResource(R.drawable.pic_user);
        }
        
    }
    
    /**
     * Any dialog still showing is dismissed, and a new one is always created. It is shown only
     * while the activity is not finishing.
     */
    final void showTrafficDialog(){
        if(mTrafficMonitorSettingDialog != null && mTrafficMonitorSettingDialog.isShowing()){
            mTrafficMonitorSettingDialog.dismiss();
        }
        mTrafficMonitorSettingDialog = new TrafficMonitorSettingDialog(this);
        if(!this.isFinishing()) {
        	mTrafficMonitorSettingDialog.show();
        }
    }
}
