/*
 * Abstract contract for the carrier operations: ordering, cancelling, phone-number lookup,
 * order-state sync and play-URL resolution. Twelve of the thirteen methods return void and report
 * results through a UnicomListener or a PolicyUnicomListener. requestFreeURL is the only one that
 * returns its result, a String, directly. unicomGetPhoneNumberStopService takes no listener, so an
 * implementation must keep whatever the matching start call registered.
 */
package com.sohu.ltevideo.freenet;

import com.sohu.app.play.unicom.CommonUnicomUtils.UnicomListener;

/**
 * A concrete subclass must implement all thirteen methods, because none has a default body.
 */
public abstract class AbsPolicy {

	/**
	 *  1、开通响应
	 * @param unicomListener
	 */
	public abstract void unicomOrder(UnicomListener unicomListener);
	/**
	 *  2、 解析链接中短信入口数据。并请求无流量播放地址
	 */
	public abstract void unicomParseOAthenUrl(String playUrl, UnicomListener unicomListener);
	/**
	 *  3、退订响应
	 */
	public abstract void unicomCancelOrder(UnicomListener unicomListener);
	/**
	 *  4、从网络获取用户的号码
	 */
	public abstract void unicomGetPhoneNumber4Net(UnicomListener unicomListener, boolean needNotify);
	/**
	 *  5、同步用户订购状态
	 */
	public abstract void unicomSynchOrderState(UnicomListener unicomListener);
	/**
	 *  6、获取联通最终播放地址
	 */
	public abstract void getUnicomFinalUrl(String playUrl, String chid, int channelID, UnicomListener unicomListener);
	
	/**
	 *  7、获取联通短信号码
	 */
	public abstract void unicomGetSmsNumber(UnicomListener unicomListener);
	/**
	 *  8、获取用户的号码服务开启
	 */
	public abstract void unicomGetPhoneNumberStartService(PolicyUnicomListener policyUnicomListener);
	/**
	 *  9、获取用户的号码服务停止
	 */
	public abstract void unicomGetPhoneNumberStopService();
	/**
	 *  10、获取用户的订购状态服务开启
	 */
	public abstract void unicomGetOrderStateService(
			PolicyUnicomListener policyUnicomListener, String url);
	/**
	 * 11、获取用户号码，申请进程开启
	 */
	public abstract void unicomGetPhoneNumberStartServiceForOrder(PolicyUnicomListener policyUnicomListener);

	/**
	 *  12、 获取订购状态
	 * @param unicomListener
	 */
	public abstract void unicomGetOrderState(UnicomListener unicomListener, boolean isAotoGetPhoneNumberListenReMoved);

	/**
	 *  13、 得到免流地址
	 * @param playUrl 
	 * @param aid 
	 * @param isRecursion
	 * @return 
	 */

	public abstract String requestFreeURL(String playUrl, String aid,
			boolean isRecursion);
}
