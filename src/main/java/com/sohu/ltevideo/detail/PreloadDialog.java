/*
 * Shows a dialog where the user picks episodes of one album and queues them for download. Clicking
 * start leads to startPreload, which stores the selection in videos through tryToPreload(list).
 * doDownloadTasks then sends network statuses 3 and 4 through the Unicom order checks and the
 * ctwap or 3G/2G prompts, and any other status straight to doFinalPreload. doFinalPreload shows a
 * toast and hands each usable video to doPreload, which saves it as a VideoDownload. Listener and
 * handler objects built with this instance call back into the package-private methods, so state
 * such as videos, mSelectedItems and mShowFlag is shared across those asynchronous steps.
 */
package com.sohu.ltevideo.detail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.AppConstants;
import com.sohu.app.database.impl.VideoDownloadAccess;
import com.sohu.app.entity.VideoDownload;
import com.sohu.app.openapi.entity.AlbumVideo;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.storage.StorageVolume;
import com.sohu.common.storage.StoragePathHelper;
import com.sohu.common.util.NetworkUtils;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.adapter.SeriesAdapter;
import com.sohu.ltevideo.freenet.FreenetSharedPreferences;
import com.sohu.ltevideo.freenet.UnicomChina3GWapDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaGuideOpenDialogActivity;
import com.sohu.ltevideo.freenet.UnicomChinaSMSGetPhoneNumberActivity;
import com.sohu.ltevideo.freenet.UnicomUtils;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil.G3G2Dialog;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;
import com.sohu.ltevideo.widget.VideoStorageSwitchDialog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

public class PreloadDialog extends AlertDialog {
	public static final String TAG = "PreloadDialog";
	/**
	 * broadcast sent when switching from the detail page to the preload page
	 */
	public static final String ACTITION_SWITCH_TO_PRELOAD = "com.sohu.ltevideo.detail.PreloadDialog.switchtopreload";
	/**
	 * Message codes for mHandler: initView posts MSG_UPDATE and every dismiss posts MSG_STOP.
	 */
	static final int MSG_STOP = 1;
	static final int MSG_UPDATE = 0;	
	/**
	 * Bytes per MiB (1048576), used to turn the volume's available bytes into whole megabytes.
	 */
	private static final int MB = 1024 * 1024;	

	/**** values about series *****/
	private int mCid;
	private String mSid;
	private String mVid;
	private int albumCount;
	private String albumTitle;
	private String albumPicUrl;
	
	/**
	 * The list currently being downloaded. It is set only by tryToPreload(list) and read by every
	 * later branch that reaches doFinalPreload, so it must be assigned before those run.
	 * startPreload passes mSelectedItems itself, so this field aliases that list rather than
	 * copying it.
	 */
	ArrayList<AlbumVideo> videos;

	private TextView mFreeSpaceTv;
	/**
	 * set while the unicom flow is being tried on a 3G/2G network
	 */
	private boolean isTryUse3G = false;
	private TextView mHasPreloadedTv;
	DetailAlbumContainer mContent;
	Button mStartBtn;
	SeriesAdapter mAdapter;
	private Button mCancelBtn;	
	private LinearLayout mContentView;
	final Context mContext;
	/**
	 * Passed unchanged to VideoDownload.setDownloadType in doPreload for every queued video.
	 */
	int mDownloadType = 1;			// 设置默认的下载类型为高清
	TextView mDownloadOriTv,mDownloadSuperTv, mDownloadHighTv,mDownloadNorTv;
	/**
	 * Shared by all instances and read only in onCreate, so types must be added before the dialog
	 * is shown. The strings "3", "2", "1" and "0" control the original, super, high and normal
	 * labels, and addDownloadType skips duplicates, so adding 1 twice leaves one "1".
	 */
	private static final ArrayList<String> mDownloadTypes = new ArrayList<String>();
	public static void addDownloadType(int type) {
		if(!mDownloadTypes.contains(String.valueOf(type))) {
			mDownloadTypes.add(String.valueOf(type));
		}
	}
	public static void clearDownloadTypes() {
		mDownloadTypes.clear();
	}
	private LinearLayout mDownloadTypeView;
	LinearLayout mDownloadTypeContainer;
	TextView mDownloadTypeTv;
	private final View.OnClickListener mOnClickListener = new PreloadDialogClickListener(this);
	final Handler mHandler = new FreeSpaceHandler(this);

