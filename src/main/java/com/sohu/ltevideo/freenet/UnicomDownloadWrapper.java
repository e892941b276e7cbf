package com.sohu.ltevideo.freenet;

import android.content.Context;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.entity.VideoDownload;
import com.sohu.ltevideo.receiver.NetWorkBroadCastReceiver;

/**
 * Hands an episode picked for download in the player's lists to its callback. On a 2G/3G network
 * with a China Unicom card the free-traffic order state is looked up first (once per run of the
 * app), and the callback hears whether the download runs on the ordered free traffic.
 */
public class UnicomDownloadWrapper {

	/**
	 * Gets the download to save and queue, the list row given to addTask, and whether the Unicom
	 * free traffic covers it.
	 */
	public interface UnicomDownloadCallBack {
		void onDownload(VideoDownload download, int position, boolean ordered);
	}

	private final Context mContext;
	private final UnicomDownloadCallBack mCallBack;

	public UnicomDownloadWrapper(Context context, UnicomDownloadCallBack callBack) {
		this.mContext = context;
		this.mCallBack = callBack;
	}

	public void addTask(VideoDownload download, int position) {
		if (download == null || mCallBack == null) {
			return;
		}
		boolean mobileNet = NetWorkBroadCastReceiver.currentNetStaus == 3
				|| NetWorkBroadCastReceiver.currentNetStaus == 4;
		if (mobileNet && NetTools.getImsiTypeIsUnicom(mContext)) {
			if (UnicomUtils.getInitUnicomTypeObservableIsInit(mContext)) {
				onUnicomTypeKnown(download, position);
			} else {
				UnicomUtils.initUnicomTypeObservable(mContext,
						new UnicomDownloadObserver(this, download, position));
			}
		} else {
			mCallBack.onDownload(download, position, false);
		}
	}

	/**
	 * Types 0 and 5 count as ordered, as on the download page.
	 */
	final void onUnicomTypeKnown(VideoDownload download, int position) {
		int unicomType = UnicomUtils.getUnicomType4DownloadOrPlay(mContext);
		mCallBack.onDownload(download, position, unicomType == 0 || unicomType == 5);
	}
}
