/*
 * Sync state for an account: an account version number, an account ID, and a list of per-target
 * sync records. The target list starts null rather than empty, so readers of a fresh object must
 * handle null.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import java.util.List;

/**
 * 同步实体
 * 
 */
public class SyncVersionEntity extends Entity {
	/**版本**/
	private int accountVersion;
	/**账号ID**/
	private String accountId;
	/**就诊人同步数据列表 **/
	private List<SyncTargetsEntity> targets;
	
	public int getAccountVersion() {
		return accountVersion;
	}
	public void setAccountVersion(int accountVersion) {
		this.accountVersion = accountVersion;
	}
	public String getAccountId() {
		return accountId;
	}
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}
	public List<SyncTargetsEntity> getTargets() {
		return targets;
	}
	public void setTargets(List<SyncTargetsEntity> targets) {
		this.targets = targets;
	}
	

}
