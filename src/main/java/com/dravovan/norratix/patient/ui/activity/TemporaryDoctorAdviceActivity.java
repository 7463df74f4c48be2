/*
 * Shows one temporary doctor's advice sheet from the DoctorAdviceListEntity passed in the
 * launching Intent. onCreate builds the header labels and an empty list bound to an adapter, then
 * posts the entity's id to the temporary-advice endpoint. The response listener fills the header
 * labels from the returned data, appends its subitems to the list the adapter holds, and refreshes
 * the adapter. The request object is built on the first send and reused after that.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocAdviceSubItem;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorAdviceListEntity;
import com.dravovan.norratix.patient.http.Entity.response.TemporaryAdviceListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.TemporaryDoctorAdviceDetailItemAdapter;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 医嘱
 */
public class TemporaryDoctorAdviceActivity extends V_BaseActivity {

    private TextView tv_advice_name, tv_hos_name, tv_dept_name, tv_time;
    private TextView tv_doc_name;// 开单医生
    private TextView tv_labdoc_name;
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Built once by initRequest; a later send cancels the pending call on this same object before
     * posting again.
     */
    private BaseRequest<TemporaryAdviceListResponse> temporaryRequest;
    private TemporaryDoctorAdviceDetailItemAdapter adapter;
    /**
     * This is the same list instance the adapter was given, so items added here appear after
     * notifyDataSetChanged.
     */
    private List<DocAdviceSubItem> temporaryAdviceEntities;
    private DoctorAdviceListEntity doctorAdviceListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temporary_doctor_advice);
        setTitleName("医嘱详情");
        // The extra is read without a null check, but getId is called on it when the request is
        // sent, so the launching Intent must carry it.
        doctorAdviceListEntity = (DoctorAdviceListEntity) getIntent().getSerializableExtra("DoctorAdviceListEntity");
        // initView creates the list and adapter that the response listener writes into, so it runs
        // before sendTemporaryRequest.
        initView();
        sendTemporaryRequest(doctorAdviceListEntity.getId());
    }

    private void initView() {
        tv_advice_name = (TextView) getView(R.id.tv_advice_name);
        tv_hos_name = (TextView) getView(R.id.tv_hos_name);
        tv_dept_name = (TextView) getView(R.id.tv_dept_name);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_doc_name = (TextView) getView(R.id.tv_doc_name);
        tv_labdoc_name = (TextView) getView(R.id.tv_labdoc_name);

        if (doctorAdviceListEntity != null) {
            // Only the sheet title is set here, and only when an entity was passed; the other
            // header labels wait for the response.
            tv_advice_name.setText("临时医嘱单");
        }

        pullToRefreshListView = (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        temporaryAdviceEntities = new ArrayList<DocAdviceSubItem>();
        adapter = new TemporaryDoctorAdviceDetailItemAdapter(mCtx, temporaryAdviceEntities);
        pullToRefreshListView.setAdapter(adapter);
    }

    private void initRequest() {
        temporaryRequest = new BaseRequest<TemporaryAdviceListResponse>(TemporaryAdviceListResponse.class, URLs.getGetTemporaryAdvice());
        temporaryRequest.setOnResponse(new GsonResponseListener<TemporaryAdviceListResponse>() {
            @Override
            public void onResponseSuccess(TemporaryAdviceListResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    if (response.getData() != null) {
                        if (response.getData().getSubitems() != null) {
                            // addAll appends to whatever the list already holds rather than
                            // replacing it.
                            temporaryAdviceEntities.addAll(response.getData().getSubitems());
                        }
                        // The header labels are filled even when subitems is null.
                        tv_hos_name.setText(response.getData().getHospitalName());
                        tv_dept_name.setText(response.getData().getDepartmentName());
                        tv_time.setText(response.getData().getFillingDate());
                        tv_doc_name.setText(response.getData().getDoctorName());
                        tv_labdoc_name.setText(response.getData().getNurse());
                    }
                }
                // This runs for any state, so a non-success reply still refreshes the list with
                // nothing new added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
                // The error path also refreshes, showing whatever the list already holds, which is
                // empty on the first load.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseLocal(TemporaryAdviceListResponse response) {

            }
        });
    }

    private void sendTemporaryRequest(String advId) {
        // Only the first call builds the request and its listener; later calls cancel the pending
        // call first.
        if (temporaryRequest != null) {
            temporaryRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<String, String>();
        // The advice id is sent as the form field "advId".
        params.put("advId", advId);
        temporaryRequest.post(params);
    }
}
