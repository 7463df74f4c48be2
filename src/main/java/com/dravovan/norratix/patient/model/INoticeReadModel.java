package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 已读推送消息 Model 接口
 *
 */
public interface INoticeReadModel {
    /**
     * 通知已读
     * @param params
     * @param listener
     */
    void noticeRead(Map<String, String> params, OnNoticeStateListener listener);
}
