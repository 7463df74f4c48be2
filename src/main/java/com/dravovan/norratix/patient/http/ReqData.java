/*
 * Adds per-request settings to the envelope that must stay on the device; the transient modifier
 * keeps them out of serialization. Neither page nor timeOut has a setter here, so timeOut keeps
 * its 10000 ms default.
 */
package com.dravovan.norratix.patient.http;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.Entity.BaseRequestEntity;

/**
 * RequestHelper 发送的请求：请求体为 token 与 data，httpUrls、page 与 timeOut 只在本地使用
 * （transient，不随请求发送）。page 随响应交给 RespHandler 的监听者。
 */
public class ReqData extends BaseRequestEntity<Object> {
	private transient HttpUrls httpUrls;
	private transient String page;
	/** 毫秒，与 BaseRequest 相同 */
	private transient int timeOut = 10000;

	public HttpUrls getHttpUrls() {
		return httpUrls;
	}

	public void setHttpUrls(HttpUrls httpUrls) {
		this.httpUrls = httpUrls;
	}

	public String getPage() {
		return page;
	}

	public int getTimeOut() {
		return timeOut;
	}
}
