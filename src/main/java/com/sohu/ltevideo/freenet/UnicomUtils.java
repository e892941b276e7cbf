/*
 * Decides whether video traffic can use the Unicom free-flow service, and routes every free-flow
 * operation through one cached policy object. initUnicomType sets this up: it either trusts the
 * stored mobile type or asks an IP lookup service, then saves the carrier type in
 * FreenetSharedPreferences. When that type is 101 it installs a UnicomChinaPolicy through
 * updateServiceType. The unicom* wrappers forward calls to that policy, rebuilding it from the
 * stored type when it is missing, and report a failure code to the listener when it can't be
 * rebuilt or when it throws. All state is static and shared across callers; the remaining methods
 * are dialog and toast helpers.
 */
package com.sohu.ltevideo.freenet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.play.unicom.CommonUnicomUtils;
import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.freenet.InitUnicomObservable.InitUnicomObserver;
import com.sohu.ltevideo.freenet.unicomchina.OpenUnicomDialog;
import com.sohu.ltevideo.freenet.unicomchina.OrderManagerUnicomChina;

/**
 * All members are static, so every caller in the process shares the same policy and flags.
 */
public class UnicomUtils {
    /**
     * getUnicomType4DownloadOrPlay returns one of these codes, and callers compare its result
     * against them.
     */
    public static final int FREENETUSER_PARAM_IS_ERROR = -1;//参数错误

    public static final int FREENETUSER_PARAM_IS_VALID = 0;//参数合法有效

    public static final int FREENETUSER_PARAM_IS_INVALID = 1;//参数非法，sp初始值

    public static final int FREENETUSER_PARAM_IS_NOT_UNICOM = 2;//非联通卡，不需要免流

    public static final int FREENETUSER_PARAM_IS_UNICO_NOT_ORDER = 3;//需要先订购

    public static final int FREENETUSER_PARAM_TIME_IS_OUT = 4;//免流时间已到期，需要重新订购

    public static final int FREENETUSER_PARAM_IS_NOT_UNICOM_3GNET = 5;//非联通卡，3G网络

    /**
     * The single policy that the wrappers delegate to. It stays null until updateServiceType
     * receives type 101, and UnicomChinaPolicy is the only class assigned to it here.
     */
    private static AbsPolicy mAbsPolicy;

    private static final String TAG = "UnicomUtils";

    /**
     * Set to 1 by setInitUnicomHasStartFromApp and never reset in this class; only
     * initUnicomTypeObservable4FreeFlowSwitch reads it.
     */
    public static int initUnicomHasStartFromApp = 0;

    /**
     * The UnicomChinaSwitch.FREE_FLOW value for which initialization last ran; -1 means no run has
     * been recorded yet.
     */
    public static int initUnicomFreeFlowResult = -1;

    /**
     * getInitUnicomTypeObservableIsInit combines this flag with the stored time check, so the flag
     * alone does not mean the data is valid.
     */
    public static boolean init_unicom_type_observable = false;  //InitUnicomTypeObservable是否已经初始化
    
    /**
     * Rebuilds the policy from the stored mobile type. It returns true only when the policy was
     * null, the context is non-null and the stored type is 101, so wrappers can proceed in a
     * process where initUnicomType has not yet run.
     */
    private static boolean AbsPolicReInit(Context ctx) {
        if(mAbsPolicy == null && ctx != null) {
            int type = FreenetSharedPreferences.getMobileType(ctx);
            if(type == 101) {
                updateServiceType(ctx, type);
                return true;
            }
        }
        return false;
    }
    
