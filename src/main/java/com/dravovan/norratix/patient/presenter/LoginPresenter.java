/*
 * Contract for starting a login with the given request parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface LoginPresenter {
    void login(Map<String, String> params);
}
