/*
 * Holds the payload of a phone-number validation reply in one data field; since it does not extend
 * ResponseEntity, it cannot pass RequestHelper's success cast.
 */
package com.dravovan.norratix.patient.http.Entity.response;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ValidatePhoneNumEntity;

/**
 * 验证手机号码响应类
 */
public class ValidatePhoneNumResponse {
    private ValidatePhoneNumEntity data;

    public ValidatePhoneNumEntity getData() {
        return data;
    }

    public void setData(ValidatePhoneNumEntity data) {
        this.data = data;
    }
}
