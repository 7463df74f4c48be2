/*
 * Loads the notice list for the notice list view. list shows loading and passes the parameters to
 * a NoticeListModelImpl it creates itself, with itself as the listener. The model's reply hides
 * loading, then either fills the list or shows the error message.
 */
package com.dravovan.norratix.patient.presenter.impl;

import com.dravovan.norratix.patient.http.Entity.response.NoticeListResponse;
import com.dravovan.norratix.patient.model.INoticeListModel;
import com.dravovan.norratix.patient.model.NoticeListModelImpl;
import com.dravovan.norratix.patient.presenter.NoticeListPresenter;
import com.dravovan.norratix.patient.presenter.OnNoticeListListener;
import com.dravovan.norratix.patient.view.INoticeListView;

import java.util.Map;

public class NoticePresenterImpl implements NoticeListPresenter,OnNoticeListListener {
    private INoticeListView iNoticeListView;
    private INoticeListModel iNoticeModel;

    public NoticePresenterImpl(INoticeListView iNoticeListView) {
        this.iNoticeListView = iNoticeListView;
        this.iNoticeModel = new NoticeListModelImpl();
    }
    @Override
    public void list(Map<String, String> params) {
        iNoticeListView.showLoading();
        // Passing this routes the model's reply to onSuccess or onError below.
        iNoticeModel.list(params,this);
    }

    @Override
    public void onSuccess(NoticeListResponse noticeListResponse) {
        iNoticeListView.hideLoading();
        iNoticeListView.setNoticeList(noticeListResponse);
    }

    @Override
    public void onError(String error) {
        iNoticeListView.hideLoading();
        iNoticeListView.showError(error);
    }
}
