/*
 * Shows the scheduling entries of one department in a pull-to-refresh list, using the depId and
 * depName extras from the launching intent. initRequest builds the request and its callbacks once
 * and must run before sendRequest, which posts the hospital and department IDs. Pulling down calls
 * sendRequest again, while pulling up does nothing. Each response updates a single list that the
 * adapter shares, so results are copied into it in place and then the adapter is notified.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.http.Entity.response.SchedulingResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.NormalSchedulingListAdapter;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalSchedulingActivity extends V_BaseActivity{

    private PullToRefreshListView pullToRefreshlistView;
    private NormalSchedulingListAdapter adapter;
    /**
     * The same instance is handed to the adapter, and it is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<SchedulingEntity> schedulingEntityList;
    private BaseRequest<SchedulingResponse> baseRequest;
    private String depId;
    private String depName;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_normal_scheduling);

        schedulingEntityList = new ArrayList<>();
        Intent intent = getIntent();
        depId = intent.getStringExtra("depId");
        depName = intent.getStringExtra("depName");
        setTitleName(depName);
        pullToRefreshlistView = (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        adapter = new NormalSchedulingListAdapter(mCtx,schedulingEntityList,depId,depName);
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
        // Order matters: sendRequest uses baseRequest, which is null until initRequest has run.
        initRequest();
        sendRequest();
    }

    private void sendRequest(){
        Map<String,String> params = new HashMap<>();
        // The hospital ID comes from the application object, and the department ID comes from the
        // intent extras.
        String hospId = mApplication.getHospitalEntity().getId();
        params.put("hospitalId", hospId);
        params.put("departmentId", depId);
        baseRequest.post(params);
    }
    private void initRequest(){
        baseRequest = new BaseRequest<>(SchedulingResponse.class, URLs.getDepartmentScheduling());
        baseRequest.setOnResponse(new GsonResponseListener<SchedulingResponse>() {
            @Override
            public void onResponseSuccess(SchedulingResponse response) {
                // The refresh indicator stops half a second later instead of at once, on both
                // success and error.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // A response whose state is not success changes nothing: the old rows stay, no
                // message is shown, and only the refresh indicator stops.
                if(RequsetStatus.success.equals(response.getState())){
                    // Clearing and then adding replaces the rows, so 3 old rows and 5 new ones
                    // leave exactly 5.
                    schedulingEntityList.clear();
                    schedulingEntityList.addAll(response.getData().getDataList());
                    // The empty view is attached only when the new list has no rows.
                    if (schedulingEntityList.size() <= 0) {
                        View empty_view = EmptyView.getInstance(getLayoutInflater(), "暂无普通号", R.mipmap.no_data);
                        pullToRefreshlistView.setEmptyView(empty_view);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onResponseError(String errorMessage) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // On error the rows already shown are kept, and the error empty view with its own
                // text appears only if nothing had loaded before.
                ToastUtils.show(mCtx, errorMessage);
                if (schedulingEntityList.size() <= 0) {
                    View empty_view = EmptyView.getInstance(getLayoutInflater(), "暂无信息", R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onResponseLocal(SchedulingResponse response) {
            }
        });
    }
}
