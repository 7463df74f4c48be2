/*
 * Lists the current patient's paid doctor services through PrivateDoctorPresenter. sendRequest
 * shows the loading view and asks for the first twenty services, and the presenter answers through
 * setFeeServerList or showError. Both answers end in showState, which picks the empty or the
 * content view from the list, so a failed request keeps any rows that were already shown. The
 * button on the empty view sends the request again. Only the fee service callbacks do any work;
 * the other view methods are empty.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.http.Entity.RequestEntity.ReqFeeServerList;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.presenter.PrivateDoctorPresenter;
import com.dravovan.norratix.patient.presenter.impl.PrivateDoctorPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.MyServiceAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.view.IPrivateDoctorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的服务：当前就诊者购买的医生增值服务，点击进入服务详情
 */
public class MyServiceActivity extends V_BaseActivity implements IPrivateDoctorView {
    private MultiStateView multiStateView;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private List<FeeservListEntity> feeservListEntities = new ArrayList<>();
    private MyServiceAdapter myServiceAdapter;
    private PrivateDoctorPresenter privateDoctorPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        setTitleName("我的服务");
        // The empty view gets its own message and a retry button, wired up below.
        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无服务");
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest();
            }
        });
        myServiceAdapter = new MyServiceAdapter(mCtx, feeservListEntities);
        myServiceAdapter.setMyListener(new MyItemClickListener<FeeservListEntity>() {
            @Override
            public void onItemClick(FeeservListEntity feeservListEntity, int position) {
                Intent intent = new Intent(mCtx, GraphicConsultActivity.class);
                // Passes the adapter's reference time along, so the detail page judges whether a
                // service has ended against the same moment the list used.
                intent.putExtra("feeservListEntity", feeservListEntity);
                intent.putExtra("noTime", myServiceAdapter.getNowTimeMillis());
                startActivity(intent);
            }
        });
        ((ListView) getView(R.id.service_lv)).setAdapter(myServiceAdapter);
        // Must be created before the first request, because sendRequest calls it.
        privateDoctorPresenter = new PrivateDoctorPresenterImpl(this);
        sendRequest();
    }

    private void sendRequest() {
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        ReqFeeServerList reqFeeServerList = new ReqFeeServerList();
        // Needs a logged-in user; only page 1 with 20 rows is asked for, so any services beyond
        // twenty are not listed.
        reqFeeServerList.setPatientId(mApplication.getLoginUser().getPatientId());
        reqFeeServerList.setPage("1");
        reqFeeServerList.setPageSize("20");
        privateDoctorPresenter.getFeeServerList(reqFeeServerList);
    }

    private void showState() {
        // An empty list after any outcome shows the empty view with its retry button.
        multiStateView.setViewState(feeservListEntities.isEmpty()
                ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
    }

    @Override
    public void setFeeServerList(FeeservListResponse response) {
        // A state other than success, or missing data, leaves the old rows as they are.
        if (RequsetStatus.success.equals(response.getState()) && response.getData() != null) {
            feeservListEntities.clear();
            feeservListEntities.addAll(response.getData().getDataList());
            // 以收到列表的时间判断服务是否已结束
            myServiceAdapter.setNowTimeMillis(System.currentTimeMillis());
            myServiceAdapter.notifyDataSetChanged();
        }
        showState();
    }

    @Override
    public void showError(String msg, int code) {
        // Shows the message, then still leaves the loading view through showState.
        ToastUtils.show(mCtx, msg);
        showState();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setPrivateDoctor(DoctorListResponse response) {
    }

    @Override
    public void setServerDoctor(DoctorListResponse response) {
    }
}
