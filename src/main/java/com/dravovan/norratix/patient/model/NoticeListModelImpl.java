/*
 * Requests the notice list and hands either the network result or a locally supplied one to the
 * caller's onSuccess, and errors to onError. A single BaseRequest is created lazily and reused.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.response.NoticeListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnNoticeListListener;

import java.util.Map;

/**
 * 通知列表 Model 接口实现类
 *
 */
public class NoticeListModelImpl implements INoticeListModel {
    private BaseRequest<NoticeListResponse> noticeListBR;

    @Override
    public void list(Map<String, String> params, final OnNoticeListListener listener) {
        // Later calls cancel the request still in flight and post the same object with new params.
        // The listener captured on the first call keeps receiving every result.
        if (noticeListBR != null) {
            noticeListBR.cancel();
        } else {
            noticeListBR = new BaseRequest<NoticeListResponse>(NoticeListResponse.class, URLs.getNoticeList());
            noticeListBR.setOnResponse(new GsonResponseListener<NoticeListResponse>() {
                @Override
                public void onResponseSuccess(NoticeListResponse data) {
                    listener.onSuccess(data);
                }

                @Override
                public void onResponseError(String error) {
                    listener.onError(error);
                }

                @Override
                public void onResponseLocal(NoticeListResponse object) {
                    listener.onSuccess(object);
                }
            });
        }

        noticeListBR.post(params);
    }
}
