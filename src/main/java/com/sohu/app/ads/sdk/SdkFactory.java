package com.sohu.app.ads.sdk;

import android.content.Context;
import android.util.Log;

import com.sohu.app.ads.sdk.core.AdManager;
import com.sohu.app.ads.sdk.exception.SdkException;
import com.sohu.app.ads.sdk.iterface.ILoader;

/**
 * 构造广告SDK的工厂类
 * @see AdManager
 */
public class SdkFactory {

	private static SdkFactory instance = null;

	private SdkFactory(){}

	/**
	 * Creates the shared instance on the first call only; the SDK version is logged on every call,
	 * not just the first.
	 */
	public static SdkFactory getInstance(){
		if(instance == null){
			instance = new SdkFactory();
		}

		Log.i("version", "Adverst SDK Version:" + "4.0.8" );

		return instance;
	}

	/**
	 * 创建ILoader实体
	 * @param context 上下文
	 * @return ILoader实体
	 * @throws SdkException 创建失败，可capture此异常
	 * @see Context
	 * @see ILoader
	 * @see SdkException
	 */
	public ILoader createAdsLoader(Context context) throws SdkException{
		
		// Each call builds a new AdManager, and the factory keeps no reference to it.
		return new AdManager(context);
	}
}
