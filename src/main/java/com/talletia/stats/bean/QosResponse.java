/*
 * Holds the result code and session id returned by the resource calls in QosSessionManager, which
 * reads both getters after RemoteDataLoader.postObject produces the object. Each setter carries a
 * SourceField naming result_code or sessionid.
 */
package com.talletia.stats.bean;

import com.talletia.component.annotation.SourceField;

public class QosResponse {

	private String resultCode;
	private String sessionId;
	public String getSessionId() {
		return sessionId;
	}

	@SourceField(sourceFieldName = "sessionid")
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * @return the resultCode
	 */
	public String getResultCode() {
		return resultCode;
	}

	/**
	 * @param resultCode
	 *            the resultCode to set
	 */

	@SourceField(sourceFieldName = "result_code")
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

}
