/*
 * Carries an app-update payload in data, on top of what ResponseEntity provides; as a
 * ResponseEntity subtype it can go through RequestHelper's success cast.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SyncVersionEntity;

/**
 * app版本更新响应类
 */
public class VersionResponse extends ResponseEntity {
    private SyncVersionEntity data;

    /**
     * 获取app更新的数据对象
     * @return SyncVersionEntity
     */
    public SyncVersionEntity getData() {
        return data;
    }

    public void setData(SyncVersionEntity data) {
        this.data = data;
    }
}
