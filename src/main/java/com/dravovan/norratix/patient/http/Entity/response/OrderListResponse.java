/*
 * Order list reply: state, from ResponseEntity, says whether the call worked, and data wraps the
 * page of OrderListEntity rows in a DataList.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 订单列表
 */
public class OrderListResponse extends ResponseEntity {
    private DataList<OrderListEntity> data;

    public DataList<OrderListEntity> getData() {
        return data;
    }
}
