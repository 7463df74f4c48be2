/*
 * Shows the current patient's clinic cards and keeps the list in step through EventBus. A card
 * change or a patient switch both call sendRequest, and a patient switch first reads the login
 * user again. The one BaseRequest built in initRequest is reused for every load, and sendRequest
 * cancels any call still in flight before posting a new one. Results replace the list only when
 * the state is success, and showState then picks the empty or the content view.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.event.PatientIDCardChangeEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;
import com.dravovan.norratix.patient.http.Entity.response.PatientIDCardListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.PatientIdCardAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;

import norraTix.PatientEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 就诊卡：当前就诊者绑定的就诊卡。可切换就诊者（就诊者列表）、绑定新卡、点击修改已绑定的卡。
 */
public class PatientIDCardActivity extends V_BaseActivity {
    private TextView tv_patient;
    private MultiStateView multiStateView;
    /**
     * The adapter holds this same list, so it is refilled in place and never reassigned.
     */
    private List<ClinicCardEntity> clinicCardEntities = new ArrayList<>();
    private PatientIdCardAdapter patientIdCardAdapter;
    private PatientEntity patientEntity;
    private BaseRequest<PatientIDCardListResponse> cardListRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_idcard);
        setTitleName("就诊卡");
        // Registered before the pages below can be opened, so card and patient changes made there
        // reach this page; onDestroy unregisters.
        EventBus.getDefault().register(this);
        tv_patient = (TextView) getView(R.id.tv_patient);
        getView(R.id.ll_patient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mCtx, AdditionalPatientsActivity.class));
            }
        });
        getView(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mCtx, BindingClinicCardActivity.class));
            }
        });
        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无就诊卡");
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        ListView idcard_lv = (ListView) getView(R.id.idcard_lv);
        patientIdCardAdapter = new PatientIdCardAdapter(mCtx, clinicCardEntities);
        idcard_lv.setAdapter(patientIdCardAdapter);
        idcard_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 带上已绑定的卡即为修改
                startActivity(new Intent(mCtx, BindingClinicCardActivity.class)
                        .putExtra("ClinicCardEntity", clinicCardEntities.get(position)));
            }
        });
        // Order matters: sendRequest uses both cardListRequest and patientEntity, so both must be
        // set before it runs.
        initRequest();
        showPatient();
        sendRequest();
    }

    private void showPatient() {
        patientEntity = mApplication.getLoginUser();
        // Shows the patient's name, or the nickname when the name is null or empty.
        tv_patient.setText(TextUtils.isEmpty(patientEntity.getPatientName())
                ? patientEntity.getNickName() : patientEntity.getPatientName());
    }

    private void initRequest() {
        cardListRequest = new BaseRequest<>(PatientIDCardListResponse.class, URLs.getGetVisitingCardList());
        cardListRequest.setOnResponse(new GsonResponseListener<PatientIDCardListResponse>() {
            @Override
            public void onResponseSuccess(PatientIDCardListResponse response) {
                // A failed state or missing data keeps the old cards; showState still runs so the
                // loading view goes away.
                if (RequsetStatus.success.equals(response.getState()) && response.getData() != null) {
                    clinicCardEntities.clear();
                    clinicCardEntities.addAll(response.getData().getDataList());
                    patientIdCardAdapter.notifyDataSetChanged();
                }
                showState();
            }

            @Override
            public void onResponseError(String error) {
                ToastUtils.show(mCtx, error);
                showState();
            }

            // Replies that arrive through this callback are ignored; only onResponseSuccess fills
            // the list.
            @Override
            public void onResponseLocal(PatientIDCardListResponse response) {
            }
        });
    }

    private void showState() {
        multiStateView.setViewState(clinicCardEntities.isEmpty()
                ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
    }

    private void sendRequest() {
        // Stops any earlier load still running, so two replies cannot both refill the list.
        cardListRequest.cancel();
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        Map<String, String> params = new HashMap<>();
        // patientId comes from the patient that showPatient last read, so after a switch
        // showPatient must run first, as the event handler does.
        params.put("patientId", patientEntity.getPatientId());
        // Only the first page of twenty cards is fetched.
        params.put("page", "1");
        params.put("pageSize", "20");
        cardListRequest.post(params);
    }

    /** 绑定或修改了就诊卡 */
    public void onEventMainThread(PatientIDCardChangeEvent event) {
        // Reloads the list for the same patient after a card is bound or changed.
        sendRequest();
    }

    /** 切换了当前就诊者 */
    public void onEventMainThread(PatientChangedEvent event) {
        // Reads the new patient before reloading, so the request uses the new patientId.
        showPatient();
        sendRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base class has torn down, ending event delivery for this page.
        EventBus.getDefault().unregister(this);
    }
}
