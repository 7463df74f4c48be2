/*
 * Posts edited user info to the modify-user-info URL and passes the server result or error text to
 * the caller's listener. A new BaseRequest is built on every call, so earlier requests are neither
 * cancelled nor reused.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;

import java.util.Map;

/**
 * 编辑用户信息 Model 实现类
 *
 */
public class EditUserInfoModelImpl implements IEditUserInfoModel {

    private BaseRequest<ResponseEntity> modifyUserInfoRequest;
    private Map<String, String> params;


    @Override
    public void editUserInfo(Map<String, String> params, final OnEditUserInfoListener listener) {
        modifyUserInfoRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getModifyUserInfo());
        modifyUserInfoRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity responseEntity) {
                listener.onSuccess(responseEntity);
            }

            @Override
            public void onResponseError(String error) {
                listener.onError(error);
            }

            // Locally supplied results are dropped, so the listener only hears about network
            // success or error.
            @Override
            public void onResponseLocal(ResponseEntity object) {
            }

        });
        modifyUserInfoRequest.post(params);

    }
}
