/*
 * Declares the callbacks a user-info editing screen implements: loading indicator on and off, an
 * error message, and receiving the update response together with a listener and the edited user
 * item.
 */
package com.dravovan.norratix.patient.view;

import com.dravovan.norratix.patient.account.UserItem;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;

/**
 * Description:用户信息View
 */
public interface IEditUserInfoView {
    /**
     * Called before a request starts; hideLoading is the matching call when it ends.
     */
    void showLoading();

    void hideLoading();

    void showError(String msg);

    //更新用户信息
    void setEditUserInfo(ResponseEntity responseEntity, OnEditUserInfoListener listener, UserItem item);
}
