/*
 * Sends two startup requests through DataProvider's OpenAPI call. initUserIpLimit fetches the
 * user's IP limit and stores it on the application object. initBDStat gathers device and network
 * details from DeviceConstants and the connectivity service, builds a statistics URL with
 * URLFactory, and sends it without using the response. Both return at once on a null context, and
 * neither acts on failure, because onNoData is empty.
 */
package com.sohu.app.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.reflect.TypeToken;
import com.sohu.app.DataProvider;
import com.sohu.app.DataProvider.DataHolder;
import com.sohu.app.DataProvider.DataListener;
import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.app.constants.DeviceConstants;
import com.sohu.app.constants.url.URLFactory;
import com.sohu.app.mobile.MobileApplication;
import com.sohu.app.openapi.entity.CommonStatusResponse;
import com.sohu.app.openapi.entity.OpenAPIResponse;
import com.sohu.app.openapi.entity.UserLimit;

public class UserUtil {
    private static final String TAG = "UserUtil";
	
	public static void initUserIpLimit(final Context context) {
	    if (context == null) {
	        return;
	    }

		String ipLimitUrl = URLFactory.getUserIpLimit();
		DataProvider.getInstance().getOpenAPIDataWithContext(context, ipLimitUrl, new DataListener() {
			@Override
			public void onDataReady(DataHolder h) {
				// The cast below assumes mParsedObject holds the UserLimit parsed through the
				// TypeToken given as the last argument. The context cast requires the caller to
				// pass the MobileApplication instance; any other Context throws ClassCastException
				// inside this callback.
				if(h != null && h.mParsedObject != null) {
					UserLimit userLimit = (UserLimit) h.mParsedObject;
					((MobileApplication)context).setUserIpLimit(userLimit.getIplimit());
				}
			}
			
			@Override
			public void onNoData(int statusCode) {
			}
		}, new TypeToken<OpenAPIResponse<UserLimit>>(){}.getType(), false);
	}
	public static void initBDStat(final Context context) {
		
	    if (context == null) {
	        return;
	    }
		String uid = DeviceConstants.getInstance().getmUID();
		String oldUid = DeviceConstants.getInstance().getOldUid(context);
		String genType = DeviceConstants.getInstance().getGenType() + "";
		int netType = NetTools.checkNetState(context);
		// Stays "WiFi" unless the mobile network reports non-blank extra info, which replaces it
		// in lower case.
		String netInfo = "WiFi";
		
		String deviceName = "";
        String resolution = "";
        String hasSIM = "";
        
		String netInfoClass = "";
		// Reduces NetTools' state to two values: 1 stays 1, and every other value becomes 2.
		switch (netType) {
		case 1:
			netType = 1;
			break;

		default:
			netType = 2;
			break;
		}

		// 如果是2G 和 3G 网络时,判断是 cmwap,还是 cmnet, 以及联通的对应网络
		ConnectivityManager cm;
		cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// The mobile network info is read whatever netType is, so it can replace "WiFi" even
			// when netType is 1.
			NetworkInfo netWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (netWorkInfo != null) {
				netInfoClass = netWorkInfo.getExtraInfo();
				if (netInfoClass != null && "".equals(netInfoClass.trim()) == false) {
					netInfo = netInfoClass.toLowerCase();
				}
			}
		}
		
		String brand = DeviceConstants.getInstance().mPID;
		// A null or blank product id is sent as an empty string.
		if (brand != null && "".equals(brand.trim()) == false) {
			brand = DeviceConstants.getInstance().mPID;
		} else {
			brand = "";
		}
		if(DeviceConstants.getInstance().mDeviceName!=null&&!"".equals(DeviceConstants.getInstance().mDeviceName.trim())){
			// Spaces are removed from the device name; a null or blank name is sent as "".
			deviceName=DeviceConstants.getInstance().mDeviceName.replaceAll(" ", "");
		}
		// Width and height joined by "*"; for example, 720 and 1280 give "720*1280".
		resolution=DeviceConstants.getInstance().mScreenWidth+"*"+DeviceConstants.getInstance().mScreenHeight;
		
		hasSIM=DeviceConstants.getInstance().mHasSim;
        String startBd=URLFactory.getBDStat(uid, oldUid, genType, netType+"", netInfo, brand,deviceName,resolution,hasSIM);
        String msgInit = "App start, initBdstat:" + startBd;
        // Both callbacks are empty, so this call only sends the statistics URL and ignores the
        // result.
        DataProvider.getInstance().getOpenAPIDataWithContext(context, startBd,new DataListener() {
			
			@Override
			public void onNoData(int statusCode) {
			}
			
			@Override
			public void onDataReady(DataHolder h) {
			}
		}, new TypeToken<OpenAPIResponse<CommonStatusResponse>>(){}.getType(), false);
	}
}
