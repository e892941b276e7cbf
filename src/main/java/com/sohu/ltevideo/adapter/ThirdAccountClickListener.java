/*
 * Handles a click on a third-party account row. With no network it only shows a toast. A bound
 * account gets a confirmation dialog whose listener, UnbindDialogClickListener, sends the unbind
 * request. An unbound account starts ThirdLoginActivity with a bind URL built from the adapter's
 * passport, the provider and the device GID. The adapter, account and unbind-listener fields are
 * package-private so those helper classes can read them, and the one BindResultListener made in
 * the constructor is reused for every unbind request from this listener.
 */
package com.sohu.ltevideo.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.widgetHelper.DialogTools;
import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.ThirdLoginActivity;

final class ThirdAccountClickListener implements View.OnClickListener {
	final BindAccountListAdapter adapter;
	final ThirdAppAccountInfo account;
	final DataListener unbindListener;

	ThirdAccountClickListener(final BindAccountListAdapter adapter, final ThirdAppAccountInfo account) {
		this.adapter = adapter;
		this.account = account;

		this.unbindListener = new BindResultListener(this);
	}

	@Override
	public final void onClick(View v) {
		// check network
		if (NetTools.checkNetState(adapter.context) == 0) {
			ToastTools.getToast(adapter.context, R.string.check_network).show();
		} else {
			if (account.isBind()) {
				// 取消绑定
				String unbindPrefix = adapter.context.getString(R.string.unbind);
				String dialogTitle = unbindPrefix + account.getName();
				Dialog dialog = DialogTools.getMessageDialog(adapter.context, dialogTitle, adapter.context
						.getString(R.string.unbind_message), unbindPrefix, adapter.context
						.getString(R.string.task_cancel), new UnbindDialogClickListener(this));

				dialog.show();
			} else {
				// 绑定
				String url = URLFactory.getUserCenterThirdBindURL(adapter.passport, account.getProvider(),
						DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(adapter.context));
				Intent intent = new Intent(adapter.context, ThirdLoginActivity.class);
				intent.putExtra("provider", account.getProvider());
				intent.putExtra("appName", account.getName());
				// A screenSize below 2 picks the small login icon: 1 gives the small icon and 2
				// gives the large one.
				String iconUrl = (adapter.screenSize < 2) ? account.getIconLoginSmall()
						: account.getIconLoginLarge();
				intent.putExtra("icon_url", iconUrl);
				intent.putExtra("action", "bind");
				intent.putExtra("url", url);
				intent.addFlags(0x40000000);
				adapter.context.startActivityForResult(intent, 3);
			}
		}
	}
}
