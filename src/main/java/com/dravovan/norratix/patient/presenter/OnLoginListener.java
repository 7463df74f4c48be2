/*
 * Login result callbacks: success with the response, an error message, or a push id to store.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;

public interface OnLoginListener {
    void onSuccess(LoginResponse loginResponse);
    void onError(String error);
    void onSetJPushId(String jpushid);
}
