/*
 * Contract for requesting the hospital list with the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface GetHospitalListPresenter {
    void getHospitalList(Map<String, String> params);
}
