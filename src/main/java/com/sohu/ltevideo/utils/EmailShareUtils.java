/*
 * Shares a video title and link by email. It builds an HTML body from string resources and puts it
 * into an ACTION_SEND intent of type message/rfc822. It then looks for an activity that handles
 * that type and whose package name contains "email". If one is found, the send intent is pinned to
 * that package and shown through a chooser; otherwise a toast reports that no local email app was
 * found.
 */
package com.sohu.ltevideo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Html;
import android.text.TextUtils;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;

import java.util.List;

/**
 * 邮件分享工具类
 * 
 * 
 */
public final class EmailShareUtils {

	/**
	 * 邮件分享
	 * @param context 上下文
	 * @param title 标题
	 * @param url 视频链接
	 */
	public static void shareByEmail(Context context, String title, String url) {
		String emailMarker = "message/rfc822";
		// 主题
		String subject = context.getResources()
				.getString(R.string.share_subject, title);
		StringBuilder builder = new StringBuilder("");
		// With a null or empty url the link paragraph is left out, and an empty string fills that
		// slot of share_content_sms.
		if (!TextUtils.isEmpty(url)) {
			builder.append("<p><a href=\"").append(url).append("\">").append(url).append("</a></p>");
		}

		String html1 = context.getResources() .getString(R.string.share_content_sms, title, builder.toString());
		String html2 = context.getResources() .getString(R.string.share_content_sms2);
		StringBuilder html3 = new StringBuilder();
		html3.append("<html><head></head><body style=\"margin:0px; padding:0px;\">")
		        .append(html1)
		        .append("<a href=\"")
		        .append(html2)
		        .append("\">").append(html2).append("</a></br></br></body></html>");
		Intent it = new Intent(Intent.ACTION_SEND);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given Context is not an
		// Activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra(Intent.EXTRA_SUBJECT, subject);
		it.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(html3.toString()));
		new StringBuilder("html2.toString() :").append(html3.toString());
		it.setType(emailMarker);

		// 去查询是否有email应用
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setType(emailMarker);
		List<ResolveInfo> resolveInfos = context.getPackageManager()
		            .queryIntentActivities(intent, 0);
		String packageName = null;
		for (ResolveInfo resolveInfo : resolveInfos) {
			if (resolveInfo.activityInfo != null) {
				String tempPackageName = resolveInfo.activityInfo.packageName;
				if(tempPackageName == null || !tempPackageName.contains("email"))
					continue;
				// There is no break, so the last match in query order wins, and a match only needs
				// "email" anywhere in the package name.
				packageName = tempPackageName;
				
			}
		}

		// 如果有email应用,则使用它
		if (packageName != null) {
			it.setPackage(packageName);

			context.startActivity(Intent.createChooser(it, context
			        .getResources().getString(R.string.select_email_client)));

		} else { // 没有邮箱应用，提示用户
			ToastTools
			        .getToast(context,
			                context.getString(R.string.not_find_local_email))
			        .show();
		}
	}

}
