/*
 * Holds the state of one QoS session: session and service ids, a list of QosAddressEntry items,
 * and the caller id, name, password, timestamp, product id, msisdn, imsi and the device's IPv4 or
 * IPv6 address. QosJsonBuilder serializes it. QosSessionManager fills it, stores it in
 * SharedPreferences and rebuilds it from there. Only setIpv4 strips the ::ffff: text; setIpv6 and
 * the full constructor store addresses unchanged.
 */
package com.talletia.stats.bean;

import java.util.LinkedList;
import java.util.List;

public class QosSessionInfo {
	
	//qos 相关
	private String sessionId;
	private String serviceId;
	/**
	 * This default list lets objects from the no-argument constructor take entries at once, as
	 * loadActiveSession does. The full constructor replaces it with the caller's list, which may
	 * be null.
	 */
	private List<QosAddressEntry> qosList = new LinkedList<QosAddressEntry>();
	
	private String spId;
	private String spName;
	private String password;
	private String timeStamp;
	private String productId;
	private String msisdn;
	private String imsi;
	private String ipv4;
	private String ipv6;
	
	
	
	public QosSessionInfo(String spId, String spName,String password, String timeStamp, 
			String productId, String msisdn,
			String imsi, String ipv4, String ipv6,
			List<QosAddressEntry> qosList) {
		this.spId = spId;
		this.spName = spName;
		this.password = password;
		this.timeStamp = timeStamp;
		this.productId = productId;
		this.msisdn = msisdn;
		this.imsi = imsi;
		this.ipv4 = ipv4;
		this.ipv6 = ipv6;
		this.qosList = qosList;
	}


	//工具方法：去掉 IPv4 映射的 IPv6 前缀
	private String stripIpv6Prefix(String ipAddr){
		return ipAddr.replace("::ffff:", "");
	}
	
	
	public String getIpv6() {
		return ipv6;
	}

	/**
	 * Used by loadActiveSession. Neither constructor takes sessionId or serviceId, so those two
	 * are set only through setters.
	 */
	public QosSessionInfo() {
	}

	public void setQosList(List<QosAddressEntry> qosList) {
		this.qosList = qosList;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSpId(String spId) {
		this.spId = spId;
	}

	public List<QosAddressEntry> getQosList() {
		return qosList;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getIpv4() {
		return ipv4;
	}

	public void setIpv6(String ipv6) {
		this.ipv6 = ipv6;
	}

	public String getImsi() {
		return imsi;
	}

	public void setIpv4(String ipv4) {
		this.ipv4 = stripIpv6Prefix(ipv4);
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getProductId() {
		return productId;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPassword() {
		return password;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSpName() {
		return spName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSpId() {
		return spId;
	}

	public void setSpName(String spName) {
		this.spName = spName;
	}
}
