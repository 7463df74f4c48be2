/*
 * Saves a notice for the notice list view. save shows loading and passes the parameters to a model
 * it creates itself, with itself as the listener. The model's reply hides loading, then reports
 * the response or the error message.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.model.INoticeSaveModel;
import com.dravovan.norratix.patient.model.NoticeSaveModelImpl;
import com.dravovan.norratix.patient.presenter.NoticeSavePresenter;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;
import com.dravovan.norratix.patient.view.INoticeListView;

import java.util.Map;

public class NoticeSavePresenterImpl implements NoticeSavePresenter,OnNoticeStateListener {
    private INoticeListView iNoticeListView;
    private INoticeSaveModel iNoticeSaveModel;

    public NoticeSavePresenterImpl(INoticeListView iNoticeListView) {
        this.iNoticeListView = iNoticeListView;
        this.iNoticeSaveModel = new NoticeSaveModelImpl();
    }

    @Override
    public void save(Map<String, String> params) {
        iNoticeListView.showLoading();
        iNoticeSaveModel.save(params,this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        iNoticeListView.hideLoading();
        // Reports through setNoticeSave, separate from the read and delete results on the same
        // view.
        iNoticeListView.setNoticeSave(responseEntity);
    }

    @Override
    public void onError(String error) {
        iNoticeListView.hideLoading();
        iNoticeListView.showError(error);
    }
}
