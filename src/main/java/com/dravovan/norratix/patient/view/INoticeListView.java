/*
 * Declares callbacks for a notice list screen: loading and error handling, the fetched list, and
 * one result callback each for marking read, deleting and saving.
 */
package com.dravovan.norratix.patient.view;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.response.NoticeListResponse;

/**
 * 消息列表View
 */
public interface INoticeListView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void setNoticeList(NoticeListResponse response);

    /**
     * The read, delete and save results all arrive as a plain ResponseEntity with no list payload.
     */
    void setNoticeRead(ResponseEntity response);

    void setNoticeDelete(ResponseEntity response);

    void setNoticeSave(ResponseEntity response);
}
