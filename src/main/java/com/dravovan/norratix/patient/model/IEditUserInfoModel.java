package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;

import java.util.Map;

/**
 * 编辑用户信息 Model 接口
 *
 */
public interface IEditUserInfoModel {
    /**
     * 编辑用户资料
     * @param params
     * @param listener
     */
    void editUserInfo(Map<String, String> params, OnEditUserInfoListener listener);
}
