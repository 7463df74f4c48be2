/*
 * Reports a notice as read and relays the outcome to the caller's listener. Both network and local
 * results end up in onSuccess. One BaseRequest is created on first use and reused afterwards.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 通知已读 Model接口实现类
 *
 */
public class NoticeReadModelImpl implements INoticeReadModel {
    private BaseRequest<ResponseEntity> noticeReadBR;


    @Override
    public void noticeRead(Map<String, String> params, final OnNoticeStateListener listener) {
        // A second call cancels the earlier request before posting again. Because setOnResponse
        // runs only when the request is first built, results keep going to the first listener.
        if (noticeReadBR != null) {
            noticeReadBR.cancel();
        } else {
            noticeReadBR = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getNoticeRead());
            noticeReadBR.setOnResponse(new GsonResponseListener<ResponseEntity>() {
                @Override
                public void onResponseSuccess(ResponseEntity data) {
                    listener.onSuccess(data);
                }

                @Override
                public void onResponseError(String error) {
                    listener.onError(error);
                }

                @Override
                public void onResponseLocal(ResponseEntity object) {
                    listener.onSuccess(object);
                }
            });
        }
        noticeReadBR.post(params);
    }
}
