/*
 * Sync record for one target that pairs an identifier with an integer version and a level label.
 * The version defaults to 0 when unset, and the strings default to null.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/**
 * 同步实体
 * 
 */
public class SyncTargetsEntity extends Entity {
	/**同步标识符/就诊人ID **/
	private String identtification;
	/**就诊人同步版本 **/
	private int version;
	/**标记 hcuser:就诊人  **/
	private String versionLevel;
	
	public String getVersionLevel() {
		return versionLevel;
	}
	public void setVersionLevel(String versionLevel) {
		this.versionLevel = versionLevel;
	}
	public String getIdenttification() {
		return identtification;
	}
	public void setIdenttification(String identtification) {
		this.identtification = identtification;
	}
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
}
