/*
 * Result callbacks for the notice list request: parsed list or an error message.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.response.NoticeListResponse;

public interface OnNoticeListListener {
    void onSuccess(NoticeListResponse noticeListResponse);
    void onError(String error);
}
