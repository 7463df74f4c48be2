/*
 * Response wrapper pairing a DataList of ReportListEntity with a String dataTotal, each with its
 * own getter and setter. Setting one never touches the other, so a caller may find a list with no
 * total, or a total with no list.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 检验检查结果列表
 */
public class ReportListResponse extends ResponseEntity {
    private DataList<ReportListEntity> data;
    private String dataTotal;

    public DataList<ReportListEntity> getData() {
        return data;
    }

    public void setData(DataList<ReportListEntity> data) {
        this.data = data;
    }

    public String getDataTotal() {
        return dataTotal;
    }

    public void setDataTotal(String dataTotal) {
        this.dataTotal = dataTotal;
    }
}
