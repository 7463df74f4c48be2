/*
 * Declares callbacks for a doctor screen that loads two doctor lists and a fee service list, with
 * an error callback that also carries an int code.
 */
package com.dravovan.norratix.patient.view;

import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;

/**
 * Description:我的医生的View
 */
public interface IPrivateDoctorView {
    void showLoading();

    void hideLoading();

    /**
     * Unlike the other views, the error callback carries an int code beside the message.
     */
    void showError(String msg,int code);

    void setPrivateDoctor(DoctorListResponse response);

    void setFeeServerList(FeeservListResponse response);

    /**
     * Takes the same DoctorListResponse type as setPrivateDoctor, so the method called is what
     * tells the two lists apart.
     */
    void setServerDoctor(DoctorListResponse response);
}
