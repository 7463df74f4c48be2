/*
 * Response wrapper carrying one RegisteredEntity in data. setData overwrites any earlier value,
 * and getData returns null until the first set.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegisteredEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

/**
 * 挂号
 */
public class RegisteredResponse extends ResponseEntity {
    private RegisteredEntity data;

    public RegisteredEntity getData() {
        return data;
    }

    public void setData(RegisteredEntity data) {
        this.data = data;
    }
}
