package com.sohu.ltevideo.adapter;

/**
 * 工具， 当前选择模式的相关接口
 *
 */
public interface SelectionController {
	/**
	 * Asked before one more item is checked; notifyLimitReached tells the user it was refused.
	 */
	boolean isLimitReached();
	void notifyLimitReached();
}
