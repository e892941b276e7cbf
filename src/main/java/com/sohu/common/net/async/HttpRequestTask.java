/*
 * Runs a one-shot HTTP request on the BackgroundTask thread pools, and subclasses do the transfer
 * in requestUrl and requestWithData. Callers set the url, optional post data, listener and
 * callback, then call start. doInBackground picks a request method by whether post data is set.
 * onPostExecute reports to the listener and callback unless the task was cancelled.
 */
package com.sohu.common.net.async;

import com.sohu.app.appHelper.netHelper.NetTools;
import com.sohu.common.net.callback.DownloadCallback;
import com.sohu.common.net.callback.HttpStateListener;

import java.net.InetAddress;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 执行异步HTTP请求 获取资源的异步任务，每个请求对象只能执行一次，不能重复执行。
 */
public abstract class HttpRequestTask extends
		BackgroundTask<Object, Integer, Object> {

	// 通用参数
	private DownloadCallback callback = null;
	private InetAddress inetAddress = null;
	private String url = "";
	protected HttpStateListener stateListener = null;
	private byte[] postData = null;
	protected String httpMethod = "GET";
	private boolean cancelled = false;

	/**
	 * 创建一个新的HTTP请求
	 * 
	 * @param tag
	 *            应该使用对当前请求所在的上下文信息作为tag，比如UI就叫UI.
	 */
	public HttpRequestTask(String tag) {
		super(tag);
	}

	/**
	 * 检测当前是否通过WAP代理联网：不是WiFi并且存在WAP代理主机
	 * 
	 * @return 是否为WAP连接
	 */
	public static boolean isWapConnection() {
		// Any connection other than WiFi that has a non-blank WAP proxy host counts as WAP.
		if (!NetTools.isWifi()) {
			String wapHost = NetTools.getHostbyWAP();
			if (wapHost != null && !"".equals(wapHost.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param url
	 * @param postData
	 *            二进制POST数据
	 * @return
	 */
	protected abstract Object requestWithData(String url, byte[] postData);

	/**
	 * 不带POST数据的请求
	 * 
	 * @param url
	 * @return
	 */
	protected abstract Object requestUrl(String url);

	/**
	 * 方便程序员查看具体请求的HttpUrl
	 * 
	 * @return
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * 设置请求结束时的回调
	 * 
	 * @param callback
	 */
	public final void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	/**
	 * 设置HTTP响应状态的监听
	 * 
	 * @param stateListener
	 */
	public final void setStateListener(HttpStateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 设置请求类型，GET OR POST,不区分大小写，默认为GET
	 * 
	 * @param httpMethod
	 */
	public final void setHttpMethod(String httpMethod) {
		// Only get or post, in any case, is accepted and stored as given; null or any other value
		// keeps the current method.
		if (null != httpMethod
				&& (httpMethod.equalsIgnoreCase("get") || httpMethod
						.equalsIgnoreCase("post"))) {
			this.httpMethod = httpMethod;
		}
	}

	/**
	 * 设定http请求使用的ip，默认为null
	 * 
	 * @param inetAddress
	 */
	public final void setInetAddress(InetAddress inetAddress) {
		this.inetAddress = inetAddress;
	}

	/**
	 * 设置一个外部ExecutorService用来执行当前的网络请求，这个对象的生命周期与对应请求的
	 * 生命周期无关，而需要注意的是在当前网络请求取消时，ExecutorService不做取消处理，所以需要程序员自行处理
	 * 如果不指定，将默认使用其命名为tag的线程池 调用时机：须在请求执行前设置
	 * 
	 * @param executor
	 */
	public final void setExecutor(ThreadPoolExecutor executor) {
		mThreadPoolExecutor = executor;
	}

	/**
	 * 设置POST请求的二进制数据
	 * 
	 * @param postData
	 */
	public final void setPostData(byte[] postData) {
		// A null or empty array is ignored, so any earlier post data stays in place.
		if (postData != null && postData.length > 0) {
			this.postData = postData;
		}
	}

	/**
	 * 设置URL
	 * 
	 * @param url
	 *            The url to set.
	 */
	public final void setUrl(String url) {
		if (url != null) {
			try {
				this.url = url.trim();
				// Line breaks are removed from anywhere in the string, so a url split over several
				// lines becomes one line.
				this.url = this.url.replaceAll("\r\n", "").replaceAll("\r", "")
						.replaceAll("\n", "");
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	/**
	 * 重置当前的请求，放弃现有的所有请求
	 * <ul>
	 * <li>没有执行或者没有完成的操作将被终结</li>
	 * <li>所有已设置的参数将被清空</li>
	 * </ul>
	 * 
	 * @return 请求是否被取消
	 */
	public final boolean reset() {
		stateListener = null;
		callback = null;
		inetAddress = null;
		url = "";
		postData = null;
		cancelled = false;
		// Clears all request fields, then cancels with interruption and returns whether that
		// cancel succeeded.
		return super.cancel(true);
	}

	/**
	 * 开启一个异步请求
	 */
	public final void start() {
		// The url is passed as the only parameter, but doInBackground reads the field instead.
		super.execute(url);
	}

	/**
	 * 在子线程请求，由子类实现具体的请求
	 */
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		// Only postData decides the branch; httpMethod is not read here.
		if (postData != null) {
			// 带POST数据的请求
			result = requestWithData(url, postData);
		} else {
			// 不带POST数据的请求
			result = requestUrl(url);
		}
		return result;
	}

	/**
	 * 取消完成后记录状态，方便onPostExecute对取消后状态进行处理
	 */
	@Override
	protected void onCancelled() {
		cancelled = true;
		super.onCancelled();
	}

	/**
	 * 回调请求的结果：结果为空时状态为4，否则为0
	 */
	@Override
	protected void onPostExecute(Object result) {
		// Nothing is reported once cancelled is set or when there is no callback, and the listener
		// is notified only together with the callback.
		if (!cancelled && callback != null) {
			// A null result or one whose text is blank counts as empty: for example, "  " reports
			// state 4, while any other text reports 0; the callback gets the result in both cases.
			if (null == result || result.toString().trim().equals("")) {
				if (stateListener != null) {
					stateListener.setHttpResponseState(this, 4);
				}
				callback.downloadEnd(this, result);
			} else {
				if (stateListener != null) {
					stateListener.setHttpResponseState(this, 0);
				}
				callback.downloadEnd(this, result);
			}
		}
		super.onPostExecute(result);
	}
}
