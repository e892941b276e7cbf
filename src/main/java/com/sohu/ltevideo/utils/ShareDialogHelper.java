package com.sohu.ltevideo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sohu.app.DataProvider;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.UserConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.entity.SohuUser;
import com.sohu.app.entity.ThirdAppAccountInfo;
import com.sohu.app.mobile.detail.AbsVideo;
import com.sohu.common.util.TimeStampService;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.ShareActivity;
import com.sohu.ltevideo.listener.WeakHandlerDataListener;
import com.sohu.ltevideo.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share dialog of the player screens: lists the third-party sites the video can be shared to and
 * opens ShareActivity for the one picked, with the video, its title and its share url as text.
 * After the sites come e-mail (EmailShareUtils) and WeChat in each scene (WXEntryActivity).
 * An own account first loads which sites it has bound (replies through AppMessageHandler), other
 * logins only the site list (ThirdAppAccountDataListener).
 */
public class ShareDialogHelper {

	final Activity activity;
	final AbsVideo video;
	final String title;
	final String shareUrl;
	private Dialog dialog;

	ShareTargetAdapter shareAdapter;
	/** Providers the own account has bound; null until the bind list has arrived. */
	ArrayList<String> bindProviders;

	private final Handler handler = new AppMessageHandler(this);

	public ShareDialogHelper(Activity activity, AbsVideo video, String title, String shareUrl) {
		this.activity = activity;
		this.video = video;
		this.title = title;
		this.shareUrl = shareUrl;
	}

	/**
	 * Builds the dialog and starts loading the share sites into it.
	 */
	public void prepare() {
		SohuUser user = UserConstants.getInstance().getUser();
		shareAdapter = new ShareTargetAdapter(activity, user == null ? null : user.getProvider());
		dialog = new AlertDialog.Builder(activity).setTitle(R.string.share)
				.setAdapter(shareAdapter, new ShareTargetClickListener(this))
				.setNegativeButton(R.string.cancel, null).create();
		if (video != null && !TextUtils.isEmpty(video.getHorBigPic())) {
			// WeChatShareHelper takes the thumb from the image cache that DataLoadTask fills.
			new Thread(new DataLoadTask(DataProvider.getInstance(), video.getHorBigPic())).start();
		}
		if (user != null && "sohu".equals(user.getProvider())) {
			String url = URLFactory.getUserCenterThirdBindListURL(user.getPassport(),
					DeviceConstants.getInstance().getmGID(), TimeStampService.buildTimeStampParams(activity));
			DataProvider.getInstance().getDataWithContext(activity, url,
					new WeakHandlerDataListener(new WeakReference<Handler>(handler), 0), 18);
		} else {
			loadProviderList();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	final void loadProviderList() {
		String url = URLFactory.getUserCenterThirdProviderListURL(DeviceConstants.getInstance().getmGID(),
				TimeStampService.buildTimeStampParams(activity));
		DataProvider.getInstance().getDataWithContext(activity, url, new ThirdAppAccountDataListener(this), 18);
	}

	/**
	 * Opens ShareActivity to share the video to the site at position, or shares it by e-mail or to
	 * WeChat from the entries after the sites.
	 */
	final void share(int position) {
		int own = position - shareAdapter.getSiteCount();
		if (own == 0) {
			EmailShareUtils.shareByEmail(activity, title, shareUrl);
			return;
		}
		if (own > 0) {
			shareToWeixin(own == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
			return;
		}
		ThirdAppAccountInfo target = shareAdapter.getItem(position);
		String text = TextUtils.isEmpty(shareUrl) ? title
				: activity.getString(R.string.share_content_sms, title, shareUrl);
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra(ShareActivity.INTENT_EXTRA_FROM, ShareActivity.FROM_TYPE_SHARE);
		intent.putExtra(ShareActivity.INTENT_EXTRA_CONTENT, text);
		intent.putExtra(ShareActivity.INTENT_EXTRA_PROVIDER, target.getProvider());
		intent.putExtra(ShareActivity.INTENT_EXTRA_VIDEO, video);
		activity.startActivity(intent);
	}

	/**
	 * Opens WXEntryActivity to share the video's page to WeChat in scene.
	 */
	final void shareToWeixin(int scene) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("shareType", scene);
		intent.putExtra("shareWebUrl", shareUrl);
		intent.putExtra("shareDesc", video == null ? null : video.getDesc());
		intent.putExtra("sharePicUrl", video == null ? null : video.getHorBigPic());
		intent.putExtra("shareTitle", title);
		activity.startActivity(intent);
	}

	/**
	 * The bind list of an own account arrived (message 20000): keep its providers, then load the
	 * site list, whose entries are marked bound from them.
	 */
	static void handleShareMessage(ShareDialogHelper page, Message message) {
		DataProvider.DataHolder holder = (DataProvider.DataHolder) message.obj;
		if (holder != null && holder.mData instanceof String) {
			try {
				page.bindProviders = ThirdAppAccountInfo.BindResultConvert(new JSONObject((String) holder.mData));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		page.loadProviderList();
	}

	/**
	 * The bind list could not be loaded (message 20001, obj the error code).
	 */
	static void handleOtherMessage(Message message) {
		new StringBuilder("share bind list failed, error ").append(message.obj);
	}

	/**
	 * The share sites, shown by name, then the app's own share paths.
	 */
	static final class ShareTargetAdapter extends BaseAdapter {
		/** The entries after the sites: e-mail, then WeChat's scenes. */
		private static final int[] OWN_TARGETS = { R.string.share_email, R.string.share_weixin_session,
				R.string.share_weixin_timeline };
		private final Activity context;
		private final String loginProvider;
		private final List<ThirdAppAccountInfo> accounts = new ArrayList<ThirdAppAccountInfo>();

		ShareTargetAdapter(Activity context, String loginProvider) {
			this.context = context;
			this.loginProvider = loginProvider;
		}

		/** Provider of the logged-in account, null without a login. */
		String getLoginProvider() {
			return loginProvider;
		}

		int getSiteCount() {
			return accounts.size();
		}

		void add2ThirdAppList(List<ThirdAppAccountInfo> list) {
			accounts.addAll(list);
		}

		@Override
		public int getCount() {
			return accounts.size() + OWN_TARGETS.length;
		}

		/** The site at position; null for the own entries after the sites. */
		@Override
		public ThirdAppAccountInfo getItem(int position) {
			return position < accounts.size() ? accounts.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(position < accounts.size()
					? getItem(position).getName() : context.getString(OWN_TARGETS[position - accounts.size()]));
			return convertView;
		}
	}
}
