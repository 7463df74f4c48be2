/*
 * Declares what a login screen receives: loading and error callbacks, the login response with its
 * listener, and a separate id string.
 */
package com.dravovan.norratix.patient.view;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;
import com.dravovan.norratix.patient.presenter.OnLoginListener;

/**
 * Description: 登录接口View
 */
public interface ILoginView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void setLoginInfo(LoginResponse data, OnLoginListener onLoginListener);

    /**
     * Gets a single id string, apart from the login response.
     */
    void setJPushId(String id);
}
