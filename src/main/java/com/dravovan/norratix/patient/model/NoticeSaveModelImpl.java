/*
 * Sends a save-notice request and forwards the result to the caller's listener. A local result is
 * treated as success just like a server reply. The BaseRequest is built once and reused for every
 * call.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnNoticeStateListener;

import java.util.Map;

/**
 * 收藏推送消息 Model 层接口实现类
 *
 */
public class NoticeSaveModelImpl implements INoticeSaveModel {
    private BaseRequest<ResponseEntity> noticeSaveBR;


    @Override
    public void save(Map<String, String> params, final OnNoticeStateListener listener) {
        // On repeat calls the pending request is cancelled and reposted with the new params. The
        // callbacks, bound on the first call only, still report to that first call's listener.
        if (noticeSaveBR != null) {
            noticeSaveBR.cancel();
        } else {
            noticeSaveBR = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getNoticeSave());
            noticeSaveBR.setOnResponse(new GsonResponseListener<ResponseEntity>() {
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
        noticeSaveBR.post(params);
    }
}
