package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 收藏推送消息 Model 层接口
 *
 */
public interface INoticeSaveModel {
    /**
     * 通知收藏
     * @param params
     * @param listener
     */
    void save(Map<String, String> params, OnNoticeStateListener listener);
}
