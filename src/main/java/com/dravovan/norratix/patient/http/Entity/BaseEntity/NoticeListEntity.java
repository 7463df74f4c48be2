/*
 * Follow-up message with sender, content, time and a read flag that setRead can change locally;
 * SortComparator orders messages newest first.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.Comparator;

/** 随访消息 */
public class NoticeListEntity extends Entity {
	private String id;
	/** 发送者 */
	private String sender;
	/** 消息内容 */
	private String content;
	/** 发送时间 */
	private String createTime;
	private boolean isRead;

	public String getId() {
		return id;
	}

	public String getSender() {
		return sender;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	/** 新消息在前 */
	public static class SortComparator implements Comparator<NoticeListEntity> {
		@Override
		public int compare(NoticeListEntity lhs, NoticeListEntity rhs) {
			// Compares rhs against lhs so that later times sort first. This reads the fields
			// directly, so both createTime values must be non-null.
			return rhs.createTime.compareTo(lhs.createTime);
		}
	}
}
