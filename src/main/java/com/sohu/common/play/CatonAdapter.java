/*
 * Passes caton log strings from the player to the view's caton-info listener, and does nothing
 * when none is set.
 */
package com.sohu.common.play;

 final class CatonAdapter implements OnReportCatonListener {

	private SohuVideoView view;
	
	 CatonAdapter(SohuVideoView view){
		this.view=view;
	}
	
	@Override
	public final void onReportCaton(String log) {
		if (view.mOnReportCatonListener != null) {
			view.mOnReportCatonListener.onReportCatonInfo(log);
		}
	}

}
