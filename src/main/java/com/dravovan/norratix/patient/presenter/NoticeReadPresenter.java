/*
 * Contract for marking a notice as read using the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface NoticeReadPresenter {
    void noticeRead(Map<String, String> params);
}