    /**
     * 初始化 UnicomType 类型判断
     */
    public static void initUnicomType(final Context context, final UnicomListener listener) {
        // Fast path with no network: the IMSI reports Unicom and the stored type is already 101,
        // so the policy is installed and the listener gets 0 immediately.
        final int mobileType = FreenetSharedPreferences.getMobileType(context);
        boolean isUnicom = NetTools.getImsiTypeIsUnicom(context);
        if(isUnicom && mobileType == 101) {
            FreenetSharedPreferences.setMobileType(context, 101);
            updateServiceType(context, 101);
            listener.onData(0);
            return;
        }

        // Otherwise the carrier is found from the device's IP, and the answer arrives
        // asynchronously in dataListener.
        String ip = UnicomUrlFactory.getUrl4Ip();

        DataListener dataListener = new DataListener() {
            @Override
            public void onDataReady(DataHolder dataHolder) {
                // A null holder or null data skips parsing and falls through to onData(1); a JSON
                // parse error or a null parse result also gives 1.
                if (dataHolder != null && dataHolder.mData != null) {
                    ResponseIP responseIP = null;
                    try {
                        responseIP = new Gson().fromJson((String)dataHolder.mData, ResponseIP.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        listener.onData(1);
                        return;
                    }
                    if(responseIP == null) {
                        listener.onData(1);
                        return;
                    }
                    String cooperator = responseIP.getCooperator();
                    String province = responseIP.getProvince();
                    // Cooperator "0" with province "0" stores 101 and installs the policy;
                    // cooperator "0" with province "1" stores -100; cooperator "0" with any other
                    // province (for example "2") stores 100; any other cooperator stores -100.
                    // Every one of these branches reports 0, and an empty cooperator or province
                    // reports 1.
                    if(!TextUtils.isEmpty(cooperator) && !TextUtils.isEmpty(province)) {
                        if("0".equals(cooperator)) {
                            if("0".equals(province)) {
                                FreenetSharedPreferences.setMobileType(context, 101);
                                updateServiceType(context, 101);
                                listener.onData(0);
                            } else if("1".equals(province)) {
                                FreenetSharedPreferences.setMobileType(context, -100);
                                listener.onData(0);
                            } else {
                                FreenetSharedPreferences.setMobileType(context, 100);
                                listener.onData(0);
                            }
                        } else {
                            FreenetSharedPreferences.setMobileType(context, -100);
                            listener.onData(0);
                        }
                        return;
                    }
                }
                listener.onData(1);
            }
            
            @Override
            public void onNoData(int state) {
                // A failed request reports 1 and leaves the stored mobile type as it was.
                listener.onData(1);
            }
        };
        // The request runs asynchronously, so initUnicomType returns before the listener is
        // called.
        DataProvider.getInstance().getDataWithContext(context, ip, dataListener, 0, false);
    }
    
    /**
     * 更新unicomType
     */
    static synchronized void updateServiceType(Context context, int unicomType) {
        // Synchronized on the class so that concurrent callers cannot install two policies. Only
        // type 101 creates a policy; any other type leaves the current policy, or null, in place.
        // An existing UnicomChinaPolicy is reused, so repeated calls such as those from getFreeURL
        // do not create new objects.
        switch (unicomType) {
            case 101:
                if(mAbsPolicy == null || !(mAbsPolicy instanceof UnicomChinaPolicy)) {
                    mAbsPolicy = new UnicomChinaPolicy(context);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册InitUnicomTypeObservable，需要网络刷新
     */
    public static void initUnicomTypeObservable(final Context ctx, final InitUnicomObserver observer) {
    	// With a null context or observer the method returns without ever notifying the observer.
    	if(ctx == null || observer == null)
    		return;
    	//如果免流开关打开，走联通逻辑，否则直接走默认onData(0)
    	if(UnicomChinaSwitch.FREE_FLOW == 1) {
            // With the switch on, the observer is notified later by InitUnicomObservable. With it
            // off, the type is forced to 100 and the observer hears 0 synchronously, while
            // init_unicom_type_observable is left unchanged.
            init_unicom_type_observable = true;
            InitUnicomObservable.getInstance().addService(ctx, observer);
    	} else {
    		FreenetSharedPreferences.setMobileType(ctx, 100);
    		observer.initUnicom(0);
    	}
    }
    
    public static void setInitUnicomHasStartFromApp() {
        // Resetting the result to -1 makes the next fromApp call to
        // initUnicomTypeObservable4FreeFlowSwitch run initialization, unless FREE_FLOW itself is
        // -1.
        initUnicomHasStartFromApp = 1;
        initUnicomFreeFlowResult = -1;
    }
    
    public static void setInitUnicomTypeObservableIsInit(boolean isInit) {
        init_unicom_type_observable = isInit;
    }
    
    public static boolean getInitUnicomTypeObservableIsInit(Context ctx) {
    	// True only while the flag is set and the stored mobile time still passes
    	// isMobileTimeValid.
    	long time = FreenetSharedPreferences.getMobileTime(ctx);
        return init_unicom_type_observable && CommonUnicomUtils.isMobileTimeValid(time);
    }
    
    /**
     * UnicomChinaSwitch.FREE_FLOW 切换时 请求
     */
    public static void initUnicomTypeObservable4FreeFlowSwitch(Context ctx, InitUnicomObserver observer, boolean fromApp) {
        // A call that is not from the app is skipped only when an app-start initialization has
        // happened and FREE_FLOW is unchanged; before setInitUnicomHasStartFromApp it always runs.
        // For example, after the app call records FREE_FLOW 1, a later non-app call with FREE_FLOW
        // still 1 is skipped, but if FREE_FLOW becomes 0 it runs again.
        if(!fromApp) {
            if(initUnicomHasStartFromApp == 1 && initUnicomFreeFlowResult == UnicomChinaSwitch.FREE_FLOW) {
                
            } else {
                // The value is recorded before initializing, so repeated triggers with the same
                // switch value are suppressed.
                initUnicomFreeFlowResult = UnicomChinaSwitch.FREE_FLOW;
                UnicomUtils.initUnicomTypeObservable(ctx, observer);
            }
        } else {
            // An app call runs only when FREE_FLOW differs from the last recorded value, whatever
            // initUnicomHasStartFromApp holds.
            if(initUnicomFreeFlowResult != UnicomChinaSwitch.FREE_FLOW) {
                initUnicomFreeFlowResult = UnicomChinaSwitch.FREE_FLOW;
                UnicomUtils.initUnicomTypeObservable(ctx, observer);
            }
        }
    }
    
    /**
     * Activity启动Activity 有返回值
     * @param packageContext
     * @param cls
     * @param requestCode
     */
    public static void goActivityForResult(Activity packageContext, Class cls, int requestCode) {
        // A null activity or class returns silently and starts nothing.
        if(packageContext == null || cls == null)
            return;

        Intent intent = new Intent(packageContext, cls);
        packageContext.startActivityForResult(intent, requestCode);
    }
    
    /**
     * 从SP读取运营商类型
     */
    public static int getUnicomTypeFromSP(Context context) {
        return FreenetSharedPreferences.getMobileType(context);
    }

    public static int unicomGetOrderStateFromSP(Context context) {
        // 1000 is returned when reading preferences throws; getUnicomType4DownloadOrPlay treats
        // order state 1000 as unknown.
        int orderState = 1000;
        try {
            orderState = FreenetSharedPreferences.getOrderState(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderState;
    }

    /**
     * 解析Oauth跳转URL
     *
     * @param url
     */
    public static void unicomParseOAthenUrl(String url, UnicomListener listener, Context context) {
        // The pattern shared by the wrappers below: with no policy and no way to rebuild it, or
        // when the policy throws, the listener receives 1. A null listener just gets no callback.
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomParseOAthenUrl(url, listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 请求更新服务端的用户手机号并同步状态，调用方不用判断运营商
     */
    public static void unicomSynchOrderState(UnicomListener listener, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomSynchOrderState(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 请求开启服务，调用方不用判断运营商 供订购用
     */
    public static void unicomGetPhoneNumberStartServiceForOrder(PolicyUnicomListener listener, Context context) {
        // PolicyUnicomListener variants report failure as onUnicomState(101) instead of onData(1).
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onUnicomState(101);
            }
        } else {
            try {
                mAbsPolicy.unicomGetPhoneNumberStartServiceForOrder(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onUnicomState(101);
                }
            }
        }
    }

    /**
     * 请求开启服务，调用方不用判断运营商
     */
    public static void unicomGetPhoneNumberStartService(PolicyUnicomListener listener, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onUnicomState(101);
            }
        } else {
            try {
                mAbsPolicy.unicomGetPhoneNumberStartService(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onUnicomState(101);
                }
            }
        }
    }

    /**
     * 停止取号服务，调用方不用判断运营商
     */
    public static void unicomGetPhoneNumberStopService() {
        // No rebuild is attempted here: with no policy there is nothing to stop, so the call does
        // nothing.
        if(mAbsPolicy != null) {
            try {
                mAbsPolicy.unicomGetPhoneNumberStopService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }  
    }

    /**
     * 网络取号，调用方不用判断运营商
     */
    public static void unicomGetPhoneNumber4Net(UnicomListener listener, boolean mErrorDelay, Context context) {
        // mErrorDelay is passed to the policy unchanged.
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomGetPhoneNumber4Net(listener, mErrorDelay);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 短信取号，调用方不用判断运营商
     */
    public static void unicomGetSmsNumber(UnicomListener listener, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomGetSmsNumber(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 请求订购的入口，调用方不用判断运营商
     */
    public static void unicomOrder(UnicomListener listener, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomOrder(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 获取订购状态
     */
    public static void unicomGetOrderState(UnicomListener listener, boolean isDirect, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomGetOrderState(listener, isDirect);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 取消订购
     */
    public static void unicomCancelOrder(UnicomListener listener, Context context) {
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            try {
                mAbsPolicy.unicomCancelOrder(listener);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onData(1);
                }
            }
        }
    }

    /**
     * 请求服务端订购状态的入口，调用方不用判断运营商
     */
    public static void unicomGetOrderStateService(final PolicyUnicomListener listener, String phoneNumber, Context context) {
        // Failures here report 102. A phone number that is null, blank after trimming (such as "
        // "), or the text "null" in any case (such as "NULL") also gets 102 without contacting the
        // policy.
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onUnicomState(102);
            }
        } else {
            try {
                if(phoneNumber == null || "".equals(phoneNumber.trim()) || "null".equalsIgnoreCase(phoneNumber)) {
                    if (listener != null) {
                        listener.onUnicomState(102);
                    }
                } else {
                    mAbsPolicy.unicomGetOrderStateService(listener, phoneNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onUnicomState(102);
                }
            }
        }
    }
    
    /**
     * 请求免流地址的入口，调用方不用判断运营商，失败时返回传入的地址
     */
    public static String requestFreeURL(String videoID, String url, boolean isDirect) {
        // The policy's result replaces videoID. If mAbsPolicy is null or the call throws, the
        // exception is caught and the videoID passed in is returned unchanged.
        try {
            videoID = mAbsPolicy.requestFreeURL(videoID, url, isDirect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoID;
    }
    
    /**
     * 得到免流地址的入口，条件不满足时返回传入的地址
     */
    public static String getFreeURL(Context context, String videoID, boolean isDirect) {
        // All four stored values are read, and a free URL is requested only when the number is
        // non-blank, the time is valid and the order state is exactly 1001. State 1002 does not
        // qualify here, although getUnicomType4DownloadOrPlay accepts it.
        int mobileType = FreenetSharedPreferences.getMobileType(context);
        String phoneNumber = FreenetSharedPreferences.getMobileNumber(context);
        long mobileTime = FreenetSharedPreferences.getMobileTime(context);
        int orderState = FreenetSharedPreferences.getOrderState(context);
        boolean isPNNull = phoneNumber == null || "".equals(phoneNumber.trim());
        boolean isTimeValid = CommonUnicomUtils.isMobileTimeValid(mobileTime);
        if(!isPNNull && isTimeValid && orderState == 1001) {
            // Makes sure a policy exists before the request; only a stored type of 101 installs
            // one. The stored phone number is passed as the url argument of requestFreeURL.
            updateServiceType(context, mobileType);
            videoID = requestFreeURL(videoID, phoneNumber, isDirect);
        }
        return videoID;
    }

    /**
     * 获取免流地址入口
     */
    public static void getUnicomFinalUrl(String videoId, String url, int freeUrlType,
            UnicomListener listener, Context context) {
        // Unlike the wrappers above, this one has no try/catch, so an exception from the policy
        // reaches the caller.
        if(mAbsPolicy == null && !AbsPolicReInit(context)) {
            if (listener != null) {
                listener.onData(1);
            }
        } else {
            mAbsPolicy.getUnicomFinalUrl(videoId, url, freeUrlType, listener);
        }
    }

    /**
     * 下载播放拿数据前先调用，判断运营商 订购状态
     * 调用方根据返回值判断继续进行、弹框、失败，
     */
    public static int getUnicomType4DownloadOrPlay(Context context) {
        // The result starts as FREENETUSER_PARAM_IS_INVALID (1) and keeps that value when the time
        // is valid and the type is 101 but the number is empty or the order state is 1000. For
        // example, valid time, type 101, a number and state 1003 give 3; expired time with type
        // 101 gives 4; any other type gives 2 whether or not the time is valid.
        int ret = FREENETUSER_PARAM_IS_INVALID;
        try {
            FreenetUser freenetUser = FreenetSharedPreferences.getFreenetUser(context);
            //免流时间是否过期
            if(CommonUnicomUtils.isMobileTimeValid(freenetUser.getMobileTime())) {
                //是否是联通
                if(freenetUser.getMobileType() == 101) {
                    //是否有联通号码,订购状态是否为已订购
                    if(!"".equals(freenetUser.getMobileNumber()) && (freenetUser.getOrderState() == 1001 || freenetUser.getOrderState() == 1002)){
                        ret = UnicomUtils.FREENETUSER_PARAM_IS_VALID;
                    } else if(!"".equals(freenetUser.getMobileNumber()) && (freenetUser.getOrderState() == -1001 || freenetUser.getOrderState() == 1003)) {
                        ret = FREENETUSER_PARAM_IS_UNICO_NOT_ORDER;
                    } else if(!"".equals(freenetUser.getMobileNumber()) && freenetUser.getOrderState() != 1000) {
                        // Any state with a number other than 1000, 1001, 1002, 1003 or -1001 is
                        // reported as a parameter error (-1).
                        ret = UnicomUtils.FREENETUSER_PARAM_IS_ERROR;
                    }
                    //没有号码或订购状态未知时保持初始值
                }else{//不是联通退出
                    ret = UnicomUtils.FREENETUSER_PARAM_IS_NOT_UNICOM;
                }
            }else{//免流过期
                //是否是联通
                if(freenetUser.getMobileType() == 101) {
                    ret = UnicomUtils.FREENETUSER_PARAM_TIME_IS_OUT;
                }else{
                    ret = UnicomUtils.FREENETUSER_PARAM_IS_NOT_UNICOM;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading or checking the user, such as a null FreenetUser, also
            // maps to -1.
            ret = FREENETUSER_PARAM_IS_ERROR;
        }
        return ret;
    }

    /**
     * 显示打开免流的弹框
     */
    public static void showOpenUnicomChinaDialog(Context context, View.OnClickListener confirmBtnOnClickListener) {
        if(context == null)
            return;
        OpenUnicomDialog.show(context, confirmBtnOnClickListener);
    }

    /**
     * 根据SP中的配置判断是否弹出开通免流提示
     */
    public static boolean showOpenUnicomAlert(Context context) {
        // A stored config of 0 means the prompt should be shown; any other value suppresses it.
        int isValid = FreenetSharedPreferences.getOpenUnicomChinaAlertConfig(context);
        return isValid == 0;
    }

    /**
     * These three switch checks return true unconditionally, without reading any configuration.
     */
    public static boolean isUnicomSwitchOpen(){
        return true;
    }
    
    public static boolean isUnicomShanghaiSwitchOpen() {
        return true;
    }
    
    public static boolean isUnicomChinaSwitchOpen() {
        return true;
    }
    
    public static boolean isNeedBusinessTipForUnicomChina() {
        // A business tip is needed only when both the free-flow switch and the business lock are
        // 1.
        return UnicomChinaSwitch.FREE_FLOW == 1 && UnicomChinaSwitch.BUSINESS_LOCK == 1;
    }
    
    public static void doQueryOrderStateWhenWIFI(final Context ctx) {
        // Without a stored phone number nothing is requested and the stored order state stays as
        // it is.
        String phoneNumber = FreenetSharedPreferences.getMobileNumber(ctx);
        if(!TextUtils.isEmpty(phoneNumber)) {
            String requestUrl = UnicomUrlFactory.getSynchOrderState4UnicomChina(phoneNumber);
            DataListener dataListener = new DataListener() {
                @Override
                public void onDataReady(DataHolder dataHolder) {
                    if (dataHolder != null && dataHolder.mData != null) {
                        ResponseOrderState responseOrderState = null;
                        try {
                            responseOrderState = new Gson().fromJson((String)dataHolder.mData, ResponseOrderState.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            onNoData(1);
                            return;
                        }
                        if(responseOrderState != null) {
                            String payresult = responseOrderState.getPayresult();
                            String play = responseOrderState.getPlay();
                            // payresult and play are parsed as integers and mapped to an order
                            // state. Only a mapped state other than 1000 is stored. Empty fields,
                            // bad JSON, a parse error or a mapped 1000 fall through to onNoData,
                            // which does nothing, so the previous state is kept.
                            if(!TextUtils.isEmpty(payresult) && !TextUtils.isEmpty(play)) {
                                try {
                                    int freenetuserOrderstate = OrderManagerUnicomChina.OrderState2FreenetUserOrderStatePayResult(Integer.parseInt(payresult), Integer.parseInt(play));
                                    if(freenetuserOrderstate != 1000) {
                                        FreenetSharedPreferences.setOrderState(ctx, freenetuserOrderstate);
                                        return;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    onNoData(1);
                }
                
                @Override
                public void onNoData(int state) {
                }
            };
            DataProvider.getInstance().getDataWithContext(ctx, requestUrl, dataListener, 0, false);
        }
    }

    public static void showSuccessToast(Context ctx, Drawable icon, String text) {
        if (ctx == null)
            return;
    
        // With an icon, the toast is centred and its own view is wrapped in a vertical layout,
        // placed below the icon.
        Toast toast = ToastTools.getToast(ctx, text);
        if (icon != null) {
            ImageView iv = new ImageView(ctx);
            iv.setImageDrawable(icon);
            LinearLayout layout = new LinearLayout(ctx);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = toast.getView();
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(iv);
            layout.addView(view);
            toast.setView(layout);
        }
        
        if (toast != null) {
            toast.show();
        }
    }
    
    public static void showRequestNumberBySMSDialog(Context ctx, DialogInterface.OnClickListener confirmLister) {
        if (ctx == null)
            return;

        // The message and labels come from string resources; confirmLister is handed to
        // DialogTools together with the ok and cancel labels, and the dialog is shown only if one
        // was built.
        final String message = ctx.getString(R.string.message_for_ordered_dialog_phone_by_sms);
        final String title = ctx.getString(R.string.alert);
        final String cancel = ctx.getString(R.string.cancel);
        final String ok = ctx.getString(R.string.ok);

        AlertDialog dlg = DialogTools.getMessageDialog(ctx, title, message, ok, cancel, confirmLister);
        if (dlg != null) {
            dlg.show();
        }
    }

    public static void showSMSFailedDialog(Context ctx, DialogInterface.OnClickListener confirmLister) {
        if (ctx == null)
            return;

        // Same dialog as showRequestNumberBySMSDialog, but with the SMS-failed message and a
        // try-again label in place of ok.
        final String message = ctx.getString(R.string.message_for_ordered_dialog_phone_by_sms_failed);
        final String title = ctx.getString(R.string.alert);
        final String cancel = ctx.getString(R.string.cancel);
        final String tryagain = ctx.getString(R.string.tryagain);

        AlertDialog dlg = DialogTools.getMessageDialog(ctx, title, message, tryagain, cancel, confirmLister);
        if (dlg != null) {
            dlg.show();
        }
    }
    
}
