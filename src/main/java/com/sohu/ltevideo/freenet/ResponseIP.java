/*
 * Bean holding the province and cooperator strings from an IP lookup response.
 */
package com.sohu.ltevideo.freenet;

public class ResponseIP {

	String province;
	String cooperator;
	
	public String getCooperator() {
		return cooperator;
	}
	public String getProvince() {
		return province;
	}
	public void setCooperator(String cooperator) {
		this.cooperator = cooperator;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
	
}
