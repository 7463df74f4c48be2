/*
 * Drives the edit-user-info screen. editUserInfo shows the view's loading state and passes the
 * parameters to a model this presenter creates itself, with itself as the listener. The model then
 * calls onSuccess or onError, and each hides loading before updating the view.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.account.UserItem;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.model.EditUserInfoModelImpl;
import com.dravovan.norratix.patient.model.IEditUserInfoModel;
import com.dravovan.norratix.patient.presenter.EditUserInfoPresenter;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;
import com.dravovan.norratix.patient.view.IEditUserInfoView;

import java.util.Map;

public class EditUserInfoPresenterImpl implements EditUserInfoPresenter, OnEditUserInfoListener {
    private IEditUserInfoView iEditUserInfoView;
    private IEditUserInfoModel iEditUserInfoModel;
    private UserItem userItem;

    public EditUserInfoPresenterImpl(IEditUserInfoView iEditUserInfoView) {
        this.iEditUserInfoView = iEditUserInfoView;
        this.iEditUserInfoModel = new EditUserInfoModelImpl();
    }

    @Override
    public void editUserInfo(Map<String, String> params, final UserItem userItem ) {
        // Kept so onSuccess can hand it back to the view with the response; a second call before
        // the first answers replaces it.
        this.userItem = userItem;
        iEditUserInfoView.showLoading();
        iEditUserInfoModel.editUserInfo(params, this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        iEditUserInfoView.hideLoading();
        // Passes this presenter with the stored user item so the view can make further calls
        // through it.
        iEditUserInfoView.setEditUserInfo(responseEntity,this,userItem);
    }

    @Override
    public void onError(String error) {
        iEditUserInfoView.hideLoading();
        iEditUserInfoView.showError(error);
    }
}
