/*
 * Carries app version data as three plain strings: the newest version, the lowest version, and a
 * download URL. No version comparison happens here, and Entity makes it serializable.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 获取 app 版本 */
public class AppVersionEntity  extends Entity{
	/** 最新版本 */
	private String lastVersion;
	/** 最低版本 */
	private String lowVersion;
	/** app下载地址 */
	private String downloadURL;
	public String getLastVersion() {
		return lastVersion;
	}
	public void setLastVersion(String lastVersion) {
		this.lastVersion = lastVersion;
	}
	public String getLowVersion() {
		return lowVersion;
	}
	public void setLowVersion(String lowVersion) {
		this.lowVersion = lowVersion;
	}
	public String getDownloadURL() {
		return downloadURL;
	}
	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

}
