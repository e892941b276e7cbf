/*
 * Dialog where the user picks one of five playback problems and reports it. onCreate inflates the
 * layout, and initView looks up the views, preselects the first reason and attaches one
 * ReportErrorClickListener, which writes the choice into the package-private fields. sendFeedback
 * then turns the chosen reason into text and sends an asynchronous GET with player, device and CPU
 * details.
 */
package com.sohu.ltevideo.play;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.AsyncDataProvider;
import com.sohu.app.openapi.entity.HardwarePlayer.HardwarePlayerUserSetting;
import com.sohu.ltevideo.R;
import com.sohu.player.CPUInfo;
import com.sohu.player.SohuMediaPlayer;

import org.apache.http.client.methods.HttpGet;

/**
 * 上报错误界面
 */
public class ReportErrorDialog extends AlertDialog {

	/**
	 * 上报错误界面事件监听器
	 */
	private ReportErrorCallback reportErrorDialogListener;
	
	/**
	 * 发送上报错误按钮
	 */
	private Button reportErrorButton;
	
	/**
	 * 取消按钮
	 */
	private Button btnCancel;
	/**
	 * cannot play 
	 */
	private View canotPlayReason;
	/**
	 * cannot play image
	 */
	ImageView canotPlayImageView;
	/**
	 * crash reason
	 */
	private View crashReason;
	/**
	 * crash reason image
	 */
	ImageView crashImageView;
	/**
	 * bad screen
	 */
	private View badScreenReason;
	/**
	 * bad screen image
	 */
	ImageView badScreenImageView;
	/**
	 * not sync reason
	 */
	private View notSyncReason;
	/**
	 * not sync image
	 */
	ImageView notSyncImageView;
	/**
	 * other reason
	 */
	private View otherReason;
	/**
	 * other reasn image
	 */
	ImageView otherImageView;
	/**
	 * 上次选中
	 */
	ImageView lastSelectedImage;
	/**
	 * 当前播放模式
	 */
	boolean mPlayerType;
	/**
	 * 当前播放视频vid
	 */
	long mVid = -1;
	/**
	 * 上层调用时，反馈的错误类型
	 */
	int mErrorType = 1;
	
	/**
	 * Created during field initialisation, so the same handler instance serves all rows and both
	 * buttons.
	 */
	private final View.OnClickListener onClickListener = new ReportErrorClickListener(this);
	
	/**
	 * These two constructors leave mVid at -1, mPlayerType false and no callback.
	 */
	protected ReportErrorDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ReportErrorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	protected ReportErrorDialog(Context context, ReportErrorCallback l, boolean playerType, long vid) {
		super(context);
		reportErrorDialogListener = l;
		mPlayerType = playerType;
		mVid = vid;
	}
	
	/**
	 * Maps the selected image back to its reason name by identity, e.g. crashImageView gives
	 * "crash"; returns an empty string if it matches none.
	 */
	private String getFeedbackContent() {
		String result = "";
		if (lastSelectedImage == canotPlayImageView) {
			result = "cannot_play";
		} else if (lastSelectedImage == crashImageView) {
			result = "crash";
		} else if (lastSelectedImage == badScreenImageView) {
			result = "bad_screen";
		} else if (lastSelectedImage == notSyncImageView) {
			result = "not_sync";
		} else if (lastSelectedImage == otherImageView) {
			result = "other_reason";
		}
		return result;
	}
	
	/**
	 * Uses the dialog's findViewById, so it only works after setContentView in onCreate. Clicks
	 * are attached to the row views, not to the images.
	 */
	private void initView() {
		reportErrorButton = (Button) findViewById(R.id.hd_switch_btn_report_error);
		btnCancel = (Button) findViewById(R.id.hd_switch_btn_cancel);
		canotPlayReason = findViewById(R.id.cannot_play);
		canotPlayImageView = (ImageView) findViewById(R.id.cantnot_play_image_view);
		crashReason = findViewById(R.id.crash);
		crashImageView = (ImageView) findViewById(R.id.crash_reason_image_view);
		badScreenReason = findViewById(R.id.bad_screen);
		badScreenImageView = (ImageView) findViewById(R.id.bad_screen_reason_image_view);
		notSyncReason = findViewById(R.id.not_sync);
		notSyncImageView = (ImageView) findViewById(R.id.not_sync_reason_image_view);
		otherReason = findViewById(R.id.other_reason);
		otherImageView = (ImageView) findViewById(R.id.other_reason_image_view);
		
		// Preselects the first reason to match the initial mErrorType of 1, so sending without a
		// choice reports cannot_play.
		lastSelectedImage = canotPlayImageView;
		lastSelectedImage.setBackgroundResource(R.drawable.radiobutton_selected);
		
		reportErrorButton.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);
		canotPlayReason.setOnClickListener(onClickListener);
		crashReason.setOnClickListener(onClickListener);
		badScreenReason.setOnClickListener(onClickListener);
		notSyncReason.setOnClickListener(onClickListener);
		otherReason.setOnClickListener(onClickListener);
	}
	
	final void sendFeedback() {
		String content = getFeedbackContent();
		// URLFactory combines the version code, device information, CPU information and reason
		// name into the request address.
		String url = URLFactory.getHardwareFeedback(SohuMediaPlayer.getInstance().getSohuPlayerVersionCode(), DeviceConstants.getInstance().getDeviceInfomation(), CPUInfo.getInstance().getInfomation(), content);
		
		AsyncDataLoaderParam postParam = new AsyncDataLoaderParam();
		// HttpGet parses the string as a URI, which rejects spaces, so each space is replaced,
		// e.g. "two words" becomes "two_words".
		url = url.replace(" ", "_");
		new StringBuilder("sendFeedback:").append(url);
		HttpGet get = new HttpGet(url);
		postParam.setRequest(get);
		postParam.setLoadMode(2);
		postParam.setDataType(HardwarePlayerUserSetting.class);
		// The response is parsed as HardwarePlayerUserSetting and delivered to a
		// FeedbackResultBinder tied to this dialog.
		FeedbackResultBinder handler = new FeedbackResultBinder(this);
		AsyncDataProvider.getData(postParam, handler);
	}
	
	/**
	 * 创建上报错误界面
	 * <p><b>Attention:</b>  注意上报错误的监听器的销毁逻辑</p>
	 * @param context Activity.this or mContext;
	 * @param playerType 当前播放类型
	 * @param l 上报错误的监听器，注意监听器的销毁逻辑
	 * @param vid 当前播放vid
	 */
	public static ReportErrorDialog show(Context context, boolean playerType, ReportErrorCallback l, long vid) {
		// Only builds the dialog; the caller must call show on the returned instance to display
		// it.
		ReportErrorDialog dialog = new ReportErrorDialog(context, l, playerType, vid);
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must come before initView, whose lookups search the dialog's content.
		View view = View.inflate(getContext(), R.layout.dialog_alert_report_error, null);
		setContentView(view);
		initView();
	}
}
