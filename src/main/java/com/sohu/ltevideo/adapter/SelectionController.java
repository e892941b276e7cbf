package com.sohu.ltevideo.adapter;

/**
 * 工具， 当前选择模式的相关接口
 *
 */
public interface SelectionController {
	/**
	 * Reports whether selection mode is on; toggleSelection flips it.
	 */
	boolean isSelectionMode();
	void toggleSelection();
}
