/*
 * Marks a notice as read for the notice list view. noticeRead shows loading and passes the
 * parameters to a model it creates itself, with itself as the listener. Both callbacks hide
 * loading first, then report the outcome or the error text.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.model.INoticeReadModel;
import com.dravovan.norratix.patient.model.NoticeReadModelImpl;
import com.dravovan.norratix.patient.presenter.NoticeReadPresenter;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;
import com.dravovan.norratix.patient.view.INoticeListView;

import java.util.Map;

public class NoticeReadPresenterImpl implements NoticeReadPresenter,OnNoticeStateListener {
    private INoticeListView iNoticeListView;
    private INoticeReadModel iNoticeReadModel;

    public NoticeReadPresenterImpl(INoticeListView iNoticeListView) {
        this.iNoticeListView = iNoticeListView;
        this.iNoticeReadModel = new NoticeReadModelImpl();
    }

    @Override
    public void noticeRead(Map<String, String> params) {
        iNoticeListView.showLoading();
        iNoticeReadModel.noticeRead(params,this);
    }

    @Override
    public void onSuccess(ResponseEntity responseEntity) {
        iNoticeListView.hideLoading();
        // Reports through setNoticeRead, so one list view can tell read results from delete and
        // save results.
        iNoticeListView.setNoticeRead(responseEntity);
    }

    @Override
    public void onError(String error) {
        iNoticeListView.hideLoading();
        iNoticeListView.showError(error);
    }
}
