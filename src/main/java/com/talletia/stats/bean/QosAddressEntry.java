/*
 * Describes one address entry of a QoS session: a port, an IPv4 or IPv6 address, a protocol, a
 * media type, a type code and a direction. setIp strips the ::ffff: text before storing the
 * address. Protocol defaults to "6", media type to 1 and type to 0.
 */
package com.talletia.stats.bean;

/**
 * addresses
 */
public class QosAddressEntry {
	private String port;
    private String ip;// ipv4 | ipv6
    
    private String protocol = "6";// Transfer protocol
    private int mediaType = 1;
    
    /**
     * QosJsonBuilder writes this value as the "type" field, and loadActiveSession sets it to 1.
     */
    private int type = 0;
    
    private String direction;
    
    
    //工具方法：去掉 IPv4 映射的 IPv6 前缀
	private String stripIpv6Prefix(String ipAddr){
		return ipAddr.replace("::ffff:", "");
	}
	
	public void setMediaType(int mediaType) { 
		this.mediaType = mediaType;
	} 
	public int getMediaType() { 
		return mediaType; 
	}
	public void setType(int type) { 
		this.type = type;
	}
    
    
	public String getPort() {
		return port;
	}
	public String getIp() {
		return ip;
	}
	public String getDirection() {
		return direction;
	}
	public void setPort(String port) {
		this.port = port;
	}
	public void setIp(String ip) {
		this.ip = stripIpv6Prefix(ip);
	}
	public String getProtocol() {
		return protocol;
	}
	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getType() {
		return type;
	}

}
