/*
 * Drives the login screen. login shows loading and gives the parameters to a LoginModelImpl this
 * presenter creates itself, with itself as the listener. Success or error hides loading, then
 * passes the response or message to the view.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;
import com.dravovan.norratix.patient.model.ILoginModel;
import com.dravovan.norratix.patient.model.LoginModelImpl;
import com.dravovan.norratix.patient.presenter.LoginPresenter;
import com.dravovan.norratix.patient.presenter.OnLoginListener;
import com.dravovan.norratix.patient.view.ILoginView;

import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter,OnLoginListener{
    private ILoginView iLoginView;
    private ILoginModel iLoginModel;

    public LoginPresenterImpl(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        this.iLoginModel = new LoginModelImpl();
    }

    @Override
    public void login(Map<String, String> params) {
        iLoginView.showLoading();
        iLoginModel.login(params,this);
    }

    @Override
    public void onSuccess(LoginResponse loginResponse) {
        iLoginView.hideLoading();
        // This presenter goes to the view with the response, giving the view a handle to call back
        // on.
        iLoginView.setLoginInfo(loginResponse,this);
    }

    @Override
    public void onError(String error) {
        iLoginView.hideLoading();
        iLoginView.showError(error);
    }

    @Override
    public void onSetJPushId(String jpushid) {
        // Unlike the other callbacks, this leaves the loading state alone and only forwards the
        // push id to the view.
        iLoginView.setJPushId(jpushid);
    }
}
