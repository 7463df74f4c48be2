/*
 * Response wrapper carrying one OrderPayEntity in data, stored and returned by plain accessors
 * without checks. The field is null until set.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderPayEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 通知支付回调数据
 */
public class OrderPayResponse extends ResponseEntity {
    private OrderPayEntity data;

    public OrderPayEntity getData() {
        return data;
    }

    public void setData(OrderPayEntity data) {
        this.data = data;
    }
}
