/*
 * Bean for an order-state response. Both codes are Strings, so callers must compare them as text,
 * not as ints.
 */
package com.sohu.ltevideo.freenet;

public class ResponseOrderState {
	private String payresult;//"是否订购 0=订购 1=没订购 2=已退定3=退订未生效"
	private String play;//"是否能够正常播放 0=可以 1=不可以"
	public String getPayresult() {
		return payresult;
	}
	public String getPlay() {
		return play;
	}
	public void setPayresult(String payresult) {
		this.payresult = payresult;
	}
	public void setPlay(String play) {
		this.play = play;
	}
	
	
}
