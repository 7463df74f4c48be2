/*
 * Response wrapper whose data field is a DataList of DocServerProjectEntity items. getData hands
 * back the same reference setData stored, or null if setData was never called.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocServerProjectEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获取会康服务
 */
public class DocServerProjectResponse extends ResponseEntity {
    private DataList<DocServerProjectEntity> data;

    public DataList<DocServerProjectEntity> getData() {
        return data;
    }

    public void setData(DataList<DocServerProjectEntity> data) {
        this.data = data;
    }
}
