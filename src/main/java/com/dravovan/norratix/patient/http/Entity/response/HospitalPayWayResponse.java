/*
 * Response wrapper holding a DataList of PayWayEntity. PayWayResponse carries the same entity type
 * in a plain java.util.List under the name dataList, so the two classes are not interchangeable.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayWayEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 获得医院支付方式
 */
public class HospitalPayWayResponse extends ResponseEntity {
    private DataList<PayWayEntity> data;

    public DataList<PayWayEntity> getData() {
        return data;
    }

    public void setData(DataList<PayWayEntity> data) {
        this.data = data;
    }

}
