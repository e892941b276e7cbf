/*
 * Starts shares to WeChat and receives WeChat's callbacks in one activity. onCreate and
 * onNewIntent pass any intent extras to startShare. startShare checks that WeChat is installed,
 * registers the helper and lets the SDK handle the intent. If that did not finish the activity, it
 * shares a web page built from the bundle fields. onResp shows a result toast, onReq opens the
 * app's launcher activity, and onRestart with onResume close the activity when it returns to the
 * front after being stopped.
 */
package com.sohu.ltevideo.wxapi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.sohu.app.widgetHelper.ToastTools;
import com.sohu.ltevideo.R;
import com.sohu.ltevideo.utils.WeChatShareHelper;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG ="WXEntryActivity";
    /**
     * Created on the first share and kept, so later intents reuse one helper.
     */
    private WeChatShareHelper weixinShare;
    /**
     * Starts true and is cleared by onRestart; the following onResume then finishes the activity.
     * onDestroy sets it back.
     */
    private boolean isTopActivity = true;
    private ActivityManager activityManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 将标题栏去掉
        setContentView(R.layout.wx_entry);
        // Kept for onRestart, which reads the running task list from it.
        activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        
        Intent intent = getIntent();
        Bundle bundle = null;
        if(null != intent) {
        	bundle = intent.getExtras();
        }
        if(null != bundle) {
        	startShare(bundle);
        }
    }

    @Override
    protected void onDestroy() {
    	isTopActivity = true;
        super.onDestroy();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Required because startShare hands getIntent() to handleIntent; without it the SDK would
		// see the intent from onCreate instead of this new one.
		setIntent(intent);
		Bundle bundle = null;
        if(null != intent) {
        	bundle = intent.getExtras();
        }
        if(null != bundle) {
        	startShare(bundle);
        }
	}
	
	private void startShare(Bundle bundle) {
        if (weixinShare == null) {
            weixinShare = new WeChatShareHelper(getApplicationContext());
        }
        // Without WeChat nothing can be shared: the user is told so.
        if (!weixinShare.isWXAppInstalled()) {
            ToastTools.getToast(getApplicationContext(), R.string.weixin_not_installed).show();
            finish();
            return;
        }
        // Runs on every share; handleIntent dispatches callbacks to onReq and onResp of this
        // activity. Both finish it: an intent from WeChat starts no share of its own.
        weixinShare.register();
        weixinShare.handleIntent(getIntent(), this);
        // finish() marks the activity as finishing at once, so this detects that handleIntent ran
        // onReq or onResp and skips the share.
        if (isFinishing()) {
            return;
        }
        
        // set shareType, title and description
        int shareType = bundle.getInt("shareType");
        String shareWebUrl = bundle.getString("shareWebUrl");
        String shareDesc = bundle.getString("shareDesc");
        String sharePicUrl = bundle.getString("sharePicUrl");
        String shareTitle = bundle.getString("shareTitle");
        weixinShare.shareWebpage(shareType, shareWebUrl, shareDesc, sharePicUrl, shareTitle);
        
	}
	
	private void startSohuApp() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// With the launcher category, these flags open the app in its own task the way the home
		// screen would.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The leading dot expands to the package, so this names
		// com.sohu.ltevideo.FirstNavigationActivityGroup.
		ComponentName cn = ComponentName
				.unflattenFromString("com.sohu.ltevideo/.FirstNavigationActivityGroup");
		intent.setComponent(cn);
		startActivity(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		startSohuApp();
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		int resultMsg;
		// Codes other than auth denied, user cancel and OK all map to weixin_err_unknow.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			resultMsg = R.string.weixin_err_auth_error;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			resultMsg = R.string.weixin_err_user_cancel;
			break;
		case BaseResp.ErrCode.ERR_OK:
			resultMsg = R.string.share_success;
			break;
		default:
			resultMsg = R.string.weixin_err_unknow;
			break;
		}
		// The toast uses the application context, so it still appears after finish() closes the
		// activity.
		finish();
		ToastTools.getToast(getApplicationContext(), resultMsg).show();
	}
	
	protected void onRestart() {
        super.onRestart();
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        String packageName = runningTaskInfo.topActivity.getPackageName();
        // Any restart clears the flag, so the next onResume closes this activity instead of
        // leaving it on screen when the user comes back.
        isTopActivity = false;
    }

    protected void onResume() {
        super.onResume();
        if (!isTopActivity) {
            finish();
        }
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }
}
