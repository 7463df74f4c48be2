/*
 * Presenter for the private-doctor screen. Each of the four request methods shows loading and
 * calls the matching method on a PrivateDoctorModelImpl it creates itself, passing itself as the
 * listener. Every callback hides loading, so the single loading state is hidden by whichever reply
 * arrives. The view then gets the result through the setter that matches its type, or the error
 * with its quest id.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;
import com.dravovan.norratix.patient.model.IPrivateDoctorModel;
import com.dravovan.norratix.patient.model.PrivateDoctorModelImpl;
import com.dravovan.norratix.patient.presenter.OnPrivateDoctorListener;
import com.dravovan.norratix.patient.presenter.PrivateDoctorPresenter;
import com.dravovan.norratix.patient.view.IPrivateDoctorView;

import java.util.Map;

import org.json.JSONObject;

public class PrivateDoctorPresenterImpl implements PrivateDoctorPresenter, OnPrivateDoctorListener {
    private IPrivateDoctorView iPrivateDoctorView;
    private IPrivateDoctorModel iPrivateDoctorModel;

    public PrivateDoctorPresenterImpl(IPrivateDoctorView iPrivateDoctorView) {
        this.iPrivateDoctorView = iPrivateDoctorView;
        // One model per presenter, so the model's per-request objects are shared by every call
        // made through this presenter.
        this.iPrivateDoctorModel = new PrivateDoctorModelImpl();
    }

    @Override
    public void getPrivateDoctor(Map<String, String> params) {
        iPrivateDoctorView.showLoading();
        iPrivateDoctorModel.getPrivateDoctor(params, this);
    }

    @Override
    public void getDoctorByHX(JSONObject jsonObject) {
        iPrivateDoctorView.showLoading();
        iPrivateDoctorModel.getDoctorByHX(jsonObject, this);
    }

    @Override
    public void getServerDoctor(JSONObject jsonObject) {
        iPrivateDoctorView.showLoading();
        // Goes to getMyServerDoctor, whose replies arrive at onServerDoctorSuccess rather than
        // onSuccess.
        iPrivateDoctorModel.getMyServerDoctor(jsonObject, this);
    }

    @Override
    public void getFeeServerList(Object jsonObject) {
        iPrivateDoctorView.showLoading();
        iPrivateDoctorModel.getFeeServerList(jsonObject, this);
    }

    /**
     * Receives both the treatment-doctor list and the HX lookup, since the model reports both
     * here; setPrivateDoctor cannot tell which request produced it.
     */
    @Override
    public void onSuccess(DoctorListResponse doctorListResponse) {
        iPrivateDoctorView.hideLoading();
        iPrivateDoctorView.setPrivateDoctor(doctorListResponse);
    }

    /**
     * questId is passed through unchanged from the model: 0 for treatment doctors, 1 for the fee
     * list, 2 for server doctors, 3 for the HX lookup.
     */
    @Override
    public void onError(String error, int questId) {
        iPrivateDoctorView.hideLoading();
        iPrivateDoctorView.showError(error, questId);
    }

    @Override
    public void onFeeServerListSuccess(FeeservListResponse feeservListResponse) {
        iPrivateDoctorView.hideLoading();
        iPrivateDoctorView.setFeeServerList(feeservListResponse);
    }

    @Override
    public void onServerDoctorSuccess(DoctorListResponse doctorListResponse) {
        iPrivateDoctorView.hideLoading();
        iPrivateDoctorView.setServerDoctor(doctorListResponse);
    }
}
