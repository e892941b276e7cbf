/*
 * Fetches one URL and hands the body back as text to a RequestListener or, decoded as a picture,
 * to an ImageLoadCallback, a view and an optional cache. The getString and getBitmap calls store
 * the target and call start. The base task then calls requestUrl or requestWithData, which both go
 * through fetch and toResult, and onPostExecute delivers the result. The image flag, set only by
 * loadImage, decides both how the bytes are converted and which delivery branch runs.
 */
package com.sohu.app.net_medium;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.sohu.common.net.async.HttpRequestTask;
import com.sohu.common.net.image.ImageLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * One request of {@link HttpRequestFactory}: a text (GET, or POST of the given bytes) for a
 * RequestListener, or a picture for an ImageLoadCallback or a view. Results arrive on the thread
 * that started the request.
 */
public class HttpGetResult extends HttpRequestTask {
	private RequestListener requestListener;
	private boolean image;
	private ImageLoadCallback imageCallback;
	private View view;
	private Map<String, Drawable> imageCache;

	public HttpGetResult() {
		super("RequestTask");
	}

	public void setOnRequestListener(RequestListener listener) {
		this.requestListener = listener;
	}

	public void getString(String url, String httpMethod) {
		getString(url, httpMethod, null);
	}

	public void getString(String url, String httpMethod, byte[] postData) {
		setUrl(url);
		setHttpMethod(httpMethod);
		setPostData(postData);
		start();
	}

	public void getBitmap(String url, ImageLoadCallback callback) {
		this.imageCallback = callback;
		loadImage(url);
	}

	public void getBitmap(String url, View view) {
		this.view = view;
		loadImage(url);
	}

	public void getBitmap(String url, Map<String, Drawable> imageViewCache, View view) {
		this.imageCache = imageViewCache;
		this.view = view;
		loadImage(url);
	}

	private void loadImage(String url) {
		// Must be set before start, because toResult and onPostExecute both read it to choose
		// between text and picture handling.
		image = true;
		setUrl(url);
		start();
	}

	@Override
	protected Object requestUrl(String url) {
		return toResult(fetch(url, null));
	}

	@Override
	protected Object requestWithData(String url, byte[] postData) {
		return toResult(fetch(url, postData));
	}

	@SuppressWarnings("deprecation")
	private Object toResult(byte[] body) {
		// A null body stands for any failure in fetch, so listeners and callbacks get null rather
		// than an exception.
		if (body == null) {
			return null;
		}
		if (!image) {
			return new String(body);
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
		// decodeByteArray gives null for bytes that are not a picture, so a non-image body is
		// reported just like a failed request.
		return bitmap == null ? null : new BitmapDrawable(bitmap);
	}

	private byte[] fetch(String url, byte[] postData) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(15000);
			// Any non-null postData forces POST whatever method was set; an empty array still
			// sends a POST with no body.
			if (postData != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(postData);
				out.close();
			} else {
				connection.setRequestMethod(httpMethod);
			}
			// Only 200 counts as success: a 204, 304 or 404 returns null, the same as a network
			// error or timeout.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String url = getUrl();
		if (!image) {
			if (requestListener != null) {
				requestListener.onRequestFinished(url, (String) result);
			}
			return;
		}
		Drawable drawable = (Drawable) result;
		if (imageCallback != null) {
			// The callback hears failures too, with a null drawable, while the view and cache
			// below are left alone.
			imageCallback.onImageLoaded(url, drawable);
		}
		if (drawable == null || view == null) {
			return;
		}
		if (imageCache != null) {
			imageCache.put(url, drawable);
		}
		Object tag = view.getTag();
		// A view reused for another URL carries a different tag, so a late answer for its old URL
		// is not shown there; untagged views always take it. The cache above is filled either way.
		if (tag == null || tag.equals(url)) {
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(drawable);
			} else {
				view.setBackgroundDrawable(drawable);
			}
		}
	}
}
