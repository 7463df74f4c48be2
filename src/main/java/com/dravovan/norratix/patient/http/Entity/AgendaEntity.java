package com.dravovan.norratix.patient.http.Entity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/**
 * 日程提醒
 * 
 *
 */
public class AgendaEntity extends Entity {
	/** 就诊人编号 */
	private String patientId;
	/** 用户类型  patient doctor*/
	private String userType;
	/** 标题 */
	private String title;
	/** 备注 */
	private String remark;
	/** 提醒类型  pinchup:取号提醒  takemedicine：吃药提醒 */
	private String alert;
	/** 日程计划时间 */
	private String timer;
	/** 创建时间 */
	private String createTimer;
	
}
