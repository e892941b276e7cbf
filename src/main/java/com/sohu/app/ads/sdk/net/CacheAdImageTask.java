/*
 * Downloads an ad image, decodes it, and caches it as a PNG in the app's cache directory under a
 * name derived from the image URL. It then records the click-through, exposure URLs, image URL and
 * current time through StartPictureDao. A failed download, decode or write ends the run without
 * saving a record.
 */
package com.sohu.app.ads.sdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sohu.app.ads.sdk.log.YPLog;
import com.sohu.app.ads.sdk.model.AdCommon;
import com.sohu.app.ads.sdk.model.CacheRecord;
import com.sohu.app.ads.sdk.storage.StartPictureDao;
import com.sohu.app.ads.sdk.util.FileDownloader;
import com.sohu.app.ads.sdk.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CacheAdImageTask implements Runnable{

	private Context context = null;
	private AdCommon ad = null;
	
	public CacheAdImageTask(Context context,AdCommon ad){
		this.context = context;
		this.ad = ad;
	}
	
	@Override
	public final void run() {
		InputStream is = FileDownloader.openStream(ad.getImageUrl(), null);
		if(is != null){
		  // The stream is closed right after decoding because the bitmap is then held fully in
		  // memory.
		  Bitmap bitmap = BitmapFactory.decodeStream(is);
			try {
	      is.close();
      } catch (IOException e1) {
	      e1.printStackTrace();
      }
			if(bitmap != null){
				String fileName = ad.getImageUrl();
				fileName = StringUtils.toFileName(fileName);
				File cacheFile = new File(context.getCacheDir(),fileName);
				// An existing file for the same URL is removed first so the new image replaces it.
				if(cacheFile.exists()){
					cacheFile.delete();
				}
				try {
	        FileOutputStream fos = new FileOutputStream(cacheFile);
	        //写入缓存文件
	        boolean written = bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
	        fos.flush();
	        fos.close();
	        // When compress reports failure the file is deleted so no unusable image stays cached.
	        if(!written){
	        	cacheFile.delete();
	        	return;
	        }
        } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        return;
        } catch (IOException e) {
	        e.printStackTrace();
	        cacheFile.delete();
	        return;
        }
        //写入监控信息到数据库
        StringBuilder expoInfo = new StringBuilder();
        for(String ex : ad.getExposeUrls()){
        	// Each exposure URL is followed by '@', so "a" and "b" give "a@b@".
        	expoInfo.append(ex).append("@");
        }
        StartPictureDao.getInstance(context);
        // The record is saved only after the file above was written.
        StartPictureDao.saveStartPicture(new CacheRecord(ad.getClickThrough(),expoInfo.toString(),ad.getImageUrl(),
        		String.valueOf(System.currentTimeMillis())));
			}else{
				YPLog.i("Bitmap decode error...");
			}
		}
	}

}
