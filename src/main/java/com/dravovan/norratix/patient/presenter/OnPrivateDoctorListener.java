/*
 * Callbacks from the private-doctor model: a separate success method for each result type, and one
 * error method. The error method carries the failed request's quest id so the receiver can tell
 * the requests apart.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;

public interface OnPrivateDoctorListener {
    void onSuccess(DoctorListResponse doctorListResponse);

    void onServerDoctorSuccess(DoctorListResponse doctorListResponse);

    void onFeeServerListSuccess(FeeservListResponse feeservListResponse);

    void onError(String error, int questId);
}
