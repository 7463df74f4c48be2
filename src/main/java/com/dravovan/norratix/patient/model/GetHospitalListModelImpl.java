/*
 * Fetches the hospital list through a RequestProxy that can answer from a local cache under the
 * HOSPITAL_LIST_CACHE key. Either outcome goes to the caller's listener. Each call builds a new
 * proxy, sets its diff-seconds value and its listener, then sends.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.http.RequestProxy;
import com.dravovan.norratix.patient.http.SimpleResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;
import com.dravovan.norratix.patient.util.RemindUtils;

import java.util.Map;

/**
 * 获取医院列表 Model 实现类
 *
 */
public class GetHospitalListModelImpl implements IGetHospitalListModel {
    private RequestProxy<HospitalListResponse> hosListRequset;

    @Override
    public void getHospitalList(Map<String, String> params, final OnGetHospitalListListener listener) {

        hosListRequset = new RequestProxy<HospitalListResponse>(AppApplication.getInstance().getApplicationContext(),
                HospitalListResponse.class, URLs.getGetHospitalList(), "HOSPITAL_LIST_CACHE", "getHospitalList");

        hosListRequset.setDiffSeconds(RemindUtils.getDifferSeconds(2));
        hosListRequset.setResponseListener(new SimpleResponseListener<HospitalListResponse>(hosListRequset) {
            // Each callback runs the SimpleResponseListener behaviour first and only then notifies
            // the caller.
            @Override
            public void onResponseSuccess(HospitalListResponse response) {
                super.onResponseSuccess(response);
                listener.onSuccess(response);
            }


            @Override
            public void onResponseError(String error) {
                super.onResponseError(error);
                listener.onError(error);
            }

            @Override
            public void onResponseLocal(HospitalListResponse responseEntity) {
                super.onResponseLocal(responseEntity);
                listener.onSuccess(responseEntity);
            }
        });
        hosListRequset.sendRequestByProxy(params);
    }
}
