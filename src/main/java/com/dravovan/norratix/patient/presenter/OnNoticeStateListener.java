/*
 * Shared result callbacks for notice delete, read and save: response entity or error.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;

public interface OnNoticeStateListener {
    void onSuccess(ResponseEntity responseEntity);
    void onError(String error);
}
