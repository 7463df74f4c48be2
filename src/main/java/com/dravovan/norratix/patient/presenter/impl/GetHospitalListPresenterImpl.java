/*
 * Drives the hospital list screen. getHospitalList shows loading and asks a model this presenter
 * creates itself, passing itself as the listener. The reply comes back through onSuccess or
 * onError, and each hides loading first, then gives the view the list or the error text.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.model.GetHospitalListModelImpl;
import com.dravovan.norratix.patient.model.IGetHospitalListModel;
import com.dravovan.norratix.patient.presenter.GetHospitalListPresenter;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;
import com.dravovan.norratix.patient.view.IGetHospitalListView;

import java.util.Map;

public class GetHospitalListPresenterImpl implements GetHospitalListPresenter, OnGetHospitalListListener {
    private IGetHospitalListView iGetHospitalListView;
    private IGetHospitalListModel iGetHospitalListModel;

    public GetHospitalListPresenterImpl(IGetHospitalListView iGetHospitalListView) {
        this.iGetHospitalListView = iGetHospitalListView;
        this.iGetHospitalListModel = new GetHospitalListModelImpl();
    }

    @Override
    public void getHospitalList(Map<String, String> params) {
        iGetHospitalListView.showLoading();
        // Passing this as the listener routes the model's reply to the two callbacks below.
        iGetHospitalListModel.getHospitalList(params, this);
    }

    @Override
    public void onSuccess(HospitalListResponse hospitalListResponse) {
        iGetHospitalListView.hideLoading();
        // Hands this presenter to the view along with the list so the view can call back into it.
        iGetHospitalListView.setHospitalList(hospitalListResponse,this);
    }

    @Override
    public void onError(String error) {
        iGetHospitalListView.hideLoading();
        iGetHospitalListView.showError(error);
    }
}
