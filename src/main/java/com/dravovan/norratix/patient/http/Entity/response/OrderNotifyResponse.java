/*
 * Response wrapper carrying one OrderNotifyEntity. It sits beside OrderPayResponse and
 * OrderResultResponse, each of which likewise wraps a single order-related entity in data.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderNotifyEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 通知关联回调数据
 */
public class OrderNotifyResponse extends ResponseEntity {
    private OrderNotifyEntity data;

    public OrderNotifyEntity getData() {
        return data;
    }

    public void setData(OrderNotifyEntity data) {
        this.data = data;
    }
}
