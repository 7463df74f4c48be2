/*
 * Generic request envelope whose fields are both write-only, so it only exists to be serialized
 * with the token beside the data.
 */
package com.dravovan.norratix.patient.http.Entity;

/**
 * 请求体：{"token":..,"data":{..}}，data 为请求的业务参数
 */
public class BaseRequestEntity<T> {
	private String token;
	private T data;

	public void setToken(String token) {
		this.token = token;
	}

	public void setData(T data) {
		this.data = data;
	}
}
