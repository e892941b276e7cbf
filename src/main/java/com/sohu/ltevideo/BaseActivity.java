package com.sohu.ltevideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.ltevideo.network.switcher.NetStateCallback;
import com.sohu.ltevideo.utils.Dialog3GAlertUtil;

/**
 * Base of the app's activities: a handler that holds the activity weakly and hands its messages
 * to handleMessageFromHandler, dialogs that are not shown on a finishing activity, and the 2G/3G
 * and CTWAP network prompts that a NetStateCallback waits on.
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends Activity {

	/**
	 * Dialog id of the 2G/3G prompt shown by showG3G2AlertDialog.
	 */
	static final int DIALOG_G3G2_ALERT = 2000;

	public Handler mHandler = new WeakActivityHandler(this);

	/**
	 * The callback of the 2G/3G prompt on screen; BaseActivityG3G2ResultListener passes the user's choice to
	 * its controller.
	 */
	NetStateCallback notifyG3G2Listener;

	/**
	 * Receives the messages sent to mHandler. Subclasses that send messages handle them here.
	 */
	public void handleMessageFromHandler(Message msg) {
	}

	protected void safeShowDialog(int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	/**
	 * Shows the 2G/3G prompt (dialog id type, DIALOG_G3G2_ALERT unless a subclass handles its
	 * own); the user's choice goes to callback's controller.
	 */
	public void showG3G2AlertDialog(int type, NetStateCallback callback) {
		if (isFinishing()) {
			return;
		}
		notifyG3G2Listener = callback;
		showDialog(type);
	}

	/**
	 * Tells the user that the CTWAP access point can't be used; callback's controller hears when
	 * the message is closed.
	 */
	public void showCTWAPAlertDialog(int type, NetStateCallback callback) {
		if (isFinishing()) {
			return;
		}
		AlertDialog dialog = DialogTools.getMessageDialog(this, getResources().getString(R.string.tips),
				getResources().getString(R.string.ctwapAlert), getResources().getString(R.string.ok), null, null);
		if (dialog != null) {
			dialog.setOnDismissListener(new CTWAPDialogDismissListener(callback));
			dialog.show();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == DIALOG_G3G2_ALERT) {
			return Dialog3GAlertUtil.G3G2Dialog.show(this, new BaseActivityG3G2ResultListener(this));
		}
		return super.onCreateDialog(id);
	}
}
