package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 患者删除通知 Model 接口
 *
 */
public interface INoticeDeleteModel {
    /**
     * 患者删除通知
     * @param params
     * @param listener
     */
    void delete(Map<String, String> params, OnNoticeStateListener listener);
}
