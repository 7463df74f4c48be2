/*
 * Lists the doctors of one department for the current hospital, using doctorType "2", page 1 and a
 * page size of 20. Tapping a doctor opens SpecialistSchedulingDetailActivity with that doctor
 * under the key "DoctorListEntity" and the department id. Requests go through a RequestProxy built
 * with a cache key, so the listener handles local and server replies as well as errors. Each
 * handler first calls super, then closes the pull-refresh after 500 ms and sets an empty view when
 * the list is empty. onAttach must set mCtx before onCreateView calls initRequest, because the
 * proxy is built with it.
 */
package com.dravovan.norratix.patient.ui.fragment.registered;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.RequestProxy;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.SimpleResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.registered.SchedulingActivity;
import com.dravovan.norratix.patient.ui.activity.registered.SpecialistSchedulingDetailActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.RegisteredSpecialistAdapter;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialistSchedulingFragment extends Fragment {

    private PullToRefreshListView pullToRefreshlistView;
    private RegisteredSpecialistAdapter adapter;
    /**
     * Created in onCreate and shared by reference with the adapter. Replies refill it in place.
     */
    private List<DoctorListEntity> doctorListEntities;
    private Context mCtx;
    /**
     * The proxy is created with a cache key and a name. Replies can arrive through onResponseLocal
     * as well as onResponseSuccess.
     */
    private RequestProxy<DoctorListResponse> requestProxy;
    private String depId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        // Read once in onCreate. It is sent as departmentId and forwarded to the detail screen.
        depId = intent.getStringExtra("depId");
        doctorListEntities = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialist_scheduling, container, false);
        pullToRefreshlistView = (PullToRefreshListView) view
                .findViewById(R.id.pullToRefreshlistView);
        adapter = new RegisteredSpecialistAdapter(getActivity(), doctorListEntities);
        // The listener is attached before the adapter is set on the list, so taps work as soon as
        // rows appear.
        adapter.setMyItemClickListener(new MyItemClickListener<DoctorListEntity>() {
            @Override
            public void onItemClick(DoctorListEntity doctorListEntity, int position) {
                Intent intent = new Intent(mCtx,
                        SpecialistSchedulingDetailActivity.class);
                intent.putExtra("DoctorListEntity", doctorListEntity);
                // depId goes along with the doctor, so the detail screen receives both the
                // department and the doctor.
                intent.putExtra("depId", depId);
                startActivity(intent);
            }
        });
        pullToRefreshlistView.setAdapter(adapter);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        initRequest();
        sendRequest();
        return view;
    }

    private void initRequest() {
        // mCtx is already set here because onAttach runs before onCreateView.
        requestProxy = new RequestProxy<>(mCtx, DoctorListResponse.class,
                URLs.getGetDoctorList(), "DOCTOR_LIST_CACHE", "getDoctorList");
        // The listener is built with the proxy. Each override calls super first, so the base
        // listener's handling runs before this fragment touches the list.
        requestProxy.setResponseListener(new SimpleResponseListener<DoctorListResponse>(requestProxy) {

            @Override
            public void onResponseSuccess(DoctorListResponse response) {
                super.onResponseSuccess(response);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // Only a success state replaces the doctors. Any other state keeps the current
                // list.
                if (RequsetStatus.success.equals(response.getState())) {
                    doctorListEntities.clear();
                    doctorListEntities.addAll(response.getData().getDataList());
                }
                // An empty list sets the empty view with the no-specialists message. Example: a
                // success reply with 0 doctors shows that message.
                if (doctorListEntities.size() <= 0) {
                    final View empty_view = EmptyView.getInstance(LayoutInflater.from(mCtx), "暂无专家号",
                            R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseLocal(DoctorListResponse response) {
                // A local reply fills the list the same way as a server reply. If that leaves it
                // empty, the empty view gets the generic message instead.
                super.onResponseLocal(response);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                if (RequsetStatus.success.equals(response.getState())) {
                    doctorListEntities.clear();
                    doctorListEntities.addAll(response.getData().getDataList());
                }
                // The same size check as in the success path decides whether the empty view is
                // set.
                if (doctorListEntities.size() <= 0) {
                    final View empty_view = EmptyView.getInstance(LayoutInflater.from(mCtx), "暂无信息",
                            R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // The error is shown as a toast after super runs. The list is left as it was.
                super.onResponseError(errorMessage);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                ToastUtils.show(mCtx, errorMessage);
                // The empty view is set only if nothing has been loaded yet.
                if (doctorListEntities.size() <= 0) {
                    final View empty_view = EmptyView.getInstance(LayoutInflater.from(mCtx), "暂无信息",
                            R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

    /**
     * Builds fresh parameters on each call. The hospital id comes from the host, which must be a
     * SchedulingActivity or the cast throws.
     */
    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        SchedulingActivity activity = (SchedulingActivity) getActivity();
        String hospId = activity.mApplication.getHospitalEntity().getId();
        params.put("hospitalId", hospId);
        params.put("departmentId", depId);
        // The doctor type is always "2". The request always asks for page 1 with a page size of
        // 20, so a pull-down replaces the list rather than appending to it.
        params.put("doctorType", "2");
        params.put("pageSize", "20");
        params.put("page", "1");
        requestProxy.sendRequestByProxy(params);
    }

}
