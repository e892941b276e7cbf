/*
 * Holds one link endpoint: a protocol, a port, and IPv4 and IPv6 address strings. Both address
 * fields pass through stripIpv6Prefix in the constructor and in their setters, so a stored
 * non-null address never contains the text ::ffff:. Protocol and port are kept exactly as given.
 */
package com.talletia.stats.bean;

/**
 * addresses
 */
public class AppLinkAddress {


	// Transfer protocol
	private String protocol;

	// Port
	private String port;
	
	// IPv4 address
	private String ipv4;

	// IPv6 address
	private String ipv6;
	

	public AppLinkAddress( String ipv4, String protocol, String ipv6, String port) {
		this.ipv4 = stripIpv6Prefix(ipv4);
		this.protocol = protocol;
		this.ipv6 = stripIpv6Prefix(ipv6);
		this.port = port;
	}

	// Removes the IPv4-mapped IPv6 prefix
	private String stripIpv6Prefix(String ipAddr){
		// Removes every occurrence of the seven characters ::ffff:, not just a leading one; null
		// passes through unchanged.
		return ipAddr == null ? null : ipAddr.replace("::ffff:", "");
	}
	
	public String getPort() {
		return port;
	}

	public String getIpv6() {
		return ipv6;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setIpv6(String ipv6) {
		this.ipv6 = stripIpv6Prefix(ipv6);
	}

	public String getIpv4() {
		return ipv4;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setIpv4(String ipv4) {
		this.ipv4 = stripIpv6Prefix(ipv4);
	}
	
	
}
