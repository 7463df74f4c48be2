/*
 * Result callbacks for the hospital list request: parsed list or an error message.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;

public interface OnGetHospitalListListener {
    void onSuccess(HospitalListResponse hospitalListResponse);

    void onError(String error);
}
