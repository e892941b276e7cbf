/*
 * Callback type that policy services report state codes 100 to 103 to through onUnicomState. It
 * extends Observer, so an implementation can also be registered with a java.util.Observable.
 */
package com.sohu.ltevideo.freenet;

import java.util.Observer;

public interface PolicyUnicomListener extends Observer{
	  public static final int POLICY_UNICOM_CHINA_REQUEST_NUM_SUCCESS = 100;//（获得手机号结果返回成功）
	  public static final int POLICY_UNICOM_CHINA_REQUEST_NUM_FAILED = 101;//（获得手机号结果返回失败）
	  public static final int POLICY_UNICOM_CHINA_REQUEST_ORDER_FAILED = 102;//（获得订购数据是失败）
	  public static final int POLICY_UNICOM_CHINA_REQUEST_ORDER_SUCCESS = 103;//（获得订购数据是成功）
	  
	  public int onUnicomState(int state);

	  public boolean isAlive();

}