	/**
	 * Guarded by mShowFlagLock because it is read and written through hasShown and setShowFlag;
	 * doFinalPreload clears it.
	 */
	boolean mShowFlag = false;
	final Object mShowFlagLock = new Object();
	private final AdapterView.OnItemClickListener mPreloadItemClickListener = new PreloadItemClickListener(this);

	/**
	 * The episodes the user has picked; removeItem drops entries by vid and startPreload hands
	 * this same list on.
	 */
	final ArrayList<AlbumVideo> mSelectedItems = new ArrayList<AlbumVideo>();

	protected PreloadDialog(Context context) {
		super(context);
		mContext = context;
	}

	protected PreloadDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}

	protected PreloadDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}
	
	/**
	 * When the storage switch dialog may be shown, the list goes to StoragePathCallback instead of
	 * continuing here; otherwise downloading proceeds immediately.
	 */
	final void beforeTryToPreload(ArrayList<AlbumVideo> albumVideos) {
		if(VideoStorageSwitchDialog.canShowVideoCacheDialog(mContext)) {
			VideoStorageSwitchDialog.show(mContext, new StoragePathCallback(this, albumVideos));
		} else {
			tryToPreload(albumVideos);
		}
	}

	/**
	 * Resets all four quality labels to the neutral color, and needs onCreate to have run because
	 * the views are looked up there.
	 */
	final void clearRedTextView() {
		mDownloadOriTv.setTextColor(mContext.getResources().getColor(R.color.dark3_color));
		mDownloadSuperTv.setTextColor(mContext.getResources().getColor(R.color.dark3_color));
		mDownloadHighTv.setTextColor(mContext.getResources().getColor(R.color.dark3_color));
		mDownloadNorTv.setTextColor(mContext.getResources().getColor(R.color.dark3_color));
	}

	private void close() {
		if(isShowing()) {
			dismiss();
		}
	}
	
	/**
	 * 检查3G支持，初始化联通手机数据监听，统一流程
	 */
	final void doDownloadTasks() {
		// Statuses 3 and 4 take the carrier path. isTryUse3G works as a two-pass toggle: a Unicom
		// SIM on the first pass sets it and starts the Unicom type check, and a call made while it
		// is set clears it and branches on the order state. A non-Unicom SIM clears it and goes to
		// the ctwap or 3G/2G prompt.
		if((NetWorkBroadCastReceiver.currentNetStaus == 3) || (NetWorkBroadCastReceiver.currentNetStaus == 4)){
			if (isTryUse3G) {
				isTryUse3G = false;
				if(getOrder()) {
					handleOrdered(false);
				} else {
					if(NetTools.isCtwap(mContext)) {
						openCtwapDialog();
					} else {
						showG3G2Dialog();
					}
				}
			} else {
				if(NetTools.getImsiTypeIsUnicom(mContext)) {
					isTryUse3G = true;
					boolean hasInit = UnicomUtils.getInitUnicomTypeObservableIsInit(mContext);
					new StringBuilder("unicom_log : checkPlayBack -- > net state is 2G3G !!! hasInit ").append(hasInit);
					if(hasInit) {
						this.responseInitUnicomType(0,false);
					} else {
						this.initUnicomTypeObserver();
					}
				} else {
					isTryUse3G = false;
					tryToPreload();
				}
			}
		} else {
			isTryUse3G = false;
			doFinalPreload(videos,false);
		}
	}
	/**
	 * Dismisses the dialog and clears the shown flag before queueing. A first pass decides the
	 * toast: any null video or video without a download URL makes it the partial-failure message,
	 * unless isOrder forces the ordered message. A second pass queues only usable videos. For
	 * example, three videos with one missing URL give the partial toast and two downloads, and an
	 * empty list gives the success toast with nothing queued.
	 */
	private void doFinalPreload(ArrayList<AlbumVideo> videos,boolean isOrder) {
		if(isShowing()) {
			dismiss();
		}
		// reset the shown flag
		synchronized(mShowFlagLock) {
			mShowFlag = false;
		}
		
		// make Toast
		boolean isSuccess = true;
		Iterator<AlbumVideo> it = videos.iterator();
		while(it.hasNext()) {
			AlbumVideo video = it.next();
			if(video == null || TextUtils.isEmpty(video.getDownloadurl())) {
				isSuccess = false;
				break;
			}
		}
		if(isOrder) {
			ToastTools.getToast(mContext, mContext.getString(R.string.message_for_ordered_play_or_download)).show();
		} else {
			final int resId = isSuccess ? R.string.preload_succusess : R.string.preload_fail_partly;
			ToastTools.getToast(mContext, mContext.getResources().getString(resId)).show();
		}
		
		it = videos.iterator();
		
		// preload all the videos
		while(it.hasNext()) {
			AlbumVideo video = it.next();
			if(video != null && !TextUtils.isEmpty(video.getDownloadurl())) {
				doPreload(video,isOrder);
			}
		}
	}
	/**
	 * Copies the album-level fields (cid, picture, title, count) onto the video before conversion
	 * so the stored download carries them. The total size is reset to 0 and the chosen quality
	 * type is applied before the record is added or updated. The result listener receives the
	 * order flag together with both objects.
	 */
	private void doPreload(AlbumVideo video,boolean order) {
		/***********BI TJ******************/
		video.setCid(mCid);
		video.setAlbumPicUrl(albumPicUrl);
		video.setSubject_name(albumTitle);
		video.setTotalCount(albumCount);
		/***********BI TJ******************/
		VideoDownload videoDownload = VideoDownloadAccess.convertAlbumVideoToDownload(mContext, video, video.getVideo_order());
		videoDownload.setTotalFileSize(0L);
		videoDownload.setDownloadType(mDownloadType);
		VideoDownloadAccess.addOrUpdateVideoDownload(videoDownload, new PreloadResultListener(this, order, videoDownload, video));
	}

	/**
	 * Broadcasts the switch action, then closes this dialog and the hosting screen; mContext must
	 * be a VideoDetailActivity or the cast throws.
	 */
	final void forwardToPreload() {
		Intent intent = new Intent(ACTITION_SWITCH_TO_PRELOAD);
		mContext.sendBroadcast(intent);
		dismiss();
		((VideoDetailActivity)mContext).finish();
	}
	
	/**
	 * Test if ordered or not
	 */
	private boolean getOrder() {
		// True for Unicom types 0 and 5, the same values handleNumAndRelation treats as ordered.
		int type = UnicomUtils.getUnicomType4DownloadOrPlay(mContext);
		return (type == 0 || type == 5);
	}
	/**
	 * to do unicom
	 * @param number phone number
	 */
	private void getOrderRelation(String number) {
		new StringBuilder("getOrderRelation : phoneNum = ").append(number);
		UnicomUtils.unicomGetOrderStateService(new UnicomPolicyListener(this), number, mContext);
	}
	
	/**
	 * Handle do unicom dialog
	 * @param isCallBack judge to go activity
	 */
	final void handUnOrdered(boolean isCallBack) {
		// When the open-Unicom alert is allowed and the stored type is 101, a first call opens the
		// guide activity and a callback call continues with tryToPreload. If the alert is allowed
		// but the type is not 101, nothing further happens here.
		if(UnicomUtils.showOpenUnicomAlert(mContext)) {
			// 弹出设置框，回来的时候会继续处理
			int type = UnicomUtils.getUnicomTypeFromSP(mContext);
			if(101 == type) {
				if (!isCallBack) {
					Intent intent = new Intent(mContext, UnicomChinaGuideOpenDialogActivity.class);
					intent.putExtra("fromActivity", false);
					mContext.startActivity(intent);
				} else {
					tryToPreload();
				}
			}
			
		} else {
			tryToPreload();
		}
	}
	/**
	 * 根据联通订购状态处理
	 */
	private void handleNumAndRelation(boolean isFromActivity) {
		// Types 0 and 5 go to handleOrdered, 1 and 4 start the phone-number and order lookup, 3
		// goes to handUnOrdered, and every other value falls back to tryToPreload.
		final int unicomType = UnicomUtils.getUnicomType4DownloadOrPlay(mContext);
		new StringBuilder("unicom_log : handleNumAndRelation -- > unicomType = ").append(unicomType);
		if(unicomType == 0 || unicomType == 5) {
			// 订购或者订购中
			handleOrdered(isFromActivity);
		} else if(unicomType == 1 || unicomType == 4) {
			// 未知
			// 去获取手机号与订购关系
			startPhoneNumAndOrderRelationService();
		} else if(unicomType == 3) {
			// 退订
			handUnOrdered(isFromActivity);
		} else {
			// 不能使用联通流量服务
			tryToPreload();
		}
	}
	
	/**
	 * Only when the stored type is 101 and no business tip is needed does the network matter here.
	 * On the Unicom network a toast is shown and the code falls through to doFinalPreload. Off
	 * that network it opens the wap activity, or on a callback call tryToPreload, and returns
	 * without downloading. In every path the phone-number service is stopped only when the call
	 * did not come from an activity.
	 */
	final void handleOrdered(boolean isFromActivity) {
		// 订购或订购中
		if(101 == UnicomUtils.getUnicomTypeFromSP(mContext)) {
			boolean isUsedUnicomNet  = NetworkUtils.isUnicomNetUsed(mContext);
			boolean isShowUnicomChinaDialog = UnicomUtils.isNeedBusinessTipForUnicomChina();
			if(!isShowUnicomChinaDialog) {
				if(isUsedUnicomNet) {
					handleOrderedafter3GNet();
				} else {
					handleOrderedafterNot3GNet(isFromActivity);
					if(!isFromActivity) {
						UnicomUtils.unicomGetPhoneNumberStopService();
					}
					return ;
				}
			}
		}
		if(!isFromActivity) {
			UnicomUtils.unicomGetPhoneNumberStopService();
		}
		doFinalPreload(videos,true);
	}
	
	private void handleOrderedafter3GNet() {
		ToastTools.getToast(mContext,mContext.getString(R.string.message_for_ordered_play_or_download)).show();
	}
	
	private void handleOrderedafterNot3GNet(boolean isFromActivity) {
		if(!isFromActivity) {
			Intent intent = new Intent(mContext,UnicomChina3GWapDialogActivity.class);
			mContext.startActivity(intent);
		} else {
			tryToPreload();
		}
	}

	/**
	 * Results 101, 102 and 103 are handled; any other mobileType does nothing. For 103 the stored
	 * order state decides: 1001 or 1002 counts as ordered, -1001 as unordered, and anything else
	 * falls back to tryToPreload.
	 */
	final void handlePhoneNumAndOrderRelationResult(int mobileType,boolean isFromActivity) {
		new StringBuilder("handlePhoneNumAndOrderRelationResult  state : ").append(mobileType);
		if(101 == mobileType) {
			// 获取手机号失败
			if(101 == UnicomUtils.getUnicomTypeFromSP(mContext)) {
				if(!isFromActivity) {
					Intent intent = new Intent(mContext,UnicomChinaSMSGetPhoneNumberActivity.class);
					intent.putExtra("fromActivity", false);
					mContext.startActivity(intent);
				} else {
					tryToPreload();
				}
			} else {
				// 不能继续切换了
				if(!isFromActivity) {
					UnicomUtils.unicomGetPhoneNumberStopService();
				} 
				new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > mobieType : ").append(UnicomUtils.getUnicomTypeFromSP(mContext));
				tryToPreload();
			}
		} else if(102 == mobileType) {
			// 退订
			handUnOrdered(isFromActivity);
		} else if(103 == mobileType) {
			// 已经订购了或者正订购
			int orderType = FreenetSharedPreferences.getOrderState(mContext);
			new StringBuilder("unicom_log : handlePhoneNumAndOrderRelationResult -- > o +orderType ").append(orderType);
			if(1001 == orderType || 1002 == orderType) {
				handleOrdered(isFromActivity);
			} else if(-1001 == orderType) {
				handUnOrdered(isFromActivity);
			}else {
				tryToPreload();
			}
		}
	}

	final boolean hasShown() {
		synchronized (mShowFlagLock) {
			return mShowFlag;
		}
	}
	private void initUnicomTypeObserver() {
		UnicomUtils.initUnicomTypeObservable(mContext, new UnicomInitObserver(this));
	}

	/**
	 * Must run after mContentView is found, because it replaces that panel's children with the
	 * album list; it then posts MSG_UPDATE.
	 */
	private void initView() {
		mContent = new DetailAlbumContainer(getContext(), mCid, mSid, mVid);
		mContent.setReverse(true);
		mContent.setOnItemClickListener(mPreloadItemClickListener);

		mContentView.removeAllViews();
		mContentView.addView(mContent.getRootView());

		mContent.setSeriesSource(mCid, mSid);
		mHandler.sendEmptyMessage(MSG_UPDATE);
	}
    
    /**
     * Compares the platform string from AppConstants with "16"; show() uses the result to pick the
     * dialog width.
     */
    private static boolean isPad() {
    	boolean isPad = false;
    	String platform =AppConstants.getInstance().getmPlatform();
    	isPad = "16".equals(platform);
    	new StringBuilder("isPad:").append(AppConstants.getInstance().getmPlatform());
    	return isPad;
    }
    
	/**
	 * Does nothing if DialogTools returns null; otherwise G3G2DismissListener is attached so the
	 * flow can continue when the message is closed.
	 */
	final void openCtwapDialog() {
    	Dialog dialog = DialogTools.getMessageDialog(mContext, mContext.getResources().getString(R.string.tips), mContext.getResources().getString(R.string.ctwapAlert), mContext.getResources().getString(R.string.ok), null, null);
		if(dialog != null) {
			dialog.setOnDismissListener(new G3G2DismissListener(this));
			dialog.show();
		}
	}

    /**
     * 弹出是否开启3g/2g对话框
     */
    private void openG3G2Dialog() {
    	Dialog dialog = Dialog3GAlertUtil.G3G2Dialog.show(mContext, new G3G2ResultListener(this));
		if(dialog != null) {
			dialog.show();
		}
    }

	/**
	 * Removes only the first selected item whose vid matches; an unknown vid leaves the list
	 * unchanged.
	 */
	final void removeItem(long vid) {
		AlbumVideo item = null;
		Iterator<AlbumVideo> it = mSelectedItems.iterator();
		while(it.hasNext()) {
			AlbumVideo i = it.next();
			if(i.getVid() == vid) {
				item = i;
				break;
			}
		}
		if(item != null) {
			mSelectedItems.remove(item);
		}
	}
	/**
     * 设置系列信息
     */
	private void setParam(int cid,String sid,String vid,String title,int amount,String albumPic) {
    	mCid = cid;
		mSid = sid;
		mVid = vid;
		albumCount = amount;
		this.albumTitle = title;
		albumPicUrl = albumPic;
		new StringBuilder("mCid = ").append(mCid)
				.append(",mSid =").append(mSid)
				.append(",mVid= ").append(mVid)
				.append(",albumCount = ").append(amount)
				.append(",albumTitle=").append(title)
				.append(",albumPicUrl=").append(albumPic);
	}

	final void setShowFlag(boolean showFlag) {
		synchronized (mShowFlagLock) {
			mShowFlag = showFlag;
		}
	}
    /**
     * Shows the dialog with the already-preloaded entry visible.
     */
    public static PreloadDialog show(Context context, int cid, String sid, String vid,String title,int amount,String albumPic) {
    	return PreloadDialog.show(context, cid, sid, vid, title, amount, albumPic, true);
    }
    /**
     * show() runs first so onCreate creates the views before showOrHideHasPreloadTv and the window
     * resize. The height is two thirds of the screen; the width is also two thirds on a pad and
     * fills the screen otherwise. For example, on a 1080×1920 screen the height becomes 1280, and
     * the width becomes 720 on a pad.
     */
    public static PreloadDialog show(Context context, int cid, String sid, String vid,String title,int amount,String albumPic,boolean needShowHasPreload) {
    	PreloadDialog dialog = new PreloadDialog(context);
    	dialog.setParam(cid, sid, vid, title, amount, albumPic);
    	dialog.setCancelable(true);
    	dialog.show();
    	dialog.showOrHideHasPreloadTv(needShowHasPreload);
		DisplayMetrics dm = new DisplayMetrics();
		Window dlgWin = dialog.getWindow();
		dlgWin.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams dlgParams = dlgWin.getAttributes();
		dlgParams.width = PreloadDialog.isPad() ? (int)(screenWidth *2 /3) : WindowManager.LayoutParams.FILL_PARENT;
		dlgParams.height = (int)(screenHeight * 2 /3);
		System.out.println("width:"+dlgParams.width+",height:"+dlgParams.height);
		dlgWin.setAttributes(dlgParams);
		return dialog;
    }
	/**
	 * 电信定制
	 */
	private void showCtwapDialog() {
		if(NetTools.isCtwap(mContext)) {
			openCtwapDialog();
		} else {
			showG3G2Dialog();
		}
	}
	/**
	 * Downloads at once off networks 3 and 4, or when 3G/2G use is enabled and its reminder is
	 * off. With both settings true, for example, the prompt appears and G3G2ResultListener
	 * receives the choice.
	 */
	final void showG3G2Dialog() {
		if(NetWorkBroadCastReceiver.currentNetStaus == 3 || NetWorkBroadCastReceiver.currentNetStaus == 4) {
			boolean open3g2g = SettingsSharedpreferenceTools.getSharedBooleanData(mContext, "g3g2", SettingsSharedpreferenceTools.default_open_3g2g);
			boolean needNotify = SettingsSharedpreferenceTools.getSharedBooleanData(mContext, "notify_me_in_g3g2", SettingsSharedpreferenceTools.default_g3g2_notify);
			if(open3g2g && !needNotify) {
				doFinalPreload(videos,false);
				return ;
			} else {
				Dialog dialog = Dialog3GAlertUtil.G3G2Dialog.show(mContext, new G3G2ResultListener(this));
				if(dialog != null) {
					dialog.show();
				}
			}
		} else {
			doFinalPreload(videos,false);
		}
	}

	private void startPhoneNumAndOrderRelationService() {
		UnicomUtils.unicomGetPhoneNumberStartService(new PhoneNumberCallback(this),mContext);
	}

	/**
	 * An empty selection does nothing, so no dialog or toast appears.
	 */
	final void startPreload() {
		if(!mSelectedItems.isEmpty()) {
			beforeTryToPreload(mSelectedItems);
		}
	}
	
	/**
	 * Common fallback used by the Unicom branches: it shows the ctwap message on that access point
	 * and goes through the 3G/2G check otherwise.
	 */
	final void tryToPreload() {
		if(NetTools.isCtwap(mContext)) {
			openCtwapDialog();
		} else {
			showG3G2Dialog();
		}
	}

	/**
	 * 检查3G支持
	 */
	final void tryToPreload(ArrayList<AlbumVideo> videos) {
		this.videos = videos;
		doDownloadTasks();
	}

	/**
	 * Uses the current volume, or the volume for the external path if there is none. Available
	 * bytes are divided by MB and truncated, so 99.9 MiB counts as 99. Below 100 the not-enough
	 * message is shown with the 100 threshold, and with no volume the not-found message. Nothing
	 * is shown until mFreeSpaceTv exists.
	 */
	final void updateFreeSpace() {
		StoragePathHelper pathHelper = StoragePathHelper.getInstance(mContext.getApplicationContext());
		StorageVolume vol = pathHelper.getVolume(mContext.getApplicationContext());
		if(vol == null) {
			vol =pathHelper.getVolumeForPath(pathHelper.getExternalPath(mContext.getApplicationContext(), false));
		}
		String roomName = null;
		int sizeInMB = 0;
		boolean hasStorage = false;
		if(vol != null) {
			sizeInMB = vol.getAvailableSize().divide(BigInteger.valueOf(MB)).intValue();
			roomName = vol.getDescription();
			hasStorage = true;
		}
		
		if(mFreeSpaceTv != null) {
			String sdcardSizeContent = null;  
			
			if(hasStorage) {
				if(sizeInMB >= 100) {
					sdcardSizeContent = mContext.getResources().getString(R.string.preload_space,roomName, sizeInMB);
				} else {
					sdcardSizeContent = mContext.getResources().getString(R.string.stroage_size_not_enough,roomName, 100);
				}
			} else {
				sdcardSizeContent = mContext.getResources().getString(R.string.stroage_not_found);
			}
			new StringBuilder("updateFreeSpace sdcardSizeContent : ").append(sdcardSizeContent);
			mFreeSpaceTv.setText(sdcardSizeContent);
		}
	}

    /**
     * Every close in this class goes through here, so MSG_STOP is posted each time the dialog is
     * dismissed.
     */
    @Override
	public void dismiss() {
		super.dismiss();
		mHandler.sendEmptyMessage(MSG_STOP);
	}

	/**
	 * Handles the result of opening the Unicom China service
	 */
	public void handleOpenUnicomChinaResult(int mobileType,boolean isFromActivity) {
		// Result 1 continues as ordered; any other value falls back to the ctwap or 3G/2G prompt.
		if(1 == mobileType) {
			handleOrdered(isFromActivity);
		} else {
			// 取消
			if(NetTools.isCtwap(mContext)) {
				openCtwapDialog();
			} else {
				showG3G2Dialog();
			}
		}
	}

	/**
	 * Called when get phone number service return
	 */
	public void handleRequestSMSResult(int type,String number) {
		new StringBuilder("handleRequestSMSResult : resultCode = ").append(type).append(",phoneNum = ").append(number);
		// Type 1 looks up the order relation for the returned number; any other type stops the
		// phone-number service and falls back to tryToPreload.
		if(1 == type) {
			getOrderRelation(number);
		} else {
			UnicomUtils.unicomGetPhoneNumberStopService();
			tryToPreload();
		}			
	}

	/**
	 * 处理3G/2G提示框的结果
	 * @param subType
	 */
	protected void handlerG3G2Result(int subType) {
		// Choices 1 and 2 both enable 3G/2G use and differ only in the reminder setting. Choice 3
		// closes the dialog without downloading. Any other value leaves the settings untouched but
		// still downloads.
		if (subType == 1) {
			SettingsSharedpreferenceTools.setSharedData(mContext, "g3g2", true); // 开启3g/2g状态下观看
			SettingsSharedpreferenceTools.setSharedData(mContext, "notify_me_in_g3g2", true); // 在3g/2g状态下提醒
		} else if(subType == 2) {
			SettingsSharedpreferenceTools.setSharedData(mContext, "g3g2", true); // 开启3g/2g状态下观看
			SettingsSharedpreferenceTools.setSharedData(mContext, "notify_me_in_g3g2", false);  // 不提醒
		} else if(subType == 3) {	// 取消
			if(isShowing()) {
				dismiss(); 
			}
			return ;
		}
		doFinalPreload(videos,false);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView needs mContentView, so the panel is looked up before it. The quality labels are
		// shown or hidden from the static mDownloadTypes at this point only, so changes to it
		// after creation are not reflected.
		super.onCreate(savedInstanceState);

	    final View root = View.inflate(getContext(), R.layout.dialog_preload, null);

	    mContentView = (LinearLayout)root.findViewById(R.id.dialog_preload_content_panel);

	    mHasPreloadedTv = (TextView)root.findViewById(R.id.dialog_preload_has_preloaded_btn);
	    mHasPreloadedTv.setOnClickListener(mOnClickListener);
	    
	    mFreeSpaceTv = (TextView)root.findViewById(R.id.dialog_preload_free_space);

	    // 开始缓存
	    mStartBtn = (Button)root.findViewById(R.id.dialog_preload_start_preload_btn);
	    mStartBtn.setOnClickListener(mOnClickListener);
	    String content = mContext.getString(R.string.dialog_preload_start_btn) + "(0)";
	    mStartBtn.setText(content);

	    // 取消
	    mCancelBtn = (Button)root.findViewById(R.id.dialog_preload_cancel_btn);
	    mCancelBtn.setOnClickListener(mOnClickListener);
	    
	    initView();

	    this.setContentView(root);

	    mDownloadTypeTv = (TextView) root.findViewById(R.id.download_type_tv);
	    mDownloadTypeView = (LinearLayout) root.findViewById(R.id.download_type_area);
	    mDownloadTypeContainer = (LinearLayout) root.findViewById(R.id.download_type_layout);
     
	    mDownloadOriTv = (TextView) root.findViewById(R.id.download_type_ori);
	    mDownloadSuperTv = (TextView) root.findViewById(R.id.download_type_super);
	    mDownloadHighTv = (TextView) root.findViewById(R.id.download_type_high);
	    mDownloadNorTv = (TextView) root.findViewById(R.id.download_type_nor);
	    
	    mDownloadOriTv.setOnClickListener(mOnClickListener);
	    mDownloadTypeView.setOnClickListener(mOnClickListener);
	    mDownloadSuperTv.setOnClickListener(mOnClickListener);
	    mDownloadHighTv.setOnClickListener(mOnClickListener);
	    mDownloadNorTv.setOnClickListener(mOnClickListener);
	    
	    mDownloadOriTv.setVisibility(mDownloadTypes.contains("3")?View.VISIBLE:View.GONE);
	    mDownloadSuperTv.setVisibility(mDownloadTypes.contains("2")?View.VISIBLE:View.GONE);
	    mDownloadHighTv.setVisibility(mDownloadTypes.contains("1")?View.VISIBLE:View.GONE);
	    mDownloadNorTv.setVisibility(mDownloadTypes.contains("0")?View.VISIBLE:View.GONE);
	}
	protected void responseInitUnicomType(int type, boolean isFromActivity) {
		// Only type 0 together with a stored mobile type of 101 continues into the order-state
		// handling; every other combination falls back to the ctwap or 3G/2G prompt.
		if (type == 0&& FreenetSharedPreferences.getMobileType(mContext)== 101) {
			handleNumAndRelation(isFromActivity);
		} else {
			// 不能继续切换了
			if (NetTools.isCtwap(mContext)) {
				openCtwapDialog();
			} else {
				showG3G2Dialog();
			}
		}
	}

	/**
	 * Has no effect before onCreate, since mHasPreloadedTv is still null; this is why show() calls
	 * it after show().
	 */
	public void showOrHideHasPreloadTv(boolean flag) {
		if(mHasPreloadedTv != null) {
			if(flag) {
				mHasPreloadedTv.setVisibility(View.VISIBLE);
			} else {
				mHasPreloadedTv.setVisibility(View.GONE);
			}
		} 
	}
}
