/*
 * Contract for deleting a notice described by the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface NoticeDeletePresenter {
    void delete(Map<String, String> params);
}
