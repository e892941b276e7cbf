/*
 * Turns a tap on a row of the operation list into a launch of the purchase screen. The row
 * position is passed as the quality index and the looked-up quality name as the title, and the
 * launch waits for a result under request code 2.
 */
package com.sohu.ltevideo.qos.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sohu.ltevideo.qos.QosMessageUtil;

final class OperationItemClickListener implements
		AdapterView.OnItemClickListener {
	private QoSOperation operation = null;

	OperationItemClickListener(QoSOperation operation) {
		this.operation = operation;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Row 0 shows no residual time in the operation list and starts nothing.
		if (0 != position) {
			String title = QosMessageUtil.getQualityName(operation, position);

			Intent intent = new Intent(operation, QoSBuy.class);
			QoSBuy.setnDataToIntent(intent, position, title);
			// 2 为购买界面的请求码
			operation.startActivityForResult(intent, 2);
		}

	}

}
