/*
 * Runs the settings screen: onCreate fixes the screen orientation, findViews binds every row and
 * switch and loads each saved value from the preference helpers, and shared listener objects
 * (switchLisener, onLayoutClickListener and the dialog listeners) take over after that. Dialogs
 * use the Activity's id-based onCreateDialog/onPrepareDialog pair, keyed by the DIALOG_*
 * constants. The push time range is held twice, as current and temp hour/minute pairs, so an edit
 * can be kept with tempToCurrent or thrown away with currentToTemp. The activity also observes
 * StoragePathHelper from onCreate until onDestroy, and refreshes the cache-storage row in update
 * when the storage volumes change.
 */
package com.sohu.ltevideo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.sohu.app.appHelper.manufacturerHelper.AppRecommendHelper;
import com.sohu.app.appHelper.properties.PropertiesHelper;
import com.sohu.app.mobile.utils.PlayDefinitionUtil;
import com.sohu.app.mobile.utils.PushTimeRangeUtil;
import com.sohu.app.mobile.utils.SettingsOfPlayUtil;
import com.sohu.app.play.DefinitionType;
import com.sohu.app.sharepreferences.ConfigurationSharedPreferences;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.statistics.Statistics;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.storage.StorageVolume;
import com.sohu.ltevideo.service.SohuVideoService;
import com.sohu.ltevideo.service.autoupload.AutoUploadManager;
import com.sohu.ltevideo.widget.Switch;
import com.sohu.ltevideo.widget.SwitchChangeListener;
import com.sohu.ltevideo.widget.VideoStorageSwitchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 设置界面.
 * 提供推送开关、清晰度、推送时间、自动上传及缓存等设置。
 */
