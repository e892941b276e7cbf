/*
 * Builds, by hand, the JSON text that QosSessionManager sends as the appLinks parameter, taking
 * the values from a QosSessionInfo. Every value is written as a JSON string, including the numeric
 * type and media type, and null values become empty strings.
 */
package com.talletia.stats.model;

import com.talletia.stats.bean.QosAddressEntry;
import com.talletia.stats.bean.QosSessionInfo;

public class QosJsonBuilder {

	// null becomes ""; quotes and backslashes are escaped for the JSON string
	private static Object nullToEmpty(Object obj) {
		if (obj == null) {
			return "";
		}
		// Only backslash and quote are escaped. Backslashes are replaced first, so the backslashes
		// added before quotes are not doubled again; other characters, including control
		// characters, pass through as they are.
		return String.valueOf(obj).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static String toJson(QosSessionInfo appLinks) {
		StringBuffer jsonResult = new StringBuffer();

		jsonResult.append("{");

		jsonResult.append("\"sessionid\":").append("\"").append(nullToEmpty(appLinks.getSessionId())).append("\",");
		jsonResult.append("\"spid\":").append("\"").append(nullToEmpty(appLinks.getSpId())).append("\",");
		
		jsonResult.append("\"spname\":").append("\"").append(nullToEmpty(appLinks.getSpName())).append("\",");
		jsonResult.append("\"password\":").append("\"").append(nullToEmpty(appLinks.getPassword())).append("\",");
		jsonResult.append("\"timeStamp\":").append("\"").append(nullToEmpty(appLinks.getTimeStamp())).append("\",");
		jsonResult.append("\"productid\":").append("\"").append(nullToEmpty(appLinks.getProductId())).append("\",");
		jsonResult.append("\"MSISDN\":").append("\"").append(nullToEmpty(appLinks.getMsisdn())).append("\",");
		jsonResult.append("\"IMSI\":").append("\"").append(nullToEmpty(appLinks.getImsi())).append("\",");
		// Exactly one address key is written: IPv4 when it is set, otherwise IPv6, which becomes
		// an empty string if it is also null.
		if (appLinks.getIpv4() != null){
			jsonResult.append("\"IPv4\":").append("\"").append(nullToEmpty(appLinks.getIpv4())).append("\",");
		} else {
			jsonResult.append("\"IPv6\":").append("\"").append(nullToEmpty(appLinks.getIpv6())).append("\",");
		}
		
		jsonResult.append("\"address\":").append("[");
		// getQosList must not be null here. Each entry becomes one object with its fields in the
		// fixed order type, mtype, proto, dir, mask, ip, port.
		for(QosAddressEntry a :appLinks.getQosList()){ 
			jsonResult.append("{");
			jsonResult.append("\"type\":").append("\"").append("" + nullToEmpty(a.getType())).append("\",");
			jsonResult.append("\"mtype\":").append("\"").append("" + nullToEmpty(a.getMediaType())).append("\",");
			jsonResult.append("\"proto\":").append("\"").append(nullToEmpty(a.getProtocol())).append("\",");
			
			jsonResult.append("\"dir\":").append("\"").append(nullToEmpty(a.getDirection())).append("\",");
			
			// mask is left empty
			jsonResult.append("\"mask\":").append("\"").append("").append("\",");
			
			jsonResult.append("\"ip\":").append("\"").append(nullToEmpty(a.getIp())).append("\",");
			
			// Port closes the entry, so it has no trailing comma inside the object.
			jsonResult.append("\"port\":").append("\"").append(nullToEmpty(a.getPort())).append("\"");
			
			jsonResult.append("},");
		}
		// drop the trailing comma
		if (appLinks.getQosList().size() != 0) {
			jsonResult.deleteCharAt(jsonResult.length() - 1);
		}
		jsonResult.append("]");
		jsonResult.append("}");
		return jsonResult.toString();
	}

}
