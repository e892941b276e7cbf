/*
 * Carries the values of one resource request: the caller's id, password and name, a service id, a
 * timestamp, an msisdn, and a list of TransferParam flow descriptions. The constructor fills every
 * field and the setters replace fields one at a time. No field is checked or transformed.
 */
package com.talletia.qos.bean;

import java.util.LinkedList;
import java.util.List;

public class SetResourceRequest{
	private String cpSpId ;//cpid，用来区分身份用的。
	private String cpSpPassword;//密码，用来与cpid一起验证接入的。
	private String cpSpName;//SP业务编码
	private String serviceId;// 储存ID
	private String timeStamp;//string，时间戳
	private String msisdn;//用户手机号码
	/**
	 * The only constructor always replaces this initial list with the one passed in, which may be
	 * null.
	 */
	private List<TransferParam> qosInfo = new LinkedList<TransferParam>();
	
	public SetResourceRequest(String cpSpId, String cpSpPassword,String cpSpName,String serviceId, 
								String timestamp, String msisdn, List<TransferParam> transferParam) {
		super();
		this.cpSpId = cpSpId;
		this.cpSpPassword = cpSpPassword;
		this.cpSpName = cpSpName;
		this.serviceId = serviceId;
		this.timeStamp = timestamp;
		this.msisdn = msisdn;
		// Stores the caller's list itself, so later changes to that list show through getQosInfo.
		this.qosInfo = transferParam;
	}

	public String getCpSpId() {
		return cpSpId;
	}

	public String getCpSpName() {
		return cpSpName;
	}

	public String getCpSpPassword() {
		return cpSpPassword;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public List<TransferParam> getQosInfo() {
		return qosInfo;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setCpSpId(String cpSpId) {
		this.cpSpId = cpSpId;
	}

	public void setCpSpName(String cpSpName) {
		this.cpSpName = cpSpName;
	}

	public void setCpSpPassword(String cpSpPassword) {
		this.cpSpPassword = cpSpPassword;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setQosInfo(List<TransferParam> qosInfo) {
		this.qosInfo = qosInfo;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
