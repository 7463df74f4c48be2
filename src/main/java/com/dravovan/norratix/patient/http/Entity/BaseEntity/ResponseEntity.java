/*
 * Base of every response class; each subclass adds its own data field beside state.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 所有响应的基类，state 为服务器返回的状态码（"0" 表示成功，见 StatusCode）
 */
public class ResponseEntity extends Entity {
	private String state;

	public String getState() {
		return state;
	}
}
