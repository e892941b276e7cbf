/*
 * Bean for a free-play response: a URL, isvideo (0 means a web page, 1 means a file) and overstep
 * (0 means renewable, 1 means expired).
 */
package com.sohu.ltevideo.freenet;

public class ResponseFreePlay {

	private int isvideo;//0为网页地址，1为文件地址
	private int overstep;//0为还可以续订，1为已超期
	private String url;
	public int getIsvideo() {
		return isvideo;
	}
	public int getOverstep() {
		return overstep;
	}
	public String getUrl() {
		return url;
	}
	public void setIsvideo(int isvideo) {
		this.isvideo = isvideo;
	}
	public void setOverstep(int overstep) {
		this.overstep = overstep;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
