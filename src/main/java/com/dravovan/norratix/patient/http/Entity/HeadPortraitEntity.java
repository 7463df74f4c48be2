/*
 * Result of an avatar upload: the stored image's id and its URL, both read-only.
 */
package com.dravovan.norratix.patient.http.Entity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/** 上传头像返回 */
public class HeadPortraitEntity extends Entity {
	private String id;
	private String url;

	public String getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}
}
