/*
 * Runs the QoS session lifecycle against the remote service. uploadVideo signs the password, asks
 * for or modifies resources through applyResource, and keeps a created session in the "sp"
 * SharedPreferences. removeResource reloads that saved session, signs it again and asks for
 * release, clearing the saved keys on result code 2001. saveActiveSession, loadActiveSession and
 * clearActiveSession share the same key names, so a new stored field needs an entry in all three.
 */
package com.talletia.stats.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.component.util.LogUtil;
import com.talletia.component.util.Md5Util;
import com.talletia.stats.bean.QosAddressEntry;
import com.talletia.stats.bean.QosResponse;
import com.talletia.stats.bean.QosSessionInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QosSessionManager {
	
    /**
     * Sends applyresource when the session id is null or blank, and modifyresource otherwise. On
     * result code 2001 it writes the returned session id into appLinks, which uploadVideo checks
     * afterwards. Returns the raw reply, or null when postObject returns null.
     */
    public static Object applyResource(QosSessionInfo appLinks){
	 	String json = QosJsonBuilder.toJson(appLinks);
	 	LogUtil.logDebug("debug_cp", "---json:"+json);
		Map<String,String> parameters = new HashMap<String,String>();
		parameters.put("appLinks",json);
		
		if(appLinks.getSessionId()==null || appLinks.getSessionId().trim().length()==0){
			parameters.put("serviceid","applyresource");
		}else{
			parameters.put("serviceid","modifyresource");
		}
		Object qosResult = RemoteDataLoader.postObject(((short)1), QosResponse.class, parameters, null);
		if(qosResult != null){
			QosResponse qosResponse = (QosResponse)qosResult;
			if ("2001".equals(qosResponse.getResultCode())) {
				appLinks.setSessionId(qosResponse.getSessionId());//save session id
			}
			LogUtil.logDebug("debug_netstat","---QosResult:sessionid:"+appLinks.getSessionId());
			LogUtil.logDebug("debug_netstat","---QosResult:result_code:"+qosResponse.getResultCode());
		}
		return qosResult;
	} 
	
    /**
     * The password sent is the MD5 hex of spId, then timestamp, then the stored password. For
     * example, spId 100 and password abc hash 100, then the ten timestamp digits, then abc.
     * Returns the result code, or null when no reply arrives.
     */
    public static String removeResource(Context context){
    	// With nothing saved, this still returns an object: its ids are empty strings and it holds
    	// one address entry of type 1.
    	QosSessionInfo appLinks= QosSessionManager.loadActiveSession(context);

	 	String pwd = appLinks.getPassword();
	 	// MMddHHmmss gives ten digits with no year, in the default time zone; the same string is
	 	// sent as timeStamp.
	 	String timestamp = new SimpleDateFormat("MMddHHmmss").format(System.currentTimeMillis());
	 	StringBuffer keyExpression = new StringBuffer();
	 	keyExpression.append(appLinks.getSpId()).append(timestamp).append(pwd);
	 	appLinks.setPassword(Md5Util.md5Hex(keyExpression.toString()));
	 	appLinks.setTimeStamp(timestamp);

	 	LogUtil.logDebug("debug_netstat","===remove key:***");
	 	LogUtil.logDebug("debug_netstat","===appLinks.getIpv4():" + appLinks.getIpv4());
	 	LogUtil.logDebug("debug_netstat","===appLinks.getIpv6():" + appLinks.getIpv6());
	 	String json = QosJsonBuilder.toJson(appLinks);
	 	LogUtil.logDebug("debug_netstat","===json:" + json);
		Map<String,String> parameters = new HashMap<String,String>();
		parameters.put("appLinks",json);
		parameters.put("serviceid","removeresource");
		Object qosResult = RemoteDataLoader.postObject(((short)1), QosResponse.class, parameters, null);
		LogUtil.logDebug("debug_netstat","===removeActiveAppLinks.qosResult:" + qosResult);
		String resultCode = null;
		if(qosResult != null){
			QosResponse qosResponse = (QosResponse)qosResult;
			resultCode = qosResponse.getResultCode();
			if ("2001".equals(resultCode)) {
				QosSessionManager.clearActiveSession(context);
			}
		}
		LogUtil.logDebug("debug_netstat","===removeActiveAppLinks.resultCode:" + resultCode);
		return resultCode;
	}    
	
	/**基于SharedPreferences保存资源申请建立的session参数*/
	private  static void saveActiveSession(QosSessionInfo activeSession, Context context){
		// Stores only sessionId, spId, password, productid, msisdn, one phone address and the
		// first QosAddressEntry. spName, timeStamp, imsi, serviceId and any later entries are not
		// kept.
		SharedPreferences sharedPrefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("active_sessionId", activeSession.getSessionId());
		editor.putString("active_spId", activeSession.getSpId());
		LogUtil.logDebug("debug_netstat","---save key:***");
		editor.putString("active_password", activeSession.getPassword());
		editor.putString("active_productid", activeSession.getProductId());
		editor.putString("active_msisdn", activeSession.getMsisdn());
		if(activeSession.getIpv4() != null && activeSession.getIpv4().trim().length()!=0){
			editor.putString("active_phone_ip", activeSession.getIpv4());
		}
		// This check runs after the IPv4 one, so when both addresses are non-blank, IPv6
		// overwrites IPv4 under the single active_phone_ip key.
		if(activeSession.getIpv6() != null && activeSession.getIpv6().trim().length()!=0){
			editor.putString("active_phone_ip", activeSession.getIpv6());
		}
		if(activeSession.getQosList() != null && activeSession.getQosList().size()!=0){
			QosAddressEntry activeQos = activeSession.getQosList().get(0);
			editor.putString("active_dir", activeQos.getDirection());
			editor.putString("active_ip", activeQos.getIp());
			editor.putString("active_port", activeQos.getPort());
		}
		editor.commit();
	}
	
	/**
	 * Overwrites spName, password and timeStamp on the passed object before calling applyResource.
	 * The session is saved whenever the session id is non-blank afterwards, which includes an id
	 * already present before the call, whatever this reply's code was. Returns the result code or
	 * null.
	 */
	public static String uploadVideo(QosSessionInfo appLinks, Context context){
		String timestamp = new SimpleDateFormat("MMddHHmmss").format(System.currentTimeMillis());
		appLinks.setSpName("uploadVideo");
		StringBuffer keyExpression = new StringBuffer();
		String password = appLinks.getPassword();
		keyExpression.append(appLinks.getSpId()).append(timestamp).append(password);
		appLinks.setPassword(Md5Util.md5Hex(keyExpression.toString()));
		appLinks.setTimeStamp(timestamp);
		
		String resultCode = null;
		Object qosResult =applyResource(appLinks);
		if(qosResult != null){
			QosResponse qosRes = (QosResponse)qosResult;
			resultCode = qosRes.getResultCode();
		}
		// Only a session that was created is saved, with the original password
		if(appLinks.getSessionId() != null && appLinks.getSessionId().trim().length() != 0){
			// Puts back the plain password so the stored value is not the hash, which lets
			// removeResource sign it again with a new timestamp.
			appLinks.setPassword(password);
			saveActiveSession(appLinks, context);
		}
		return resultCode;
	}
	
	/**清空SharedPreferences保存的资源申请建立的session参数*/
	private static void clearActiveSession(Context context){
		// Removes the same nine keys that saveActiveSession may write and leaves other entries in
		// the sp file untouched.
		SharedPreferences shardPrefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shardPrefs.edit();

		editor.remove("active_sessionId");
		editor.remove("active_spId");
		editor.remove("active_password");
		editor.remove("active_productid");
		editor.remove("active_msisdn");
		editor.remove("active_phone_ip");
		editor.remove("active_dir");
		editor.remove("active_ip");
		editor.remove("active_port");
		editor.commit();
	}
	
	/**读取保存在SharedPreferences的资源申请建立的session参数*/
	public static QosSessionInfo loadActiveSession(Context context) {
		// Stored fields default to empty strings. spName, timeStamp, imsi and serviceId are never
		// stored, so they stay null.
		QosSessionInfo result = new QosSessionInfo();
		SharedPreferences shardPrefs = context.getSharedPreferences("sp",
				Context.MODE_PRIVATE);
		
		result.setSessionId(shardPrefs.getString("active_sessionId", ""));
		result.setSpId(shardPrefs.getString("active_spId", ""));
		result.setPassword(shardPrefs.getString("active_password", ""));
		
		result.setProductId(shardPrefs.getString("active_productid", ""));
		result.setMsisdn(shardPrefs.getString("active_msisdn", ""));
		String lastIp  = shardPrefs.getString("active_phone_ip", "");
		
		if(lastIp!= null && lastIp.trim().length()!=0){
			// Any colon sends the value to setIpv6, which keeps it as it is, including an
			// IPv4-mapped form. Only a colon-free value goes through the stripping in setIpv4.
			if (lastIp.contains(":")) {
				result.setIpv6(lastIp);
			} else {
				result.setIpv4(lastIp);
			}
		}
		
		
		// Always adds exactly one entry of type 1, built from the saved direction, ip and port, or
		// from empty strings if none were saved. Protocol and media type keep the defaults 6 and
		// 1.
		QosAddressEntry specAddrs = new QosAddressEntry();
		specAddrs.setType(1);
		specAddrs.setDirection(shardPrefs.getString("active_dir", ""));
		//getIp:ipv4 or ipv6
		specAddrs.setIp(shardPrefs.getString("active_ip", ""));
		specAddrs.setPort(shardPrefs.getString("active_port", ""));
		List<QosAddressEntry> addrsList = result.getQosList();
		addrsList.add(specAddrs);
		
		return result;
	}
}
