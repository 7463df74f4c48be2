package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;

import java.util.Map;

/**
 * 获取医院列表 Model 层接口
 *
 */
public interface IGetHospitalListModel {
    /**
     * 获取医院列表
     * @param params
     * @param listener
     */
    void getHospitalList(Map<String, String> params, OnGetHospitalListListener listener);
}
