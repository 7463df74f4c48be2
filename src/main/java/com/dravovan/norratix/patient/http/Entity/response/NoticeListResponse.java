/*
 * Response wrapper holding a DataList of NoticeListEntity in data. The field starts null, and
 * getData returns it unchanged until setData replaces it.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.NoticeListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 查询用户留言（随访消息）
 */
public class NoticeListResponse extends ResponseEntity {

    private DataList<NoticeListEntity> data;

    public DataList<NoticeListEntity> getData() {
        return data;
    }

    public void setData(DataList<NoticeListEntity> data) {
        this.data = data;
    }
}
