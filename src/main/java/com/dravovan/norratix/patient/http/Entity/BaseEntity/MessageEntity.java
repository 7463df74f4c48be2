/*
 * Holds a message's sender, content and time; of these, only the content has a getter and setter
 * here.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 消息实体
 * 
 */
public class MessageEntity extends Entity {
	/** 消息发送者 */
	private String from;
	/** 消息内容 */
	private String messgeContent;
	/** 消息时间 */
	private String messgeDate;

	public String getMessgeContent() {
		return messgeContent;
	}

	public void setMessgeContent(String messgeContent) {
		this.messgeContent = messgeContent;
	}

}
