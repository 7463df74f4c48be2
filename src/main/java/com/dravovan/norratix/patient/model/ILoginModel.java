package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnLoginListener;

import java.util.Map;

/**
 * 登录 Model 层接口
 *
 */
public interface ILoginModel {
    /**
     * 登录
     * @param params
     * @param listener
     */
    void login(Map<String, String> params, OnLoginListener listener);



}
