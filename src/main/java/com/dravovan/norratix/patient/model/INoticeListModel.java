package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnNoticeListListener;

import java.util.Map;

/**
 * 通知列表 Model层 接口
 *
 */
public interface INoticeListModel {
    /**
     * 通知列表
     * @param params
     * @param listener
     */
    void list(Map<String, String> params, OnNoticeListListener listener);
}
