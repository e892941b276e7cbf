/*
 * Builds the app's confirmation and error dialogs from string resources and hands all button
 * events to the caller's DialogOnClickListener. Every method reads its texts through the given
 * Context, and each call makes a new Dialog with no state kept between calls. Most methods go
 * through DialogTools.getMessageDialog with a title, a message and up to three button labels, then
 * call setCancelable(false) so the dialog cannot be dismissed with the back key. The exit and
 * episode-change dialogs go through DialogTools.dialogCustom with the app logo instead, and are
 * returned without changing cancelability.
 */
package com.sohu.ltevideo.utils;

import android.app.Dialog;
import android.content.Context;

import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.DialogTools.DialogOnClickListener;
import com.sohu.ltevideo.R;

/**
 * 生成各种dialog
 * 
 * 
 */
public final class DialogFactory {

	/**
	 * 确定退出dialog
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createConfirmExitDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;
		String message = context.getString(R.string.confirm_exit);
		String positiveBtnTxt = context.getString(R.string.yes);
		String nativeBtnTxt = context.getString(R.string.no);
		// Passes the message with the logo icon and the yes and no strings; the fourth and sixth
		// arguments are null here and in both episode-change dialogs, so only a positive and a
		// negative label are supplied.
		dialog = DialogTools.dialogCustom(context, message, R.drawable.logo_icon, null,
				positiveBtnTxt, null, nativeBtnTxt, listener);
		return dialog;
	}

	/**
	 * 生成一个外部自定义文字的对话框
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            提示内容
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createMessageDialog(Context context, String message,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		// Unlike the fixed-text dialogs below, the message comes from the caller, while the title
		// and button labels still come from resources.
		String title = context.getString(R.string.sorry);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		String neutralBtnTxt = context.getString(R.string.good_voice_next);
		// This is the only getMessageDialog call in this class with a non-null fifth argument, so
		// this dialog gets a third label (good_voice_next) besides try-again and cancel, and the
		// listener must handle three outcomes.
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, neutralBtnTxt, nativeBtnTxt, listener);

		// setCancelable(false) stops the back key from closing the dialog, so the user leaves it
		// through a button and the listener sees the choice; the same call follows every
		// getMessageDialog call below.
		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 播放m3u8错误,重试
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createM3u8ErrorDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Same shape as createTryAgainDialog; only the message resource, error_try_again_m3u8,
		// differs.
		String message = context.getString(R.string.error_try_again_m3u8);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * 播放出错,重试
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createTryAgainDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Generic playback error text with try-again and cancel labels and a null fifth argument,
		// so no neutral label.
		String message = context.getString(R.string.error_try_again);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 网络出错,重试
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createNetErrorDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Same shape as createTryAgainDialog, with the error_try_again_net message.
		String message = context.getString(R.string.error_try_again_net);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 文件读取失败,重试
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createFileReadFailDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Same shape as createTryAgainDialog, with the file_read_fail message.
		String message = context.getString(R.string.file_read_fail);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 网络播放出错,可去设置检查网络或退出
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createNetworkPlayErrorDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		// Unlike the other error dialogs, the title is check_network rather than sorry, and the
		// labels are settings and exit, so the listener's positive and negative cases mean those
		// two actions instead of retry and cancel.
		String title = context.getString(R.string.check_network);
		String message = context.getString(R.string.network_play_error);
		String positiveBtnTxt = context.getString(R.string.settings);
		String nativeBtnTxt = context.getString(R.string.exit);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 信息获取失败,重试
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createInfoFailDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Same shape as createTryAgainDialog, with the getinfofail_try_again message.
		String message = context.getString(R.string.getinfofail_try_again);
		String positiveBtnTxt = context.getString(R.string.tryagain);
		String nativeBtnTxt = context.getString(R.string.cancel);
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 只支持普清版
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createLowDefinitionDialog(Context context,
			DialogOnClickListener listener) {

		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		String message = context.getString(R.string.only_support_low_definition);
		String positiveBtnTxt = context.getString(R.string.ok);
		// No negative label is passed, so ok is the only label supplied;
		// createHighDefinitionOnlyDialog and createPlayInfoFailDialog use this same single-label
		// shape.
		String nativeBtnTxt = null;
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;

	}

	/**
	 * 播放失败,不支持仅高清版播放
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createHighDefinitionOnlyDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		String message = context
				.getString(R.string.no_support_only_high_definition);
		// The single label here carries the exit text rather than ok, so the positive callback
		// stands for leaving.
		String positiveBtnTxt = context.getString(R.string.exit);
		String nativeBtnTxt = null;
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 播放信息获取失败dialog
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createPlayInfoFailDialog(Context context,
			DialogOnClickListener listener) {
		Dialog dialog = null;

		String title = context.getString(R.string.sorry);
		// Same single-label shape as createLowDefinitionDialog, with the getplayinfofail message.
		String message = context.getString(R.string.getplayinfofail);
		String positiveBtnTxt = context.getString(R.string.ok);
		String nativeBtnTxt = null;
		dialog = DialogTools.getMessageDialog(context, title, message,
				positiveBtnTxt, null, nativeBtnTxt, listener);

		dialog.setCancelable(false);

		return dialog;
	}

	/**
	 * 更换集数,播放下一集
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createNextJiDialog(Context context,
			DialogOnClickListener listener) {

		// The message is the ifchangeji text directly followed by nextji with no separator added;
		// context.getResources().getString returns the same strings as the context.getString calls
		// above.
		return DialogTools.dialogCustom(
				context,
				context.getString(R.string.ifchangeji)
						+ context.getString(R.string.nextji),
				R.drawable.logo_icon, null, context.getResources().getString(
						R.string.yes), null, context.getResources().getString(
						R.string.no), listener);

	}

	/**
	 * 更换集数,播放上一集
	 * 
	 * @param context
	 *            上下文
	 * @param listener
	 *            dialog事件的回调接口
	 * @return Dialog
	 */
	public static Dialog createPreJiDialog(Context context,
			DialogOnClickListener listener) {

		// Mirrors createNextJiDialog, appending preji instead of nextji.
		return DialogTools.dialogCustom(
				context,
				context.getString(R.string.ifchangeji)
						+ context.getString(R.string.preji),
				R.drawable.logo_icon, null, context.getResources().getString(
						R.string.yes), null, context.getResources().getString(
						R.string.no), listener);

	}

}