public class SettingsActivity 
	extends SohuActivityRoot 
	implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Observer {    
	//定义设置
    static final int DIALOG_DEFINITION_ID = 0;
    //推送设置时间
    static final int DIALOG_PUSHTIMERANGE_ID = 1;
    //自动上传网络
    static final int DIALOG_AUTO_UPLOAD_NETWORK_ID = 2;
    //自动上传开启确认
    static final int DIALOG_AUTO_UPLOAD_OPEN_ENSURE = 3;
    //清除缓存确认
    static final int DIALOG_CLEAR_CACHE_ENSURE = 4;
    
    /**
     * Value of the saved play definition, used to pick which radio button starts checked. The
     * initial 1 is replaced by getDefinitionType during findViews, which sets this field and the
     * temp copy to the same value.
     */
    int currentDefinitionTypeValue = 1;
    int tempDefinitionTypeValue = 1;
    /**
     * The defaults 08:00 and 22:00 stay in effect if the saved range can't be parsed, because
     * setPushTimeHourMinute only overwrites a field after that field parses.
     */
    int currentPushBeginHour = 8;
    int currentPushEndHour = 22;
    /**
     * Temp copies of the push range. setPushTimeHourMinute fills them together with the current
     * values, tempToCurrent commits them, and currentToTemp resets them.
     */
    int tempPushBeginHour = 8;
    int tempPushEndHour = 22;
    int currentPushBeginMinute = 0;    
    int currentPushEndMinute = 0;
    int tempPushBeginMinute = 0;
    int tempPushEndMinute = 0;

    private LinearLayout mJumpHeadAndTailLayout;

    LinearLayout pushLimitLinearLayout;

    private LinearLayout item_open_auto_upload_area;
    private LinearLayout item_charge_upload_area;
    private LinearLayout item_net_set_upload_area;
    /**
     * Shows the name of the saved definition. It is set once in findViews from getDefinitionType.
     */
    TextView definitiongTextView;
    TextView pushTimeBeginTextView;
    TextView pushTimeEndTextView;
    TextView pushTimeLimitRange;
    /**
     * Shows "only Wi-Fi" or "all networks" for auto upload. setAutoUploadCanEnable greys it out
     * together with the other auto-upload labels.
     */
    TextView auto_upload_network;  
    Switch mJumpHeadAndTailSwitchButton;
    Switch mPushCheckBox;

    private LinearLayout subscibe_testaddress_layout;
    private LinearLayout push_testaddress_layout;
    private LinearLayout upgrade_testaddress_layout;
    private LinearLayout live_testaddress_layout;
    private LinearLayout search_testaddress_layout;
    private LinearLayout play_testaddress_layout;
    private LinearLayout addresscover_layout;
    private LinearLayout homeTestAddressLayout;
    private LinearLayout cache_setting_area;
    private LinearLayout clear_cache_setting_area;


	/**
	 * Shows the saved storage name, a volume description, or the no-storage message. Both
	 * findViews and update write it.
	 */
	TextView cache_setting_content_TextView;
	private TextView videocache_setting_title_TextView;

    private TextView charge_upload_title;
    private TextView net_set_title;
    private TextView open_upload__title;
    private TextView open_upload__content;
    
    
	/**
	 * Switches for the test-address options. findViews loads each one from its own preference key
	 * and attaches a listener to it.
	 */
	Switch msubscibe_testaddressCheckBox;
	Switch mpush_testaddressChcekBox;
    Switch mupgrade_testaddressCheckBox;
    Switch mlive_testaddressCheckBox;
    Switch msearch_testaddressCheckBox;
    Switch mplay_testaddressCheckBox;
    Switch mHomePageCheckBox;
    Switch mAdvertCheckBox;
    Switch mCategoryCheckBox;
    Switch mServerControlCheckBox;
    Switch mOfflineDataCheckBox;
    Switch mInterfaceSwitchCheckBox;
    Switch m3u8CheckBox;
    Switch mLogDialogSwitcherCheckBox;
    
    private LinearLayout mAdvertTestaddressLayout;
    private LinearLayout mCategoryTestAddressLayout;
    private LinearLayout mServerControlTestaddressLayout;
    private LinearLayout mInterfaceSwitchTestaddressLayout;
    private LinearLayout mM3U8TestaddressLayout;
    private LinearLayout mLogDialogSwitcher;

    private LinearLayout item_open_3g2g_area;
    private LinearLayout item_3g2g_notify_area;

    private LinearLayout mFloatWindowLayout;
    private Switch mFloatWindowCheckBox;


    private LinearLayout definitionLinearLayout;
    private LinearLayout autoDownloadLinerLayout;

    private LinearLayout mOfflineDataLayout;
    Switch open_auto_upload_checkbox;
    Switch only_charge_upload_checkbox;
    Switch mAutoDownloadCheckBox;
    Switch open_3g2g_checkbox;
    Switch g3g2_notify_checkbox;
    private LinearLayout setting_auto_upload_area;

    //implements onTimeChangedListener
    private final TimePicker.OnTimeChangedListener onTimeChangedListener = 
    	new PushTimeChangedListener(this);

    
    private TextView open_auto_download_TextView;
	private TextView push_time_notify_TextView;


    /**
     * radiogroup的监听事件.
     */
    private final RadioGroup.OnCheckedChangeListener mDefinitiOnCheckedChangeListener = 
    	new DefinitionRadioListener(this);
    
    /**
     * 开关监听器.
     * SwitchChangeListener
     */
    SwitchChangeListener switchLisener = new SettingsSwitchListener(this);

    /**
     * 控件onclick监听器.
     * LayoutClickListener
     */
    View.OnClickListener onLayoutClickListener = new SettingsItemClickListener(this); 
     
    //实现DialogTools.DialogOnClick()的定义设置监听器
    private final DialogTools.DialogOnClickListener mDefinitionDialogListener = new DefinitionDialogListener(this);
    
    /**
     * Receives the button clicks of the push time range dialog built in onCreateDialog.
     */
    private final DialogTools.DialogOnClickListener mTimePickerDialogListener = new PushTimeDialogListener(this);

    /**
     * Radio group inside the definition dialog. It stays null until onCreateDialog first builds
     * that dialog, and onPrepareDialog checks it before rebuilding the buttons.
     */
    private RadioGroup mRadioGroup;
    
    /**
     * Binds the views only after setContentView, because findViews looks every view up in that
     * content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // When auto orientation isn't supported, the integer resource fixes the orientation: 0
        // selects landscape and any other value selects portrait.
        boolean supportAutoOrentation = getResources().getBoolean(R.bool.support_auto_orientation);
        
        if (!supportAutoOrentation) {
        	int orentation = getResources().getInteger(R.integer.origentation);
        	if (orentation == 0) {
        		//landscape
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        	} else {
        		//portrait
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	}
        }
        
        findViews();
        // Registers for storage-volume notifications, which arrive in update. onDestroy deletes
        // the observer again, so the helper stops calling back into a destroyed activity.
        StoragePathHelper.getInstance(this.getApplicationContext()).addObserver(this);
    }    
    
    /**
     * getDefinitionType()方法
     * 读取清晰度
     */
    private String getDefinitionType() {
        // Reads the saved definition. When nothing is saved, the default is written back so later
        // reads find a value, and the current and temp fields are both set from the result.
        DefinitionType type = PlayDefinitionUtil.loadPlayDefinition(getApplicationContext());
        if (type == null) {
        	type = PlayDefinitionUtil.DEFAULT_DEFINITION_TYPE;
        	PlayDefinitionUtil.SavePlayDefinition(getApplicationContext(), type.getValue());
        }
        currentDefinitionTypeValue = type.getValue();
        tempDefinitionTypeValue =  type.getValue();
        
		return type.toString();
	}

    /**
     * getPushTimeRange()方法
     * 读取推送时间
     */
	final String getPushTimeRange() {
        // Returns the raw saved range string for display. As a side effect it parses that string
        // into the current and temp hour/minute fields.
        String range = PushTimeRangeUtil.getPushLimitRange(getApplicationContext());
        setPushTimeHourMinute(range);
		return range;
	}

	/**
	 * initDefinitionGroup()方法
	 * 初始化清晰度选项
	 */
	private void initDefinitionGroup(RadioGroup mRadioGroup,int definitionValue) {
		// Rebuilds the buttons from scratch on every call; removeAllViews keeps a second call from
		// onPrepareDialog from adding duplicates. Only a button whose DefinitionType value equals
		// definitionValue is checked, so if nothing matches, no button is checked.
		if(mRadioGroup != null) {
			mRadioGroup.removeAllViews();
			ArrayList<DefinitionType> definitionTypes = DefinitionType.getSettingValues();
			// Filters the list before the buttons are built, so button ids and positions follow
			// the filtered list, not the full one.
			AppRecommendHelper.removeUnsupportedDefinition(definitionTypes);
			for(int i = 0; i < definitionTypes.size(); ++i) {
				RadioButton r = new RadioButton(this);
				DefinitionType definitonType = definitionTypes.get(i);
				String definiString = definitonType.toString();
				// Each id is the button's index in the filtered list (0, 1, 2, ...), and the tag
				// carries the DefinitionType itself, so a listener can read the type without
				// looking up the index.
				r.setId(i);
				r.setText(definiString);
				r.setTextColor(getResources().getColor(R.color.dark3_color));
				r.setTag(definitionTypes.get(i));
				if(definitonType.getValue() == definitionValue) {
					r.setChecked(true);					
				} else {
					r.setChecked(false);
				}
				mRadioGroup.addView(r);
			}
		}		
	}
	
	/**
	 * findViews()方法
	 * 加载xml和监听事件
	 */
    private void findViews() {

    	// The auto-upload rows are looked up inside this container, so it must be bound before the
    	// lookups that follow.
    	setting_auto_upload_area = (LinearLayout) findViewById(R.id.setting_auto_upload_area);
    	
        auto_upload_network = (TextView)findViewById(R.id.item_net_set_content);
        charge_upload_title = (TextView) findViewById(R.id.item_charge_upload_title);
        net_set_title = (TextView) findViewById(R.id.item_net_set_title);
        
        open_upload__title = (TextView) findViewById(R.id.item_open_upload__title);
        open_upload__content = (TextView)findViewById(R.id.item_open_upload__content);
        
        // Falls back to "wifi" when nothing is saved. Any stored value other than "wifi" is shown
        // with the all-networks label.
        String saveNetType = SettingsSharedpreferenceTools.getSharedStringData(getApplicationContext(), 
        		"auto_upload_network",
        		"wifi");
        String netType = ("wifi".equals(saveNetType)) ? 
        				getResources().getString(R.string.settings_auto_upload_net_only_wifi)
        				:getResources().getString(R.string.settings_auto_upload_net_all);  
        auto_upload_network.setText(netType);
        
        // These three rows are searched only within setting_auto_upload_area, not across the whole
        // window.
        item_open_auto_upload_area= (LinearLayout)setting_auto_upload_area.findViewById(R.id.item_open_upload__area);
        item_charge_upload_area= (LinearLayout)setting_auto_upload_area.findViewById(R.id.item_charge_upload_area);
        item_net_set_upload_area= (LinearLayout)setting_auto_upload_area.findViewById(R.id.item_net_set_area);
    	
        item_open_3g2g_area= (LinearLayout)findViewById(R.id.item_open_2g3g__area);
        item_3g2g_notify_area= (LinearLayout)findViewById(R.id.item_2g3g_notify_area);
    	
    	
        open_auto_upload_checkbox = (Switch)setting_auto_upload_area.findViewById(R.id.item_open_upload_checkBox);
        only_charge_upload_checkbox = (Switch)setting_auto_upload_area.findViewById(R.id.item_charge_upload_checkBox);

        open_3g2g_checkbox = (Switch)findViewById(R.id.item_open_3g2g_checkBox);
        g3g2_notify_checkbox = (Switch)findViewById(R.id.item_3g2g_notify_me_checkBox);
        
        
    	// Each switch starts from its saved preference, using the helper's default constant when
    	// no value has been stored yet.
    	open_3g2g_checkbox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"g3g2",
                SettingsSharedpreferenceTools.default_open_3g2g));    	
    	
    	only_charge_upload_checkbox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"only_charge_auto_upload",
                SettingsSharedpreferenceTools.default_only_charge_upload));    	
    	
    	open_auto_upload_checkbox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"open_auto_upload",
                SettingsSharedpreferenceTools.default_open_auto_upload));		
    	
    	g3g2_notify_checkbox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"notify_me_in_g3g2",
                SettingsSharedpreferenceTools.default_g3g2_notify));    	
    	
    	
        //LinearLayout listener
    	item_open_auto_upload_area.setOnClickListener(onLayoutClickListener);
    	// The charge-only row and the network row both route taps to the same shared click
    	// listener, which tells them apart by view.
    	item_charge_upload_area.setOnClickListener(onLayoutClickListener);
    	item_net_set_upload_area.setOnClickListener(onLayoutClickListener);
    	
        //Switch listener
        open_auto_upload_checkbox.setOnSwitchListener(switchLisener);
        only_charge_upload_checkbox.setOnSwitchListener(switchLisener);
        open_3g2g_checkbox.setOnSwitchListener(switchLisener);
        // The 2G/3G switch is given both a switch-change listener and a click listener.
        open_3g2g_checkbox.setOnClickListener(onLayoutClickListener);
        
        g3g2_notify_checkbox.setOnSwitchListener(switchLisener);
        g3g2_notify_checkbox.setOnClickListener(onLayoutClickListener);
        
        // Makes the charge-only and network rows active or greyed out to match the main
        // auto-upload switch just loaded.
        setAutoUploadCanEnable(true,open_auto_upload_checkbox.isChecked());

        // A static flag on the preference helper decides whether the auto-upload section is shown
        // at all, whatever the saved switch states are.
        boolean appOpenAutoUpload = SettingsSharedpreferenceTools.app_open_auto_upload;
        //自动上传开关
        if (setting_auto_upload_area != null)
        {
        	if (appOpenAutoUpload)
        		setting_auto_upload_area.setVisibility(View.VISIBLE);
        	else
        		setting_auto_upload_area.setVisibility(View.GONE);
        }

        mJumpHeadAndTailSwitchButton = (Switch) findViewById(R.id.switch_button_jump_head_and_tail);
        mPushCheckBox = (Switch) findViewById(R.id.checkBox_push);
        mFloatWindowCheckBox = (Switch) findViewById(R.id.checkBox_float_window);
        
    	msubscibe_testaddressCheckBox = (Switch) findViewById(R.id.checkBox_subscibe_testaddress);
    	mpush_testaddressChcekBox = (Switch) findViewById(R.id.checkBox_push_testaddress);
    	mupgrade_testaddressCheckBox = (Switch) findViewById(R.id.checkBox_upgrade_testaddress);
    	mlive_testaddressCheckBox    = (Switch) findViewById(R.id.checkBox_live_testaddress);
        msearch_testaddressCheckBox  = (Switch) findViewById(R.id.checkBox_search_testaddress);
        mplay_testaddressCheckBox = (Switch) findViewById(R.id.checkBox_play_testaddress);
        mHomePageCheckBox = (Switch) findViewById(R.id.checkBox_home_testaddress);
        mAutoDownloadCheckBox = (Switch)findViewById(R.id.item_open_auto_download_checkBox);
        mAdvertCheckBox = (Switch)findViewById(R.id.checkBox_advert_testaddress);
        mCategoryCheckBox = (Switch)findViewById(R.id.checkBox_category_testaddress);
        mServerControlCheckBox = (Switch)findViewById(R.id.checkBox_servercontrol_testaddress);
        mInterfaceSwitchCheckBox = (Switch)findViewById(R.id.checkBox_interfaceswitch_testaddress);
        m3u8CheckBox = (Switch)findViewById(R.id.checkBox_m3u8_testaddress);
        mLogDialogSwitcherCheckBox = (Switch)findViewById(R.id.cb_log_dialog_switcher);

        mOfflineDataCheckBox = (Switch)findViewById(R.id.offline_data_checkbox);
        
        mJumpHeadAndTailLayout = (LinearLayout)findViewById(R.id.settings_jump_head_and_tail_layout);
        definitionLinearLayout = (LinearLayout)findViewById(R.id.settings_definition_layout);
        pushLimitLinearLayout = (LinearLayout)findViewById(R.id.settings_push_limit_layout);
        autoDownloadLinerLayout= (LinearLayout)findViewById(R.id.item_open_auto_download__area);
        upgrade_testaddress_layout = (LinearLayout)findViewById(R.id.upgrade_testaddress_layout);
        push_testaddress_layout = (LinearLayout)findViewById(R.id.push_testaddress_layout);
        subscibe_testaddress_layout = (LinearLayout)findViewById(R.id.subscibe_testaddress_layout);
        live_testaddress_layout = (LinearLayout)findViewById(R.id.live_testaddress_layout);
        search_testaddress_layout = (LinearLayout)findViewById(R.id.search_testaddress_layout);
        homeTestAddressLayout = (LinearLayout)findViewById(R.id.home_testaddress_layout);
        play_testaddress_layout = (LinearLayout)findViewById(R.id.play_testplayaddress_layout);
        addresscover_layout = (LinearLayout)findViewById(R.id.addresscover_layout);
        mAdvertTestaddressLayout = (LinearLayout)findViewById(R.id.advert_testaddress_layout);
        mCategoryTestAddressLayout = (LinearLayout)findViewById(R.id.category_testaddress_layout);
        mServerControlTestaddressLayout = (LinearLayout)findViewById(R.id.servercontrol_testaddress_layout);
        mInterfaceSwitchTestaddressLayout = (LinearLayout)findViewById(R.id.interfaceswitch_testaddress_layout);
        mM3U8TestaddressLayout = (LinearLayout)findViewById(R.id.m3u8_testaddress_layout);
        mLogDialogSwitcher = (LinearLayout)findViewById(R.id.log_dialog_switcher);
        mFloatWindowLayout = (LinearLayout)findViewById(R.id.settings_float_window_layout);
        cache_setting_area = (LinearLayout)findViewById(R.id.item_cache_setting_area);
        clear_cache_setting_area = (LinearLayout)findViewById(R.id.item_clear_cache_setting_area);
        
        mOfflineDataLayout = (LinearLayout) findViewById(R.id.offline_data_layout);
        definitiongTextView = (TextView) findViewById(R.id.definition_type_text);
        // Calling getDefinitionType here also sets currentDefinitionTypeValue, which the
        // definition dialog later uses.
        definitiongTextView.setText(getDefinitionType());

        pushTimeLimitRange = (TextView) findViewById(R.id.push_limit_range_text);
        
        // getPushTimeRange fills the current hour/minute fields that the following comparison
        // reads, so it must run first.
        String range = getPushTimeRange();
        // Hours and minutes are compared, so a start time equal to or later than the end time is
        // shown with the "tomorrow" suffix. For example, 22:00-08:00 shows the suffix, and
        // 08:00-08:30 does not.
        if(currentPushBeginHour * 60 + currentPushBeginMinute >= currentPushEndHour * 60 + currentPushEndMinute) {
        	pushTimeLimitRange.setText(range+getString(R.string.settings_push_tomorrow));        	
        } else {
        	pushTimeLimitRange.setText(range);
        }
        
        open_auto_download_TextView = (TextView)findViewById(R.id.item_open_auto_download__title);
        push_time_notify_TextView = (TextView)findViewById(R.id.push_time_text);
        cache_setting_content_TextView = (TextView)findViewById(R.id.item_cache_setting_content);  
        videocache_setting_title_TextView = (TextView)findViewById(R.id.item_cache_setting_title);
        
        // Empty string when no storage has been chosen yet. The volume check below then decides
        // what the row shows.
        String optimizeStorage = SettingsSharedpreferenceTools.getSharedStringData(getApplicationContext(), "optimize_storage_name", "");
        cache_setting_content_TextView.setText(optimizeStorage);
        
    	// With no volumes, the storage row is disabled and greyed out. Otherwise it is enabled,
    	// and when the saved name is null or blank, the description of the volume picked by
    	// chooseVolume is shown instead; a null pick leaves the blank text.
    	List<StorageVolume> list = StoragePathHelper.getInstance(getApplicationContext()).getStorageVolumes(this.getApplicationContext(),true);
    	if (list == null || list.size() <=0) {
    		cache_setting_area.setClickable(false);
    		cache_setting_area.setEnabled(false);
    		cache_setting_content_TextView.setText(R.string.no_storage_for_setting);
    		videocache_setting_title_TextView.setTextColor(getResources().getColor(R.color.gray2_color));  
    	} else {
    		cache_setting_area.setClickable(true);
    		cache_setting_area.setEnabled(true);
    		if (optimizeStorage == null || "".equals(optimizeStorage.trim())) {
        		StorageVolume sv = StoragePathHelper.getInstance(getApplicationContext()).chooseVolume(list);
        		if (sv != null) {
        			cache_setting_content_TextView.setText(sv.getDescription());        			
        		}		
    		}
    		videocache_setting_title_TextView.setTextColor(getResources().getColor(R.color.dark3_color));	
    	}
    	
        
        //跳过片头片尾开关
        mJumpHeadAndTailSwitchButton.setChecked(SettingsOfPlayUtil.isJumpVideoHeadAndTail(getApplicationContext()));
        //推送开关
        mPushCheckBox.setChecked(ConfigurationSharedPreferences.getOpenPushService(getApplicationContext()));
        
        //桌面悬浮窗开关
        mFloatWindowCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
                "open_float_window"));
        

    	// The test-address switches use the getter without an explicit default.
    	msubscibe_testaddressCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"subscibe_testaddress"));
    	mpush_testaddressChcekBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"push_testaddress"));
    	mupgrade_testaddressCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"upgrade_testaddress"));
    	mlive_testaddressCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"live_testaddress"));
    	msearch_testaddressCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"search_testaddress"));
    	mplay_testaddressCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"Play_testaddress"));
    	mHomePageCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"home_testaddress"));
    	// Auto download is loaded here, but setPushCanEnable below overrides it to unchecked when
    	// push is off.
    	mAutoDownloadCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"open_auto_download",SettingsSharedpreferenceTools.default_open_auto_download));
    	mAdvertCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"advert_testaddress"));
    	mCategoryCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"category_testaddress"));
    	mServerControlCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"server_control_testaddress"));
    	mOfflineDataCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"offline_data_address"));
    	mInterfaceSwitchCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
        		"interface_switch_testaddress"));
    	m3u8CheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(),
    			"m3u8_testaddress"));
    	mLogDialogSwitcherCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(),
    			"log_dialog_switcher"));
    	
        // Runs after every switch has its saved state, because it depends on the push switch and
        // may reset the auto-download switch set above.
        setPushCanEnable(mPushCheckBox.isChecked());
        mJumpHeadAndTailSwitchButton.setOnSwitchListener(switchLisener);
        mJumpHeadAndTailSwitchButton.setOnClickListener(onLayoutClickListener);
        mPushCheckBox.setOnSwitchListener(switchLisener);
        mPushCheckBox.setOnClickListener(onLayoutClickListener);
        //订阅和推送测试地址
        msubscibe_testaddressCheckBox.setOnClickListener(onLayoutClickListener);
    	mpush_testaddressChcekBox.setOnClickListener(onLayoutClickListener);
    	//推送测试地址
    	mpush_testaddressChcekBox.setOnSwitchListener(switchLisener);
    	mupgrade_testaddressCheckBox.setOnSwitchListener(switchLisener);
    	mlive_testaddressCheckBox.setOnSwitchListener(switchLisener);
        msearch_testaddressCheckBox.setOnSwitchListener(switchLisener);
        mplay_testaddressCheckBox.setOnSwitchListener(switchLisener);
        mHomePageCheckBox.setOnSwitchListener(switchLisener);
        mHomePageCheckBox.setOnClickListener(onLayoutClickListener);
        mAutoDownloadCheckBox.setOnSwitchListener(switchLisener);
        mAdvertCheckBox.setOnSwitchListener(switchLisener);
        mServerControlCheckBox.setOnSwitchListener(switchLisener);
        mInterfaceSwitchCheckBox.setOnSwitchListener(switchLisener);
        m3u8CheckBox.setOnSwitchListener(switchLisener);
        mLogDialogSwitcherCheckBox.setOnSwitchListener(switchLisener);
        mCategoryCheckBox.setOnSwitchListener(switchLisener);
        mFloatWindowCheckBox.setOnSwitchListener(switchLisener);
        mFloatWindowCheckBox.setOnClickListener(onLayoutClickListener);
        mOfflineDataCheckBox.setOnSwitchListener(switchLisener);
        
        definitionLinearLayout.setOnClickListener(onLayoutClickListener);
        pushLimitLinearLayout.setOnClickListener(onLayoutClickListener);
        // The push time row is enabled only while the push service setting is on.
        pushLimitLinearLayout.setEnabled(ConfigurationSharedPreferences.getOpenPushService(getApplicationContext()));
        upgrade_testaddress_layout.setOnClickListener(onLayoutClickListener);
        push_testaddress_layout.setOnClickListener(onLayoutClickListener);
        subscibe_testaddress_layout.setOnClickListener(onLayoutClickListener);
        live_testaddress_layout.setOnClickListener(onLayoutClickListener);
        search_testaddress_layout.setOnClickListener(onLayoutClickListener);
        homeTestAddressLayout.setOnClickListener(onLayoutClickListener);
        autoDownloadLinerLayout.setOnClickListener(onLayoutClickListener);
        play_testaddress_layout.setOnClickListener(onLayoutClickListener);
        mAdvertTestaddressLayout.setOnClickListener(onLayoutClickListener);
        mCategoryTestAddressLayout.setOnClickListener(onLayoutClickListener);
        mServerControlTestaddressLayout.setOnClickListener(onLayoutClickListener);
        mInterfaceSwitchTestaddressLayout.setOnClickListener(onLayoutClickListener);
        mM3U8TestaddressLayout.setOnClickListener(onLayoutClickListener);
        mLogDialogSwitcher.setOnClickListener(onLayoutClickListener);
        cache_setting_area.setOnClickListener(onLayoutClickListener);
        clear_cache_setting_area.setOnClickListener(onLayoutClickListener);
        mFloatWindowLayout.setOnClickListener(onLayoutClickListener);
        mOfflineDataLayout.setOnClickListener(onLayoutClickListener);
        // The address-cover section is shown only when this property reads exactly "true"; null or
        // any other text hides it.
        String addresscover = PropertiesHelper.getValueA("/assets/domaincontrol.properties", PropertiesHelper.VIEWADDRESS);
        //显示addresscover
        if (addresscover != null && addresscover.equals("true")) {
            addresscover_layout.setVisibility(View.VISIBLE);
        } else {
            addresscover_layout.setVisibility(View.GONE);
        }
        // Hides the floating-window option when the configured screen size is at least
        // SCREENLAYOUT_SIZE_XLARGE (4).
        if (getResources().getInteger(R.integer.screen_size) >= Configuration.SCREENLAYOUT_SIZE_XLARGE)
        {
            mFloatWindowLayout.setVisibility(View.GONE);
        }
    }
    
    
    
    /**
     * Runs before each showing of a cached dialog. The definition buttons are rebuilt from the
     * current value, and the time pickers are reset to the current range, so a change that was
     * cancelled last time doesn't reappear.
     */
    @Override
	protected void onPrepareDialog(int id, Dialog dialog) {
    	switch (id) {
        case DIALOG_DEFINITION_ID:
        	if(mRadioGroup != null) {    			
        		initDefinitionGroup(mRadioGroup,currentDefinitionTypeValue);
        	}
            return;
        case DIALOG_PUSHTIMERANGE_ID:
        	updateTimePicker(dialog);
            return;
        default:
            break;
        }
	}

	/**
	 * updateTimePicker()方法
	 * 定制推送时间
	 */
	private void updateTimePicker(Dialog dialog) {
		// Repeats the picker setup from onCreateDialog against the existing dialog's views, so a
		// reopened dialog starts from the current begin and end times.
		TimePicker timePickerBegin = (TimePicker)dialog.findViewById(R.id.timePicker_begin);
    	timePickerBegin.setIs24HourView(true);//设置时间显示为24小时制
    	timePickerBegin.setCurrentHour(currentPushBeginHour);
    	timePickerBegin.setCurrentMinute(currentPushBeginMinute);
    	timePickerBegin.setOnTimeChangedListener(onTimeChangedListener); 
    	// Blocking focus on the picker's child views keeps their fields from taking keyboard
    	// focus.
    	timePickerBegin.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
    	TimePicker timePickerEnd = (TimePicker)dialog.findViewById(R.id.timePicker_end);
    	timePickerEnd.setIs24HourView(true);//设置时间显示为24小时制
    	timePickerEnd.setCurrentHour(currentPushEndHour);
    	timePickerEnd.setCurrentMinute(currentPushEndMinute);
    	timePickerEnd.setOnTimeChangedListener(onTimeChangedListener); 
    	timePickerEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * onCreateDialog()方法
	 * 重写system onCreateDialog()方法，通过DialogTools类自定义弹出框
	 */
	@Override
    protected Dialog onCreateDialog(int id) {
        // Called once per id; the Activity reuses the returned dialog afterwards and sends later
        // showings through onPrepareDialog. Unknown ids fall through and return null.
        Dialog dialog = null;
        switch (id) {
        case DIALOG_DEFINITION_ID:{                   
            View definitionView = LayoutInflater.from(this).inflate(
               R.layout.settings_definition_dialog, null);	
            LinearLayout definitionLinearLayout = (LinearLayout)definitionView.findViewById(R.id.definition_linearlayout);	
            // Kept in a field so onPrepareDialog can rebuild the same group before later showings.
            mRadioGroup = (RadioGroup)definitionLinearLayout.findViewById(R.id.definition_radioGroup);
            initDefinitionGroup(mRadioGroup,currentDefinitionTypeValue);            
            // Attached after the first build of the buttons, so that build runs without this
            // listener.
            mRadioGroup.setOnCheckedChangeListener(mDefinitiOnCheckedChangeListener);
            String title = getResources().getString(R.string.settings_definition);
            String negativeText = getResources().getString(R.string.cancel);
            return DialogTools.dialogCustom(SettingsActivity.this, 
            					title,
            					R.drawable.logo_icon,
            					definitionView,
            					getResources().getString(R.string.ok),
            					null,
            					negativeText,
            					mDefinitionDialogListener);
        }
        case DIALOG_PUSHTIMERANGE_ID:{    
            View timePickerDialogView = LayoutInflater.from(this).inflate(
    	                R.layout.settings_timepicker_dialog, null);
    		// The labels start at the current range, shown as begin followed by "-", then end,
    		// using the util's time formatting.
    		this.pushTimeBeginTextView = (TextView)timePickerDialogView.findViewById(R.id.timepicker_begin_time_text);
    		this.pushTimeBeginTextView.setText(PushTimeRangeUtil.getTimeShow(currentPushBeginHour,currentPushBeginMinute)+"-");
    		this.pushTimeEndTextView = (TextView)timePickerDialogView.findViewById(R.id.timepicker_end_time_text);
    		this.pushTimeEndTextView.setText(PushTimeRangeUtil.getTimeShow(currentPushEndHour,currentPushEndMinute));
	        	
	    	TimePicker timePickerBegin = (TimePicker)timePickerDialogView.findViewById(R.id.timePicker_begin);
	    	timePickerBegin.setIs24HourView(true);//设置(默认)时间显示为24小时制
	    	timePickerBegin.setCurrentHour(currentPushBeginHour);
	    	timePickerBegin.setCurrentMinute(currentPushBeginMinute);
	    	timePickerBegin.setOnTimeChangedListener(onTimeChangedListener); 
	    	timePickerBegin.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
	    	TimePicker timePickerEnd = (TimePicker)timePickerDialogView.findViewById(R.id.timePicker_end);
	    	timePickerEnd.setIs24HourView(true);//设置(默认)时间显示为24小时制
	    	timePickerEnd.setCurrentHour(currentPushEndHour);
	    	timePickerEnd.setCurrentMinute(currentPushEndMinute);
	    	timePickerEnd.setOnTimeChangedListener(onTimeChangedListener); 
	    	timePickerEnd.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
	    		
	        String title = getResources().getString(R.string.settings_time_set);
	        String negativeText = getResources().getString(R.string.cancel);
	        return DialogTools.dialogCustom(SettingsActivity.this, 
			    					title,
			    					R.drawable.logo_icon,
	    		 					timePickerDialogView,
			    					getResources().getString(R.string.ok), 
			    					null, 
			    					negativeText, 
			    					mTimePickerDialogListener);               
        }
        // The radio selection mirrors the saved network type, with "wifi" as the default. The
        // dialog listener receives the group and the Wi-Fi button, from which it can read the
        // choice when a button is pressed.
        case DIALOG_AUTO_UPLOAD_NETWORK_ID:{                   
            View autoUploadSetView = LayoutInflater.from(this).inflate(R.layout.set_auto_upload_network, null);
            String saveNetType = SettingsSharedpreferenceTools.getSharedStringData(getApplicationContext(), 
            		"auto_upload_network", "wifi");   
            RadioGroup mRadioButton = (RadioGroup)autoUploadSetView.findViewById(R.id.item_auto_upload_radiogroup);
            RadioButton wifiButton = (RadioButton)autoUploadSetView.findViewById(R.id.item_only_wifi_radio_btn);
            RadioButton otherButton = (RadioButton)autoUploadSetView.findViewById(R.id.item_all_network_radio_btn);
            
            if ("wifi".equals(saveNetType)) {   
            	wifiButton.setChecked(true);
            } else {
            	otherButton.setChecked(true);
            }
            
            String title = getResources().getString(R.string.settings_auto_upload_net);
            String negativeText = getResources().getString(R.string.cancel);
            Dialog autoUploadDialog = DialogTools.dialogCustom(SettingsActivity.this, 
            					title,
            					R.drawable.logo_icon,
            					autoUploadSetView,
            					getResources().getString(R.string.ok),
            					null,
            					negativeText,
            					new  AutoUploadNetworkDialogListener(SettingsActivity.this, mRadioButton, wifiButton));
            mRadioButton.setOnCheckedChangeListener(new AutoUploadNetworkCheckedListener());
            return autoUploadDialog;
        }        
        // Confirmation dialog shown before auto upload is turned on. Its clicks go to
        // SettingsDialogClickListener.
        case DIALOG_AUTO_UPLOAD_OPEN_ENSURE:{ 
            String title = getResources().getString(R.string.settings_auto_upload_open_ensure);
            String message = getResources().getString(R.string.settings_auto_upload_open_dialog_msg);
            String negativeText = getResources().getString(R.string.open_ok);
            String positiveText = getResources().getString(R.string.open_cancel);
        	// The strings are passed in the order confirm label, null, cancel label, the same slot
        	// order the other dialogs here use for OK and cancel.
        	return DialogTools.getMessageDialog(SettingsActivity.this, 
        										   title, 
        										   message, 
        										   negativeText, null, positiveText,
        										   new SettingsDialogClickListener(SettingsActivity.this));
        }    
        // Confirmation dialog shown before the cache is cleared. Its clicks go to
        // ClearCacheDialogListener.
        case DIALOG_CLEAR_CACHE_ENSURE:{ 
            String title = getResources().getString(R.string.settings_clear_cache_title);
            String message = getResources().getString(R.string.settings_clear_cache_msg);
            String negativeText = getResources().getString(R.string.ok);
            String positiveText = getResources().getString(R.string.cancel);
        	return DialogTools.getMessageDialog(SettingsActivity.this, 
        										   title, 
        										   message, 
        										   negativeText, null, positiveText,
        										   new ClearCacheDialogListener(SettingsActivity.this));
        }
        default:
            break;
        }
        return dialog;
    }
    

    
    /**
     * setPushTimeHourMinute()方法
     * 设置推送时间
     * 由小时和分钟组成
     */
    private void setPushTimeHourMinute(String range) {
    	// Expects "H:m-H:m". For example, "08:30-22:00" splits into "08:30" and "22:00", then into
    	// "08" and "30", and replaceZero turns "08" into "8", giving begin 8:30. A range without
    	// exactly one "-", or a side without exactly one ":", leaves those fields unchanged.
    	if(range == null) {
    		return;
    	}
    	String[] rangeString = range.split("-");
		if (rangeString.length == 2) {
			String[] begin = rangeString[0].split(":");
			if (begin.length == 2) {
				// The hour is stored before the minute is parsed, so with "08:xx" the begin hour
				// becomes 8 while the begin minute keeps its old value.
				try {
					int beginHour = Integer.parseInt(replaceZero(begin[0]));
					currentPushBeginHour = beginHour;
					tempPushBeginHour = beginHour;
					int beginMinute = Integer.parseInt(replaceZero(begin[1]));
					currentPushBeginMinute = beginMinute;
					tempPushBeginMinute = beginMinute;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			String[] end = rangeString[1].split(":");
			if (end.length == 2) {
				try {
					int endHour = Integer.parseInt(replaceZero(end[0]));	
					currentPushEndHour = endHour;
					tempPushEndHour = endHour;
					int endMinute = Integer.parseInt(replaceZero(end[1]));
					currentPushEndMinute = endMinute;
					tempPushEndMinute = endMinute;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
    }
    
    /**
     * replaceZero()方法
     * 去掉开头的0
     * @param hourString
     * @return String
     */
    private String replaceZero(String hourString) {
    	// Removes a single leading '0' when the trimmed text is longer than one character: "08"
    	// becomes "8", "00" becomes "0", and "0" stays "0". Callers pass split results, which are
    	// never null.
    	if (hourString.trim().length() > 1 && '0' == hourString.charAt(0)) {
    		return hourString.replaceFirst("0", "").trim();
    	} else {
    		return hourString.trim();
    	}
    }
    
    /**
     * tempToCurrent()方法
     * 将临时推送时间保存为当前值
     */
    final void tempToCurrent() {
		// Commits the values edited in the dialog; after this, the current fields drive the
		// pickers and labels.
		currentPushBeginHour = tempPushBeginHour;
		currentPushBeginMinute = tempPushBeginMinute;
		currentPushEndHour = tempPushEndHour;
		currentPushEndMinute = tempPushEndMinute;
	}
    
    /**
     * currentToTemp()方法
     * 将当前推送时间复制到临时值
     */
    final void currentToTemp() {
		// Throws away uncommitted edits by copying the current range back over the temp fields.
		tempPushBeginHour = currentPushBeginHour;
		tempPushBeginMinute = currentPushBeginMinute;
		tempPushEndHour = currentPushEndHour;
		tempPushEndMinute = currentPushEndMinute;
	}
    
    /**
     * settingsRecordForDM()方法
     * 开启时标志位为0，否则为1
     */
    final void settingsRecordForDM(String contentID, boolean isOpen) {
    	// The flag is inverted: "0" means open and "1" means closed. The current time in
    	// milliseconds is sent as a decimal string.
    	String OpenFlag = isOpen?"0":"1";
    	Statistics.startRecord_userBehavior(getApplicationContext(), contentID, "", String.valueOf(System.currentTimeMillis()),
    			OpenFlag, "1", "", "1");
    }
    
    /**
     * setPushCanEnable()方法
     * 设置是否开启推送开关
     */
    final void setPushCanEnable(boolean isCanEnable) {
		// When enabled, the auto-download switch gets its saved value back. When disabled, it is
		// unchecked and made unclickable. This method itself writes no preference, and the push
		// time label is greyed out along with the auto-download label.
		if (isCanEnable) {
			mAutoDownloadCheckBox.setClickable(true);
			autoDownloadLinerLayout.setClickable(true);
			mAutoDownloadCheckBox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
	        		"open_auto_download",
	                SettingsSharedpreferenceTools.default_open_auto_download));
			open_auto_download_TextView.setTextColor(getResources().getColor(R.color.dark3_color));
			push_time_notify_TextView.setTextColor(getResources().getColor(R.color.dark3_color));
		} else {				
			mAutoDownloadCheckBox.setChecked(false);
			mAutoDownloadCheckBox.setClickable(false);
			autoDownloadLinerLayout.setClickable(false);
			open_auto_download_TextView.setTextColor(getResources().getColor(R.color.gray1_color));
			push_time_notify_TextView.setTextColor(getResources().getColor(R.color.gray1_color));
		}
	}
    
    /**
     * 自动上传选项是否可点击
     * @param canClickable
     */
    final void setAutoUploadCanEnable(boolean canClickable,boolean currStatus) {
	   // Three cases. canClickable false greys out and locks the whole auto-upload group,
	   // including the main switch. With canClickable true, currStatus decides: true restores the
	   // saved charge-only value and activates the dependent rows; false unchecks charge-only and
	   // locks those rows. In both true cases the main switch and its row are left as they are.
	   if (!canClickable)
	   {
		  item_open_auto_upload_area.setClickable(false);
		  open_auto_upload_checkbox.setClickable(false);
		  only_charge_upload_checkbox.setClickable(false);
		  item_charge_upload_area.setClickable(false);
		  item_net_set_upload_area.setClickable(false);
		  open_upload__title.setTextColor(getResources().getColor(R.color.gray1_color));
		  open_upload__content.setTextColor(getResources().getColor(R.color.gray1_color));
		  charge_upload_title.setTextColor(getResources().getColor(R.color.gray1_color));
		  net_set_title.setTextColor(getResources().getColor(R.color.gray1_color));
		  auto_upload_network.setTextColor(getResources().getColor(R.color.gray1_color));
	   }
	   else
	   {
		   if (currStatus){
    			//仅充电情况下自动上传开关
    		    only_charge_upload_checkbox.setClickable(true);
    		    item_charge_upload_area.setClickable(true);
    		    item_net_set_upload_area.setClickable(true);
	    		only_charge_upload_checkbox.setEnabled(true);
	    		only_charge_upload_checkbox.setChecked(SettingsSharedpreferenceTools.getSharedBooleanData(getApplicationContext(), 
	    	            "only_charge_auto_upload",
	    	            SettingsSharedpreferenceTools.default_only_charge_upload));
	    		charge_upload_title.setTextColor(getResources().getColor(R.color.dark3_color));
				net_set_title.setTextColor(getResources().getColor(R.color.dark3_color));
				auto_upload_network.setTextColor(getResources().getColor(R.color.dark3_color));
		    }
		    else
		    {
		    	//关闭
		  	  	only_charge_upload_checkbox.setChecked(false);
		  	    only_charge_upload_checkbox.setClickable(false);
		  	    item_charge_upload_area.setClickable(false);
		  	    item_net_set_upload_area.setClickable(false);
		  	    only_charge_upload_checkbox.setEnabled(false);
				charge_upload_title.setTextColor(getResources().getColor(R.color.gray1_color));
				net_set_title.setTextColor(getResources().getColor(R.color.gray1_color));
				auto_upload_network.setTextColor(getResources().getColor(R.color.gray1_color));
		    }
	   }
	}

	/**
	 * Same null-guarded visibility rule that findViews applies to the auto-upload section.
	 */
	private void setAutoUploadVisibity(boolean visible) 
	{
	     //自动上传开关
	     if (setting_auto_upload_area != null)
	     {
	    	if (visible)
	     		setting_auto_upload_area.setVisibility(View.VISIBLE);
	     	else
	     		setting_auto_upload_area.setVisibility(View.GONE);
	     }
	}
	
    /**
     * 自动上传开关事件
     * @param isOpen
     */
    final void setAutoUploadEnabled(boolean isOpen) {
    	// The new state is stored first, AutoUploadManager is then told about the change, and only
    	// after that are the dependent rows updated through setAutoUploadCanEnable.
    	SettingsSharedpreferenceTools.setSharedData(getApplicationContext(), 
    			"open_auto_upload", isOpen);
    	
    	AutoUploadManager.getInstance().onSettingsChanged(new Object());
    	//修改UI状态
    	setAutoUploadCanEnable(true,isOpen);
    }
    
	/**
	 * The progress dialog is already showing when it is handed to ClearCacheTask together with
	 * this activity.
	 */
	final void clearCache() {
		//清除缓存
		Dialog clearCacheDialog = this.showClearCacheDialog();       
        new ClearCacheTask(this, clearCacheDialog).execute(null, null, null);
	}

    
    /**
     * showClearCacheDialog()方法
     * 显示清除缓存进度框
     */
    private Dialog showClearCacheDialog() {
        // A spinner dialog that the back key can dismiss. Dismissing it this way cancels nothing
        // in this code.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(getResources().getString(R.string.settings_clear_cache_title));
        progressDialog.setIcon(R.drawable.logo_icon);
        progressDialog.setMessage(getResources().getString(R.string.settings_clear_cache_ing));
        progressDialog.setIndeterminate(false);// 设置是否显示为不精确的精度
        progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        progressDialog.show();// 显示进度条
        return progressDialog;
    }
    
    
    /**
     * Opens the storage choice dialog and passes this activity to the listener that receives the
     * result.
     */
    final void showCacheSettingDialog()
    {
		//show dialog
		VideoStorageSwitchDialog.show(this, new CacheSizeListener(this));
    }

	/**
	 * Removes the observer added in onCreate, ending update callbacks for this instance.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		StoragePathHelper.getInstance(this.getApplicationContext()).deleteObserver(this);
	}
	
	/**
	 * Picks the open or close message resource from isOpen and shows it as a long toast.
	 */
	final void covertUpgrade(boolean isOpen,int openSucessId,int closeSucessId)
    {
    	int id = (isOpen?openSucessId:closeSucessId);
  	   Toast toast = Toast.makeText(this, id, Toast.LENGTH_LONG);
  	   toast.show();
    }
    
    /**
     * After the toast, the last push timestamp is set to 1, and SohuVideoService is started with
     * the push action and the start-subservice extra.
     */
    final void coverpush(boolean isOpen,int openSucessId,int closeSucessId) {
    	int id = (isOpen?openSucessId:closeSucessId);
      	   Toast toast = Toast.makeText(this, id, Toast.LENGTH_LONG);
      	   toast.show();
      	 ConfigurationSharedPreferences.setLastPushTimeStamp(this, 1L);//修改lastPushTimeStamp
      	 Intent pushIntent = new Intent(this,SohuVideoService.class);
		 pushIntent.setAction("com.sohu.ltevideo.service.push.service");
		 pushIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
		 startService(pushIntent);
    }
    
    /**
     * Both subscribe ids are reset to 0 before SohuVideoService is started with the subscribe
     * action.
     */
    final void coversubscibe(boolean isOpen,int openSucessId,int closeSucessId) {
    	int id = (isOpen?openSucessId:closeSucessId);
      	   Toast toast = Toast.makeText(this, id, Toast.LENGTH_LONG);
      	   toast.show();
      	   
      //修改lastSubscribeId
         ConfigurationSharedPreferences.setLastSubscribeId(this.getApplicationContext(),0);
         ConfigurationSharedPreferences.setLastUserSubscribeChannelId(this.getApplicationContext(), 0);
	     Intent pushIntent = new Intent(this,SohuVideoService.class);
	     pushIntent.setAction("com.sohu.ltevideo.service.subscribe.service");
	     pushIntent.putExtra("subservice", "com.sohu.ltevideo.service.start.subservice");
         startService(pushIntent);
     
    }
    
    /**
     * Has no case other than default, so every click here does nothing; the settings rows send
     * their clicks to onLayoutClickListener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		default:
			break;
        }
	}

	/**
	 * onCheckedChanged()方法
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
	
	/**
	 * update()方法
	 * 接受到存储卷变化通知
	 */
	@Override
	public void update(Observable observable, Object data) {
		// Acts only on notifications from StoragePathHelper that carry a List; anything else is
		// ignored. A non-empty list enables the row and shows the saved name, even when that name
		// is empty, since no chooseVolume fallback runs here. A null or empty list disables and
		// greys out the row.
		if (observable instanceof StoragePathHelper && data instanceof List<?>) {
			@SuppressWarnings("unchecked")
			List<StorageVolume> storageVolumeList = (List<StorageVolume>) data;
			if (storageVolumeList != null && storageVolumeList.size() > 0) {
				cache_setting_area.setClickable(true);
				cache_setting_area.setEnabled(true);
				String optimizeStorage = SettingsSharedpreferenceTools.getSharedStringData(getApplicationContext(), "optimize_storage_name", "");
				cache_setting_content_TextView.setText(optimizeStorage);
				videocache_setting_title_TextView.setTextColor(getResources().getColor(R.color.dark3_color));
			} else {
	    		cache_setting_area.setClickable(false);
	    		cache_setting_area.setEnabled(false);
	    		cache_setting_content_TextView.setText(R.string.no_storage_for_setting);
	    		videocache_setting_title_TextView.setTextColor(getResources().getColor(R.color.gray2_color));  				
			}
		}
	}

}
