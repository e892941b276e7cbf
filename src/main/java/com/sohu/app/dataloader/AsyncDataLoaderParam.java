package com.sohu.app.dataloader;

import org.apache.http.client.methods.HttpUriRequest;

/**
 * What {@link AsyncDataProvider} should load and how.
 * <ul>
 * <li>loadMode 0: any cached copy, else the network (for content that never changes, such as
 * images); 1: a cached copy still within its age, else the network; 2: the network first.
 * When the network gives nothing in modes 1 and 2, an older cached copy is delivered as
 * expired.</li>
 * <li>dataType: the class the body is parsed into (Gson from JSON), or Drawable for
 * images, scaled down towards the requested bitmap size.</li>
 * <li>checkMode: the response check of HttpClientUtil (1 the alternative verifier, else the
 * default one).</li>
 * </ul>
 */
public class AsyncDataLoaderParam {
	private HttpUriRequest request;
	private int loadMode;
	private Class<?> dataType;
	private int checkMode;
	private int bitmapRequestWidth;
	private int bitmapRequestHeight;

	public HttpUriRequest getRequest() {
		return request;
	}

	public void setRequest(HttpUriRequest request) {
		this.request = request;
	}

	public int getLoadMode() {
		return loadMode;
	}

	public void setLoadMode(int loadMode) {
		this.loadMode = loadMode;
	}

	public Class<?> getDataType() {
		return dataType;
	}

	public void setDataType(Class<?> dataType) {
		this.dataType = dataType;
	}

	public int getCheckMode() {
		return checkMode;
	}

	public void setCheckMode(int checkMode) {
		this.checkMode = checkMode;
	}

	public int getBitmapRequestWidth() {
		return bitmapRequestWidth;
	}

	public void setBitmapRequestWidth(int bitmapRequestWidth) {
		this.bitmapRequestWidth = bitmapRequestWidth;
	}

	public int getBitmapRequestHeight() {
		return bitmapRequestHeight;
	}

	public void setBitmapRequestHeight(int bitmapRequestHeight) {
		this.bitmapRequestHeight = bitmapRequestHeight;
	}
}
