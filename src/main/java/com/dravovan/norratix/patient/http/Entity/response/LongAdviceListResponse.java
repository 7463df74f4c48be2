/*
 * Despite the word list in its name, the data field holds one LongAdviceEntity, not a DataList, so
 * callers get a single object back.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.LongAdviceEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得长期医嘱列表
 */
public class LongAdviceListResponse extends ResponseEntity {
    private LongAdviceEntity data;

    public LongAdviceEntity getData() {
        return data;
    }

    public void setData(LongAdviceEntity data) {
        this.data = data;
    }
}
