/*
 * Provides static entry points for HTTP string and image requests, each using a new HttpGetResult
 * per call. The getString overloads pass null for any missing listener, method or body and end in
 * the four-argument form. A null or blank URL skips the request, and so does a null view in the
 * view overloads. In those cases getString returns null and getBitmap does nothing.
 */
package com.sohu.app.net_medium;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sohu.common.net.image.ImageLoadCallback;
import com.sohu.common.net.async.HttpRequestTask;

import java.util.Map;

public class HttpRequestFactory {
    public static final String HTTP_POST = "POST";
    public static final String HTTP_GET = "GET";
    public static HttpRequestTask getString(final String url){
        return  getString(url,null);
    }

    public static HttpRequestTask getString(final String url,RequestListener requestlistener){
        return  getString(url,requestlistener,null);
    }

    public static HttpRequestTask getString(final String url,RequestListener requestlistener,String httpMethod){
    	return getString(url, requestlistener, httpMethod, null);
    }
    
    /**
     * Callers must check the result for null, which is returned when the URL is null or blank. The
     * listener is attached only when non-null. The body is sent only when non-empty, so an empty
     * array behaves like null and the body-less request is used.
     */
    public static HttpRequestTask getString(final String url,RequestListener requestlistener,String httpMethod, final byte[] coder) {
        HttpGetResult reqResult = null;
        if(url == null || "".equals(url.trim())) {
        	
        } else {
        	reqResult = new HttpGetResult();
        	if (requestlistener != null) {
        		reqResult.setOnRequestListener(requestlistener);
        	}
        	if(coder != null && coder.length > 0) {
        	    reqResult.getString(url, httpMethod, coder);
        	} else {
        	    reqResult.getString(url, httpMethod);
        	}
        }
        return reqResult;
    }

    /**
     * Only the URL is checked; imgLoadCallback is passed on as given.
     */
    public static void getBitmap(final String url, ImageLoadCallback imgLoadCallback){
        if(url==null||"".equals(url.trim())){
        }else{
            HttpGetResult httpGetResult=new HttpGetResult();
            httpGetResult.getBitmap(url, imgLoadCallback);
        }
    }

    public static void getBitmap(final String url,final View view){
        if(url==null||"".equals(url.trim())||view==null){
        }else{
        	HttpGetResult httpGetResult=new HttpGetResult();
            httpGetResult.getBitmap(url,view);
        }
    }
    
    /**
     * Like the view overload, but also passes imageViewCache to HttpGetResult; the cache itself is
     * not checked for null.
     */
    public static void getBitmap(final String url, final Map<String, Drawable> imageViewCache, final View view){
    	if(url==null||"".equals(url.trim())||view==null){
    	}else{
    		HttpGetResult httpGetResult=new HttpGetResult();
    		httpGetResult.getBitmap(url, imageViewCache, view);
    	}
    }
}
