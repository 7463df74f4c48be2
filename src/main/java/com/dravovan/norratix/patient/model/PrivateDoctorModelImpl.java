/*
 * Sends four network requests for the private-doctor screen and turns each reply into a call on an
 * OnPrivateDoctorListener. The four requests are treatment doctors, doctors looked up by HX id,
 * server doctors and the fee service list. Each method has its own BaseRequest field. That field
 * is built on first use with a fixed endpoint, a quest id and a response listener, then reused on
 * every later call. A repeat call cancels that same request object and posts it again with the new
 * body. Replies delivered through onResponseLocal go to the same callback as network successes.
 */
package com.dravovan.norratix.patient.model;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.OnPrivateDoctorListener;

import java.util.Map;

import org.json.JSONObject;

public class PrivateDoctorModelImpl implements IPrivateDoctorModel {

    /**
     * Treatment-doctor request; null until the first getPrivateDoctor call, then reused for the
     * life of this model.
     */
    private BaseRequest<DoctorListResponse> doctorListResponseBaseRequest;
    private BaseRequest<DoctorListResponse> doctorListByHXBaseRequest;
    /**
     * Request posted by getMyServerDoctor; its results go to onServerDoctorSuccess rather than
     * onSuccess.
     */
    private BaseRequest<DoctorListResponse> doctorListByIdsBaseRequest;
    /**
     * Fee service list request: the only field typed to FeeservListResponse and the only one whose
     * URL comes from HttpUrls.
     */
    private BaseRequest<FeeservListResponse> feeservListResponseBaseRequest;

    @Override
    public void getPrivateDoctor(Map<String, String> map, final OnPrivateDoctorListener onPrivateDoctorListener) {
        // On a repeat call the request already exists, so it is cancelled and posted again. The
        // response listener built on the first call is kept, so callbacks keep going to the
        // OnPrivateDoctorListener passed then, not the one given now.
        if (doctorListResponseBaseRequest != null) {
            doctorListResponseBaseRequest.cancel();
        } else {
            doctorListResponseBaseRequest = new BaseRequest<>(DoctorListResponse.class, URLs.getGetTreatmentDoctors());
            // Quest id 0 marks this request. onError passes it on so the receiver can tell which
            // request failed: 1 is the fee list, 2 server doctors and 3 the HX lookup.
            doctorListResponseBaseRequest.setQuestId(0);
            doctorListResponseBaseRequest.setOnResponse(new GsonResponseListener<DoctorListResponse>() {
                @Override
                public void onResponseSuccess(DoctorListResponse response) {
                    onPrivateDoctorListener.onSuccess(response);
                }

                @Override
                public void onResponseError(String error) {
                    onPrivateDoctorListener.onError(error, doctorListResponseBaseRequest.getQuestId());
                }

                @Override
                public void onResponseLocal(DoctorListResponse response) {
                    onPrivateDoctorListener.onSuccess(response);
                }
            });
        }
        // Posts the map as the body; this runs on the first call and, after the cancel, on every
        // repeat call.
        doctorListResponseBaseRequest.post(map);
    }

    @Override
    public void getDoctorByHX(JSONObject jsonObject, final OnPrivateDoctorListener onPrivateDoctorListener) {
        if (doctorListByHXBaseRequest != null) {
            doctorListByHXBaseRequest.cancel();
        } else {
            doctorListByHXBaseRequest = new BaseRequest<>(DoctorListResponse.class, URLs.getEmchatDoctors());
            // Quest id 3. Success goes to onSuccess, the same callback as the treatment-doctor
            // list, so only an error's quest id tells the two apart.
            doctorListByHXBaseRequest.setQuestId(3);
            doctorListByHXBaseRequest.setOnResponse(new GsonResponseListener<DoctorListResponse>() {
                @Override
                public void onResponseSuccess(DoctorListResponse response) {
                    onPrivateDoctorListener.onSuccess(response);
                }

                @Override
                public void onResponseError(String error) {
                    onPrivateDoctorListener.onError(error, doctorListByHXBaseRequest.getQuestId());
                }

                @Override
                public void onResponseLocal(DoctorListResponse response) {
                    onPrivateDoctorListener.onSuccess(response);
                }
            });
        }
        doctorListByHXBaseRequest.post(jsonObject);
    }

    @Override
    public void getMyServerDoctor(JSONObject jsonObject, final OnPrivateDoctorListener onPrivateDoctorListener) {
        if (doctorListByIdsBaseRequest != null) {
            doctorListByIdsBaseRequest.cancel();
        } else {
            doctorListByIdsBaseRequest = new BaseRequest<>(DoctorListResponse.class, URLs.getGetDoctorList());
            // Quest id 2; both network and local replies go to onServerDoctorSuccess.
            doctorListByIdsBaseRequest.setQuestId(2);
            doctorListByIdsBaseRequest.setOnResponse(new GsonResponseListener<DoctorListResponse>() {
                @Override
                public void onResponseSuccess(DoctorListResponse response) {
                    onPrivateDoctorListener.onServerDoctorSuccess(response);
                }

                @Override
                public void onResponseError(String error) {
                    onPrivateDoctorListener.onError(error, doctorListByIdsBaseRequest.getQuestId());
                }

                @Override
                public void onResponseLocal(DoctorListResponse response) {
                    onPrivateDoctorListener.onServerDoctorSuccess(response);
                }
            });
        }
        doctorListByIdsBaseRequest.post(jsonObject);
    }

    @Override
    public void getFeeServerList(Object jsonObject, final OnPrivateDoctorListener onPrivateDoctorListener) {
        if (feeservListResponseBaseRequest != null) {
            feeservListResponseBaseRequest.cancel();
        } else {
            // URL from HttpUrls.FEE_SERVER_LIST instead of URLs; the body is posted as an untyped
            // Object.
            feeservListResponseBaseRequest = new BaseRequest<>(FeeservListResponse.class,HttpUrls.FEE_SERVER_LIST.getUrlStr());
            feeservListResponseBaseRequest.setQuestId(1);
            feeservListResponseBaseRequest.setOnResponse(new GsonResponseListener<FeeservListResponse>() {
                @Override
                public void onResponseSuccess(FeeservListResponse response) {
                    onPrivateDoctorListener.onFeeServerListSuccess(response);
                }

                @Override
                public void onResponseError(String error) {
                    onPrivateDoctorListener.onError(error, feeservListResponseBaseRequest.getQuestId());
                }

                @Override
                public void onResponseLocal(FeeservListResponse response) {
                    onPrivateDoctorListener.onFeeServerListSuccess(response);
                }
            });
        }
        feeservListResponseBaseRequest.post(jsonObject);
    }


}
