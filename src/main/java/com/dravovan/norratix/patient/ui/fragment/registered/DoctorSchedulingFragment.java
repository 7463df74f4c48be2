/*
 * Loads one doctor's schedule entries from the server and lists them. Tapping an entry opens
 * RegisteredConfirmActivity with that entry, the doctor's id and its adept value. onAttach stores
 * the activity, and onCreateView then uses it to read the doctor from the intent and to build the
 * adapter. initRequest builds the request and its listener once per view. sendRequest posts only
 * the doctor id, and it runs on first view creation, on pull-down and from the empty view's
 * button. Success and error replies both close the pull-refresh after 500 ms and pick the empty or
 * content state from the list size.
 */
package com.dravovan.norratix.patient.ui.fragment.registered;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.http.Entity.response.SchedulingResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.welcome.RegisteredConfirmActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.SpecialistSchedulingListAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the schedule of one doctor. The doctor comes from the host activity's intent extra
 * "DoctorListEntity". The MultiStateView shows loading before each request, then the empty view
 * when the list is empty, otherwise the content.
 */
public class DoctorSchedulingFragment extends Fragment {

    /**
     * Read from the host intent in onCreateView. Both sendRequest and the item click call getId on
     * it, so the extra must be present before the first request.
     */
    private DoctorListEntity doctorListEntity;
    /**
     * Assigned in onAttach, which runs before onCreateView. It serves as the adapter's context and
     * the toast context.
     */
    private Activity mActivity;
    private BaseRequest<SchedulingResponse> baseRequest;
    private PullToRefreshListView pullToRefreshlistView;
    /**
     * The adapter holds this same list, so the listener clears and refills it in place and then
     * calls notifyDataSetChanged instead of replacing it.
     */
    private List<SchedulingEntity> schedulingEntityList;
    private SpecialistSchedulingListAdapter adapter;
    private MultiStateView multiStateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_scheduling, container, false);
        // The cast means the extra must hold a DoctorListEntity. Any other type throws
        // ClassCastException here.
        doctorListEntity = (DoctorListEntity) mActivity.getIntent().getSerializableExtra("DoctorListEntity");
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message))
                .setText("您还没有号源");
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.hint_text))
                .setText("查看该医生的门诊排班");
        // The retry path switches to the loading state first, so the user sees progress while the
        // same request is posted again.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                        sendRequest();
                    }
                }
        );
        pullToRefreshlistView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshlistView);
        // A new list is made each time the view is created. The adapter built on the next line is
        // bound to this exact instance.
        schedulingEntityList = new ArrayList<>();
        adapter = new SpecialistSchedulingListAdapter(mActivity, schedulingEntityList);
        pullToRefreshlistView.setAdapter(adapter);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down posts the same request but leaves the state view alone. Only the
                // list's own refresh header shows progress until onRefreshComplete runs.
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        // The entry and the doctor's fields go into the intent as extras, so
        // RegisteredConfirmActivity needs nothing from this fragment.
        adapter.setMyListener(new MyItemClickListener<SchedulingEntity>() {
            @Override
            public void onItemClick(SchedulingEntity schedulingEntity, int position) {
                Intent intent = new Intent(DoctorSchedulingFragment.this.getActivity(), RegisteredConfirmActivity.class);
                intent.putExtra("schedulingEntity", schedulingEntity);
                intent.putExtra("docId", doctorListEntity.getId());
                intent.putExtra("depName", doctorListEntity.getAdept());
                startActivity(intent);
            }
        });
        // Loading is shown before the first request. initRequest must come before sendRequest
        // because sendRequest posts through baseRequest.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        initRequest();
        sendRequest();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Builds a fresh map on each call with a single doctorId key, so every call asks for the whole
     * schedule again.
     */
    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorListEntity.getId());
        baseRequest.post(params);
    }

    private void initRequest() {
        baseRequest = new BaseRequest<>(SchedulingResponse.class, URLs.getGetDoctorScheduling());
        baseRequest.setOnResponse(new GsonResponseListener<SchedulingResponse>() {

            @Override
            public void onResponseSuccess(SchedulingResponse response) {
                // The refresh header closes 500 ms later, through a Handler bound to the calling
                // thread's Looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // Only a success state replaces the entries. Any other state keeps the previous
                // list, so after one good load a bad reply still shows the old entries.
                if (RequsetStatus.success.equals(response.getState())) {
                    schedulingEntityList.clear();
                    schedulingEntityList.addAll(response.getData().getDataList());
                }
                // With 0 entries the empty view and its retry button appear. With 3 entries the
                // content state shows the list.
                if (schedulingEntityList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // The error message goes to a toast, and the list is left as it was. The state
                // then follows the same size check as a success reply.
                ToastUtils.show(mActivity, errorMessage);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                if (schedulingEntityList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyDataSetChanged();
            }

            // Local replies are ignored, so only server replies change the list.
            @Override
            public void onResponseLocal(SchedulingResponse response) {

            }
        });
    }
}
