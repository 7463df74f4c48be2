/*
 * Doctor profile combined with chat state. Profile fields (name, photo, title, department,
 * hospital, skills, intro, gender) sit beside the chat account name, the last message digest and
 * time, and the unread count. Only id, name, photo, title, digest and last time have setters; the
 * other fields, including the unread count, cannot be changed through this class.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医生 */
public class DoctorListEntity extends Entity {
	private String id;
	private String name;
	/** 头像地址 */
	private String imgUrl;
	/** 职称 */
	private String professionalTitle;
	private String departmentName;
	private String hospitalName;
	/** 擅长 */
	private String adept;
	/** 简介 */
	private String intro;
	/** 性别 */
	private MapEntity gender;
	/** 环信账号 */
	private String emchatName;
	/** 最后一条消息摘要 */
	private String emMsgDigest;
	/** 最后一条消息时间 */
	private String lastTime;
	/** 未读消息数 */
	private int unreadMsgCount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getProfessionalTitle() {
		return professionalTitle;
	}

	public void setProfessionalTitle(String professionalTitle) {
		this.professionalTitle = professionalTitle;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getAdept() {
		return adept;
	}

	public String getIntro() {
		return intro;
	}

	public MapEntity getGender() {
		return gender;
	}

	public String getEmchatName() {
		return emchatName;
	}

	public String getEmMsgDigest() {
		return emMsgDigest;
	}

	public void setEmMsgDigest(String emMsgDigest) {
		this.emMsgDigest = emMsgDigest;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * Returns 0 when the data leaves the count unset, because the field is a primitive int.
	 */
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
}
