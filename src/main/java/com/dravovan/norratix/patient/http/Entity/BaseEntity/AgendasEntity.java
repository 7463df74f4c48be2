/*
 * Agenda item with title, remark, times and shareds. It also has a local isGroup flag and a
 * comparator that orders items by agenda time.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.Comparator;

/** 日程 */
public class AgendasEntity extends Entity {
	private String id;
	private String title;
	private String remark;
	/** 日程时间 yyyy-MM-dd HH:mm:ss */
	private String agendaTime;
	/** 提醒时间 */
	private String alertTime;
	private Shareds[] shareds;
	/** 列表中的日期分组头 */
	private boolean isGroup;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	public String getAgendaTime() {
		return agendaTime;
	}

	public void setAgendaTime(String agendaTime) {
		this.agendaTime = agendaTime;
	}

	public String getAlertTime() {
		return alertTime;
	}

	public Shareds[] getShareds() {
		return shareds;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public void setIsGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	/** 按日程时间先后排序 */
	public static class SortComparator implements Comparator<AgendasEntity> {
		@Override
		public int compare(AgendasEntity lhs, AgendasEntity rhs) {
			// Plain string comparison gives time order because the fields are fixed-width and
			// zero-padded; for example, hour "09" sorts before "10". Both agendaTime values must
			// be non-null.
			return lhs.getAgendaTime().compareTo(rhs.getAgendaTime());
		}
	}
}
