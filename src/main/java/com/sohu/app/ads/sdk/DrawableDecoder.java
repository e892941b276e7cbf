/*
 * Decodes Base64 image text into a Drawable. Any exception during decoding or drawable
 * construction is printed and turns into a null result. A lazily created shared instance is also
 * offered, though the decoding method is static.
 */
package com.sohu.app.ads.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.sohu.app.ads.sdkcodec.Base64;

public final class DrawableDecoder {
	
	private static DrawableDecoder instance = null;
	
	/**
	 * The instance is created on first use without synchronization.
	 */
	public static DrawableDecoder getInstance(){
		if(instance == null){
			instance = new DrawableDecoder();
		}
		return instance;
	}

	/**
	 * String[Base64]转Drawable
	 * @param str Base64编码的图片数据
	 * @return Drawable，解码失败时为null
	 */
	public static Drawable toDrawable(String str){
		BitmapDrawable drawable = null;
		
		try{
			// The string's bytes are taken in the platform default charset. A null str throws here
			// and ends as a null result.
			byte[] decodeBytes = Base64.decode(str.getBytes());
			Bitmap bitmap = BitmapFactory.decodeByteArray(decodeBytes, 0, decodeBytes.length);
			drawable = new BitmapDrawable(bitmap); 
		}catch(Exception e){
			e.printStackTrace();
		}
		return drawable;
	}
}
