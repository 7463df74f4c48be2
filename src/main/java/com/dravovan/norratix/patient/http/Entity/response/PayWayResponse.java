/*
 * Response wrapper that stores PayWayEntity items in a java.util.List under dataList, with
 * getDataList and setDataList. Most sibling responses instead use a DataList-typed data field.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayWayEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

import java.util.List;

/**
 * 获得支付方式列表
 */
public class PayWayResponse extends ResponseEntity {
    private List<PayWayEntity> dataList;

    public List<PayWayEntity> getDataList() {
        return dataList;
    }

    public void setDataList(List<PayWayEntity> dataList) {
        this.dataList = dataList;
    }
}
