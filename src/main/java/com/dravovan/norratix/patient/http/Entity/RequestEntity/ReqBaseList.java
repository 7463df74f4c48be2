/*
 * Write-only paging parameters, kept as strings; a first page of twenty rows is sent as page "1"
 * and pageSize "20".
 */
package com.dravovan.norratix.patient.http.Entity.RequestEntity;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/**
 * 列表请求的分页参数：page 为页码（从 1 开始），pageSize 为每页条数
 */
public class ReqBaseList extends Entity {
    private String page;
    private String pageSize;

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
