/*
 * Private-doctor screen actions: fetch treatment doctors, look doctors up by HX id, fetch server
 * doctors, and fetch the fee service list.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

import org.json.JSONObject;

public interface PrivateDoctorPresenter {
    void getPrivateDoctor(Map<String, String> params);

    void getDoctorByHX(JSONObject jsonObject);

    void getServerDoctor(JSONObject jsonObject);

    void getFeeServerList(Object obj);
}
