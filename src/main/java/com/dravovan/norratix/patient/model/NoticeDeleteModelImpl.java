/*
 * Asks the server to delete a notice and passes the result to the caller's listener. Locally
 * supplied results are reported as success too. One BaseRequest is kept for the lifetime of this
 * object.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 患者删除通知 Model 实现类
 *
 */
public class NoticeDeleteModelImpl implements INoticeDeleteModel {

    private BaseRequest<ResponseEntity> noticeDeleteBR, noticeSaveBR;


    @Override
    public void delete(Map<String, String> params, final OnNoticeStateListener listener) {
        // A repeat call cancels the pending request and posts it again with the new params. The
        // callbacks are attached only on the first call, so they report to that first call's
        // listener.
        if (noticeDeleteBR != null) {
            noticeDeleteBR.cancel();
        } else {
            noticeDeleteBR = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getNoticeDelete());
            noticeDeleteBR.setOnResponse(new GsonResponseListener<ResponseEntity>() {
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
        noticeDeleteBR.post(params);
    }
}
