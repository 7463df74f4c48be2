/*
 * Serializable base for the data classes, with serialVersionUID fixed at 1.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.io.Serializable;

/**
 * POJO对象基类
 * 
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	public Entity() {
		super();
	}
}
