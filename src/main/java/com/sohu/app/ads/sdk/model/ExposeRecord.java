/*
 * Holds one exposure to report: where to send it, which vendor path and action to use, and
 * counters. A worker reads type, method, URL and send count to choose how to report it.
 */
package com.sohu.app.ads.sdk.model;

import com.sohu.app.ads.sdk.model.emu.ExposeMethod;
import com.sohu.app.ads.sdk.model.emu.ExposeType;

public final class ExposeRecord
{
	private ExposeType type;
	private String reportUrl;
	/**
	 * The constructor sets this field; the send and fail counts keep their defaults until their
	 * setters run.
	 */
	private int count;
	/**
	 * The offline worker passes this value as the record's key when marking it uploaded or failed,
	 * so it must be set before reporting.
	 */
	private int sendCount;
	private int failCount;
	private String url;
	private ExposeMethod method;
	
	public ExposeRecord(){
		this.failCount = 0;
	}
	public ExposeRecord(String url,String reportUrl,ExposeType type,ExposeMethod method ,int count)
	{
		this.failCount = 0;
		this.url = url;
		this.reportUrl = reportUrl;
		this.type = type;
		this.count = count;
		this.method = method;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final void setMethod(ExposeMethod method)
	{
		this.method = method;
	}

	public final void setType(ExposeType type)
	{
		this.type = type;
	}

	public final void setReportUrl(String reportUrl)
	{
		this.reportUrl = reportUrl;
	}

	public final ExposeType getType()
	{
		return this.type;
	}

	public final void setSendCount(int sendCount)
	{
		this.sendCount = sendCount;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}

	public final ExposeMethod getMethod()
	{
		return this.method;
	}
	
	
	public final void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public final String getReportUrl()
	{
		return this.reportUrl;
	}

	public final int getSendCount()
	{
		return this.sendCount;
	}
	
	public final int getFailCount() {
		return this.failCount;
	}
	
	public final String getUrl()
	{
		return this.url;
	}
	@Override
	public final String toString(){
		// Gives the two counters first and then both URLs, comma-separated.
		return this.sendCount + ", " + this.failCount + ", " + this.url + ", " + this.reportUrl;
	}
}
