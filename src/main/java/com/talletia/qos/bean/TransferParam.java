/*
 * Describes one media flow for a resource request: a numeric media type plus string subtype,
 * protocol, direction, source IPv4 address and source port. The no-argument constructor leaves the
 * defaults of media type 1 and empty strings. The six-argument constructor sets every field, and
 * the setters change them singly.
 */
package com.talletia.qos.bean;

public class TransferParam {
	/**
	 * This default of 1 applies whenever the no-argument constructor is used and setMediaType is
	 * never called.
	 */
	private int mediaType = 1;
	private String mediaSubType = "";
	private String protocol = "";
	private String direction = "";
	private String sourceAddressIpv4 = "";
	private String sourceAddressPort = "";

	public TransferParam(){
		
	}
	public TransferParam(int mediaType,String mediaSubType, String protocol, String direction,
			String sourceAddressIpv4, String sourceAddressPort) {
		super();
		this.mediaType = mediaType;
		this.mediaSubType = mediaSubType;
		this.protocol = protocol;
		this.direction = direction;
		this.sourceAddressIpv4 = sourceAddressIpv4;
		this.sourceAddressPort = sourceAddressPort;
	}

	public String getDirection() {
		return direction;
	}

	public String getMediaSubType() {
		return mediaSubType;
	}

	public int getMediaType() {
		return mediaType;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getSourceAddressIpv4() {
		return sourceAddressIpv4;
	}

	public String getSourceAddressPort() {
		return sourceAddressPort;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setMediaSubType(String mediaSubType) {
		this.mediaSubType = mediaSubType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setSourceAddressIpv4(String sourceAddressIpv4) {
		this.sourceAddressIpv4 = sourceAddressIpv4;
	}

	public void setSourceAddressPort(String sourceAddressPort) {
		this.sourceAddressPort = sourceAddressPort;
	}
}
