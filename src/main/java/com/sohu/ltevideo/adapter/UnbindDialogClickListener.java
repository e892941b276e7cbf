/*
 * Runs when the unbind dialog's button is pressed. It builds the unbind URL with a fresh
 * timestamp, requests it through DataProvider with the owner's shared BindResultListener, then
 * dismisses the dialog. The which argument is not checked, so any button using this listener sends
 * the request.
 */
package com.sohu.ltevideo.adapter;

import android.content.DialogInterface;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.common.util.TimeStampService;

final class UnbindDialogClickListener implements DialogInterface.OnClickListener {
	private ThirdAccountClickListener owner;

	UnbindDialogClickListener(final ThirdAccountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// url请求构造
		String url = URLFactory.getUserCenterThirdUnBindURL(owner.adapter.passport, owner.account.getProvider(),
				DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(owner.adapter.context));
		// 发送取消绑定请求
		DataProvider.getInstance().getDataWithContext(owner.adapter.context, url, owner.unbindListener, 18);

		dialog.dismiss();
	}
}
