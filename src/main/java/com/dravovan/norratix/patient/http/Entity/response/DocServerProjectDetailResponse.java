/*
 * Response wrapper carrying one DocServerProjectDetailEntity in data. It is the single-item
 * counterpart of DocServerProjectResponse, which holds a DataList of DocServerProjectEntity
 * instead.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocServerProjectDetailEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 会康服务详情
 */
public class DocServerProjectDetailResponse extends ResponseEntity {
    private DocServerProjectDetailEntity data;

    public DocServerProjectDetailEntity getData() {
        return data;
    }

    public void setData(DocServerProjectDetailEntity data) {
        this.data = data;
    }
}
