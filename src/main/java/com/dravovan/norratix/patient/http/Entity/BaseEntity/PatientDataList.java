/*
 * Holds a list of PatientEntity records; unlike DataList it does not extend Entity and carries no
 * total or page count.
 */
package com.dravovan.norratix.patient.http.Entity.BaseEntity;

import norraTix.PatientEntity;

import java.util.List;

public class PatientDataList {
    private List<PatientEntity> dataList;            //数据列表

    public List<PatientEntity> getDataList() {
        return dataList;
    }

    public void setDataList(final List<PatientEntity> dataList) {
        this.dataList = dataList;
    }
}
