package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnPrivateDoctorListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 私人医生 Model 接口
 *
 */
public interface IPrivateDoctorModel {
    /**
     * 获取医生列表
     * @param params
     * @param listener
     */
    void getPrivateDoctor(Map<String, String> params, OnPrivateDoctorListener listener);

    /**
     * 获取服务中的私人医生列表
     */
    void getMyServerDoctor(JSONObject params, OnPrivateDoctorListener listener);


    /**
     * 获取收费信息
     */
    void getFeeServerList(Object params, OnPrivateDoctorListener listener);

    /**
     * 获取医生信息 （环信联系人信息）
     */
    void getDoctorByHX(JSONObject params, OnPrivateDoctorListener listener);
}
