package com.sohu.ltevideo.play;

/**
 * 播放器切换回调
 * @see HDSwitchDialog
 *
 */
public interface HDSwitchDialogListener {
	
	/**
	 * 回调方法
	 * @param playerType 切换后的播放器类型
	 */
	public void onPlayerModeSelected(int playerType);
}
