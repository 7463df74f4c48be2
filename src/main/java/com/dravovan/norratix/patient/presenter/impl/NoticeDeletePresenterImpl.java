/*
 * Deletes a notice on behalf of the notice list view. delete shows loading and passes the
 * parameters to a model it creates itself, with itself as the listener. Both callbacks hide
 * loading first, then report the result or the error text to the view.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.model.INoticeDeleteModel;
import com.dravovan.norratix.patient.model.NoticeDeleteModelImpl;
import com.dravovan.norratix.patient.presenter.NoticeDeletePresenter;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;
import com.dravovan.norratix.patient.view.INoticeListView;

import java.util.Map;

public class NoticeDeletePresenterImpl implements NoticeDeletePresenter,OnNoticeStateListener {
    private INoticeListView iNoticeListView;
    private INoticeDeleteModel iNoticeDeleteModel;

    public NoticeDeletePresenterImpl(INoticeListView iNoticeListView) {
        this.iNoticeListView = iNoticeListView;
        this.iNoticeDeleteModel = new NoticeDeleteModelImpl();
    }
    @Override
    public void delete(Map<String, String> params) {
        iNoticeListView.showLoading();
        iNoticeDeleteModel.delete(params,this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        iNoticeListView.hideLoading();
        // Reports through setNoticeDelete, one of three entry points the notice list view shares
        // with the read and save presenters.
        iNoticeListView.setNoticeDelete(responseEntity);
    }

    @Override
    public void onError(String error) {
        iNoticeListView.hideLoading();
        iNoticeListView.showError(error);
    }
}
