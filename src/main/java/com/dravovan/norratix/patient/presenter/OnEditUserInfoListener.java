/*
 * Result callbacks for a user-info edit: the server response or an error message.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

public interface OnEditUserInfoListener {
    void onSuccess(ResponseEntity responseEntity);

    void onError(String error);
}
