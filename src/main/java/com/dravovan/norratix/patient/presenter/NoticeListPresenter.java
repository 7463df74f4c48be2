/*
 * Contract for fetching the notice list with the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface NoticeListPresenter {
    void list(Map<String, String> params);
}
