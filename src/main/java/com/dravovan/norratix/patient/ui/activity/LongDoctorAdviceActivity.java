/*
 * Shows one medical order and its line items. The DoctorAdviceListEntity extra supplies the
 * order's id and type. initView sets the header title and icon from the type code and binds an
 * empty list to a DoctorAdviceDetailItemAdapter. sendLongRequest then posts the id as
 * "medicalAdviceId". On success, the items are appended to the shared list and the header text
 * views are filled from the response. Both success and error notify the adapter.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocAdviceSubItem;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorAdviceListEntity;
import com.dravovan.norratix.patient.http.Entity.response.LongAdviceListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.DoctorAdviceDetailItemAdapter;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongDoctorAdviceActivity extends V_BaseActivity {

    private DoctorAdviceListEntity doctorAdviceListEntity;
    private TextView tv_advice_name,tv_hos_name,tv_dept_name,tv_time,tv_doc_name,tv_labdoc_name;
    private ImageView advice_icon;
    private BaseRequest<LongAdviceListResponse> longRequest;
    private PullToRefreshListView pullToRefreshListView;
    private List<DocAdviceSubItem> longAdviceEntities;
    private DoctorAdviceDetailItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_doctor_advice);
        // Read before initView, which branches on its type; onCreate later calls getId on it
        // without a null check, so the extra must always be present.
        doctorAdviceListEntity = (DoctorAdviceListEntity) getIntent().getSerializableExtra("DoctorAdviceListEntity");
        setTitleName("医嘱详情");
        initView();
        sendLongRequest(doctorAdviceListEntity.getId());
    }

    private void initView() {
        tv_advice_name = (TextView) getView(R.id.tv_advice_name);
        tv_hos_name = (TextView) getView(R.id.tv_hos_name);
        tv_dept_name = (TextView) getView(R.id.tv_dept_name);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_doc_name = (TextView) getView(R.id.tv_doc_name);
        tv_labdoc_name = (TextView) getView(R.id.tv_labdoc_name);
        advice_icon = (ImageView) getView(R.id.advice_icon);
        if (doctorAdviceListEntity != null){
            // Type code "1" selects the long-term order title and icon, and any other code selects
            // the short-term ones. getType() must not be null here.
            if (doctorAdviceListEntity.getType().getCode().equals("1")){
                tv_advice_name.setText("长期医嘱单");
                advice_icon.setImageResource(R.mipmap.long_advice);
            }else{
                tv_advice_name.setText("短期医嘱单");
                advice_icon.setImageResource(R.mipmap.temporary_advice);
            }
        }
        pullToRefreshListView = (PullToRefreshListView) getView(R.id.pullToRefreshListView);
        // Created here, before initRequest runs, because the adapter and the success callback must
        // share this one instance.
        longAdviceEntities = new ArrayList<>();
        adapter = new DoctorAdviceDetailItemAdapter(mCtx, longAdviceEntities);
        pullToRefreshListView.setAdapter(adapter);
    }

    private void initRequest() {
        longRequest = new BaseRequest<>(LongAdviceListResponse.class, HttpUrls.ADVICE_DETAILS.getUrlStr());
        longRequest.setOnResponse(new GsonResponseListener<LongAdviceListResponse>() {

            @Override
            public void onResponseLocal(LongAdviceListResponse response) {

            }

            @Override
            public void onResponseSuccess(LongAdviceListResponse response) {
                if (RequsetStatus.success.equals(response.getState())){
                    if (response.getData() != null){
                        if (response.getData().getItems() != null){
                            // Items are appended to whatever the list already holds, without
                            // clearing it first. When the item list is null, nothing is added, but
                            // the header fields below are still set.
                            longAdviceEntities.addAll(response.getData().getItems());
                        }
                        tv_time.setText(response.getData().getCreateTime());
                        tv_doc_name.setText(response.getData().getDoctorName());
                        tv_hos_name.setText(response.getData().getHospitalName());
                        tv_dept_name.setText(response.getData().getDepartmentName());
                        tv_labdoc_name.setText(response.getData().getNurse());
                    }
                }
                // Called whatever the response state is, so the list is redrawn after every
                // successful reply.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same lazy pattern as the other detail screens: build the request with its listener on the
     * first call, or cancel the existing one before reposting it.
     */
    private void sendLongRequest(String adv) {
        if (longRequest != null){
            longRequest.cancel();
        }else {
            initRequest();
        }
        Map<String,String> params=new HashMap<>();
        params.put("medicalAdviceId",adv);
        longRequest.post(params);
    }
}
