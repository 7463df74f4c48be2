/*
 * Contract for saving a notice described by the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface NoticeSavePresenter {
    void save(Map<String, String> params);
}
