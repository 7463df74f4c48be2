/*
 * Photo upload response that adds a HeadPortraitEntity payload, null until set, to the base
 * response.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import com.dravovan.norratix.patient.http.Entity.HeadPortraitEntity;

/**上传头像**/
public class UploadPhotoResponse extends ResponseEntity {
	private HeadPortraitEntity data;

	public HeadPortraitEntity getData() {
		return data;
	}

	public void setData(HeadPortraitEntity data) {
		this.data = data;
	}
    
}
