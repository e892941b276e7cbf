/*
 * Dialog that lets the user choose between two player modes for the video given by vid. show
 * stores the caller flag in a static field and displays a new dialog. onCreate inflates the
 * layout, marks the current mode and sends every click to one HDSwitchDialogClickListener, which
 * reads the package-private fields to log, notify the listener and dismiss.
 */
package com.sohu.ltevideo.play;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sohu.app.logsystem.Logger;
import com.sohu.app.logsystem.bean.UserActionLogItem;
import com.sohu.ltevideo.R;

public class HDSwitchDialog extends AlertDialog {

	/**
	 * Static, so it is shared by all instances and holds the value from the latest show call; the
	 * click listener reads it when logging.
	 */
	static boolean isFromDetailActivity = false;
	
	/** 
	 * 自定义 播放器规格切换对话框监听器
	 */
	HDSwitchDialogListener hdSwitchDialogListener;
	/**
	 * 当前播放的播放模式  0:硬解 其他：系统
	 */
	private int defaultMode;
	/**
	 * hd mode image
	 */
	ImageView hdImageView;
	/**
	 * system mode image
	 */
	ImageView systemImageView;
	/**
	 * 取消按钮
	 */
	private View btnCancel;
	/**
	 * 当前播放模式
	 */
	int mPlayerType;
	/**
	 * hd player mode
	 */
	View hdPlayerLine;
	/**
	 * system player mode
	 */
	private View systemPlayerLine;
	
	long mVid = -1;
	

	/**
	 * Built during field initialisation with this dialog; its handler only touches the views after
	 * onCreate has looked them up.
	 */
	private final View.OnClickListener onClickListener = new HDSwitchDialogClickListener(this);
	
	protected HDSwitchDialog(Context context, int theme) {
		super(context, theme);
	}

	protected HDSwitchDialog(Context context, HDSwitchDialogListener hdSwitchDialogListener, int defaultMode, long vid) {
		super(context);
		this.hdSwitchDialogListener = hdSwitchDialogListener;
		this.defaultMode = defaultMode;
		mVid = vid;
	}
	
	/**
	 * 针对切换按钮打点
	 * @param isPlayHD 为true时标识为21101，否则标识为21102
	 */
	private void sendLogItem(boolean isPlayHD) {
		UserActionLogItem item = new UserActionLogItem();
		item.setStartTime(String.valueOf(System.currentTimeMillis()));
		item.setActionId(isPlayHD ? 21101 : 21102);
		//0从专辑页点击或已加入播放列表视频切换,1列表页播放视频切换
		String extraInfo = "0";
		if (isFromDetailActivity) {
			extraInfo = "0";
		} else {
			extraInfo = "1";
		}
		item.setExtraInfo(extraInfo);
		Logger.log(item);
	}
	
	/**
	 * @param context
	 * @param defaultMode 当前播放行为  0 硬解，其他 系统
	 * @param fromDetailActivity 是否从详情页调用
	 * @param l 规格选择器监听器
	 * @param vid 当前播放vid
	 */
	public static void show(Context context, int defaultMode, boolean fromDetailActivity, HDSwitchDialogListener l, long vid) {
		HDSwitchDialog dialog = new HDSwitchDialog(context, l, defaultMode, vid);
		// Set before show, so the flag is in place before any click can be handled.
		isFromDetailActivity = fromDetailActivity;
		dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(getContext(), R.layout.dialog_alert_hd_switch, null);
		setContentView(view);
		btnCancel = view.findViewById(R.id.hd_switch_btn_cancel);
		hdImageView = (ImageView) view.findViewById(R.id.hd_mode_image_view);
		systemImageView = (ImageView) view.findViewById(R.id.system_mode_image_view);
		systemPlayerLine = view.findViewById(R.id.system_player_line);
		hdPlayerLine = view.findViewById(R.id.hd_player_line);
		
		hdPlayerLine.setOnClickListener(onClickListener);
		systemPlayerLine.setOnClickListener(onClickListener);
		btnCancel.setOnClickListener(onClickListener);
		hdImageView.setOnClickListener(onClickListener);
		systemImageView.setOnClickListener(onClickListener);
		
		// Mode 0 selects the hd row and records mPlayerType 1; any other mode selects the system
		// row and records 0. The cancel path logs this value.
		if (defaultMode == 0) {
			hdImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			mPlayerType = 1;
		} else {
			systemImageView.setBackgroundResource(R.drawable.radiobutton_selected);
			mPlayerType = 0;
		}
	}
	
}
