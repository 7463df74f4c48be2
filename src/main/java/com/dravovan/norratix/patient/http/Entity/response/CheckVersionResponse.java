/*
 * Response wrapper adding one AppVersionEntity payload in the data field. getData returns null
 * until setData stores a value, and nothing is checked on the way in or out.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.AppVersionEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 检测版本更新 返回结果
 */
public class CheckVersionResponse extends ResponseEntity {
    private AppVersionEntity data;

    public AppVersionEntity getData() {
        return data;
    }

    public void setData(AppVersionEntity data) {
        this.data = data;
    }
}
