/*
 * Response wrapper holding a DataList of TransactionRecordEntity in data. getData returns the
 * exact reference last passed to setData, or null when nothing has been set yet.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.DataList;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.TransactionRecordEntity;

public class TransactionRecordResponse extends ResponseEntity {
    private DataList<TransactionRecordEntity> data;

    public DataList<TransactionRecordEntity> getData() {
        return data;
    }

    public void setData(DataList<TransactionRecordEntity> data) {
        this.data = data;
    }
}
