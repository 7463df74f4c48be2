/*
 * Although named as a list, data holds a single TemporaryAdviceEntity. This mirrors
 * LongAdviceListResponse, which likewise wraps one LongAdviceEntity instead of a DataList.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.TemporaryAdviceEntity;

/**
 * 获得临时医嘱列表
 */

public class TemporaryAdviceListResponse extends ResponseEntity {
    private TemporaryAdviceEntity data;

    public TemporaryAdviceEntity getData() {
        return data;
    }

    public void setData(TemporaryAdviceEntity data) {
        this.data = data;
    }


}
