/*
 * Extends the generic download task with a free-data path. When the stored user state passes
 * isUnicomChinaValid and NetTools.network_current is 3 or 4, the task asks a server for an
 * alternative URL and downloads from it instead of the original one. initParams computes the
 * eligibility flag, and initDownloadURLs uses it to pick finalDownloadURL. canDownload then
 * compares finalDownloadURL with the URL that the current network code calls for, and on a
 * mismatch it raises the inherited shouldChangDownloadURL flag instead of allowing the download.
 */
package com.sohu.app.download.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.dataloader.AsyncDataLoaderParam;
import com.sohu.app.dataloader.DataLoader;
import com.sohu.app.dataloader.DataLoader.RequestData;
import com.sohu.app.dataloader.DataParser;
import com.sohu.app.openapi.entity.UnicomChinaSwitch;
import com.sohu.app.play.unicom.CommonUnicomUtils;
import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;
import com.sohu.ltevideo.freenet.ResponseFreePlay;

public class VideoDownloadTask extends DownloadTask {
	public final static String TAG = "VideoDownloadTask";
	/**
	 * Set in initParams; until then it stays false, so initDownloadURLs and canDownload treat the
	 * user as ineligible.
	 */
	protected boolean isUnicomChinaValid = false;

	/**
	 *  mobileType : 101 为联通用户,100：初始值<br>
	 *  mobileTime : 获取用户是否为联通的时间<br>
	 *  orderState : 用户免流量业务订购状态,1001: 开通中,1002:已开通,1000 :初始值
	 *  
	 */
	public static boolean isUnicomChinaValid(Context context) {
		//中国联通可以切换开关
		boolean unicomChinaSwitchOpen = UnicomChinaSwitch.FREE_FLOW == 1 ? true
				: false;
		
		// With the switch off, the method skips the preferences entirely and returns false.
		if (unicomChinaSwitchOpen){
			int mobileType = 100;
			long mobileTime = 0;
			int orderState = 1000;
			
			String number = "";
			
			// Reads the same preference file and keys as requestFreeURL. The fallback values are
			// the initial values listed in the Javadoc, and each of them fails the checks below.
			SharedPreferences shared = context.getSharedPreferences("freetnet_user", Context.MODE_PRIVATE);
			if (shared != null) {
				mobileType = shared.getInt("mobileType", 100);
				mobileTime = shared.getLong("mobileTime", 0);
				orderState = shared.getInt("orderState", 1000);
				number = shared.getString("mobileNumber", "");
				
				// All four conditions must hold. For example, mobileType 101 with orderState 1002
				// and a valid mobileTime still returns false when mobileNumber is "  ", because
				// the number is trimmed first.
				return mobileType == 101
						&& CommonUnicomUtils.isMobileTimeValid(mobileTime)
						&& (orderState == 1001 || orderState == 1002)
						&& (number != null && !"".equals(number.trim()));
			}
			
	}
	
	return false;
		
	}
	
	
	/**
	 * Returns the given url unchanged when mobileType is not 101 or the switch is off. When the
	 * request or parsing throws (a null parse result too, through getUrl) it returns null: no free
	 * URL.
	 */
	private String requestFreeURL(String url,String videoTitle){
		//中国联通可以切换开关
		boolean unicomChinaSwitchOpen = UnicomChinaSwitch.FREE_FLOW == 1 ? true
				: false;
		
		String phoneNum = null;
		int mobileType = 100;
		SharedPreferences shared = getContext().getSharedPreferences("freetnet_user", Context.MODE_PRIVATE);
		if (shared != null) {
			mobileType = shared.getInt("mobileType", 100);
			phoneNum = shared.getString("mobileNumber", "");	
			
			try {
				// A request is made only when mobileType is 101 and the switch is open. Any other
				// combination falls through to returning the original url.
				if(mobileType == 101){
					if(unicomChinaSwitchOpen){
						String path = URLFactory.getFreePlayUrl4UnicomChina(url, phoneNum,videoTitle);
						
						byte[] byteData;

						byteData = DataLoader.synchronizeDownloadData(new RequestData(path, "GET", null), 1);
						AsyncDataLoaderParam asyncDataLoaderParam = new AsyncDataLoaderParam();
						asyncDataLoaderParam.setDataType(ResponseFreePlay.class);
						
						ResponseFreePlay obj = (ResponseFreePlay) DataParser.parseData(asyncDataLoaderParam, byteData);
						
						// If the parser returns null, this line throws; the catch below handles it
						// and the method returns null.
						String resulturl = obj.getUrl();
						
						return resulturl;
					}
				}
			} catch (Exception e) {
				// 请求失败时没有免流量地址
				return null;
			}
		}

		return url;
		
	}
	
	@Override
	protected boolean canDownload(Context context) {
		boolean canDownload = false;
		// Codes 3 and 4 use the free URL when the user is eligible, codes 0 and -1 never allow a
		// download, and every other code uses the original URL.
		if (NetTools.network_current == 3 ||
				 NetTools.network_current == 4){
			if(!isUnicomChinaValid) {
				// For ineligible users on codes 3 or 4, the answer depends only on what
				// SettingsSharedpreferenceTools.isOpenG3G2 returns.
				canDownload = SettingsSharedpreferenceTools.isOpenG3G2();
			}else{
				// A blank or differing finalDownloadURL only sets shouldChangDownloadURL and
				// leaves the result false. This class never clears the flag.
				if(finalDownloadURL == null || "".equals(finalDownloadURL.trim()) || !finalDownloadURL.equals(freeUnicomDwonloadURL)){//finalDownloadURL 有值且等于 freeUnicomDwonloadURL 时才可直接下载，否则需要更换下载地址
					shouldChangDownloadURL = true;
				}else{
					canDownload = true;
				}
			}
		}else if(NetTools.network_current == 0
				|| NetTools.network_current == -1){
			//此时不能下载
			canDownload = false;
		}else{
			if(!isUnicomChinaValid){
				canDownload = true;
			}
			else{
				if(finalDownloadURL == null || "".equals(finalDownloadURL.trim()) || !finalDownloadURL.equals(originalDownloadURL)){//finalDownloadURL 有值且等于 originalDownloadURL 时才可直接下载，否则需要更换下载地址
					shouldChangDownloadURL = true;
				}else{
					canDownload = true;
				}
			}
		}
		
		return canDownload;
	}
	
	@Override
	public String getFreeUnicomDwonloadURL() {
		// The result is cached once non-blank; a failed request leaves null, so later calls ask
		// again.
		if(freeUnicomDwonloadURL == null || "".equals(freeUnicomDwonloadURL.trim())){
			freeUnicomDwonloadURL = requestFreeURL(super.getOriginalDownloadURL(),getVideoTitle());
		}
		
		
		return freeUnicomDwonloadURL;
	}

	@Override
	protected void initParams() {
		super.initParams();
		// Computed once at this point, so later changes to the stored user state are not seen by
		// this task until initParams runs again.
		isUnicomChinaValid = isUnicomChinaValid(getContext());
	}

	@Override
	protected void initDownloadURLs() {
		originalDownloadURL = getOriginalDownloadURL();
		
		// If the free URL request fails, finalDownloadURL becomes null, and canDownload on codes 3
		// or 4 then flags a URL change instead of downloading.
		if(isUnicomChinaValid && (NetTools.network_current == 3 ||
				NetTools.network_current == 4)){
			freeUnicomDwonloadURL = getFreeUnicomDwonloadURL();
			finalDownloadURL = freeUnicomDwonloadURL;
		}else{
			finalDownloadURL = originalDownloadURL;
		}
	}
	
}
