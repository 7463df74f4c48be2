/*
 * Sets up the empty-state texts and the plus button, which opens DepAndDocListActivity with
 * fromType "default". It then binds an adapter to orderListEntities and shows the loading state
 * before the first request. initRequest must run before sendRequest, because sendRequest posts on
 * baseRequest. Each response clears and refills the same list, switches the MultiStateView between
 * the empty and content states, and notifies the adapter. A pull-down repeats the same request.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderListEntity;
import com.dravovan.norratix.patient.http.Entity.response.OrderListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.registered.DepAndDocListActivity;
import com.dravovan.norratix.patient.ui.adapter.OrderListAdapter;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the patient's registrations (the orders of classification 1) with their statuses, loaded
 * from the server on opening and on pull-down; the empty state shows when there are none.
 */
public class MyRegisteredActivity extends V_BaseActivity {

    private MultiStateView multiStateView;
    private PullToRefreshListView pullToRefreshlistView;
    private OrderListAdapter myRegisteredAdapter;
    /**
     * This list is shared with the adapter, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<OrderListEntity> orderListEntities;
    private BaseRequest<OrderListResponse> baseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_registered);
        setTitleName("我的挂号");
        setRightImgViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mCtx,DepAndDocListActivity.class);
                intent.putExtra("fromType","default");
                startActivity(intent);
            }
        },R.mipmap.add);
        multiStateView=(MultiStateView)getView(R.id.multiStateView);
        ((TextView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("您还没有挂号，\n点击右上角加号去挂号");
        ((TextView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setTextColor(getResources().getColor(R.color.c_888888));
        ((ImageView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_img)).setImageResource(R.mipmap.default_icon);
        // INVISIBLE hides the empty-state button but keeps its layout space.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setVisibility(View.INVISIBLE);
        pullToRefreshlistView=(PullToRefreshListView)getView(R.id.pullToRefreshlistView);
        orderListEntities=new ArrayList<>();
        myRegisteredAdapter=new OrderListAdapter(mCtx,orderListEntities);
        pullToRefreshlistView.setAdapter(myRegisteredAdapter);
        // The list view has its own empty view in addition to the MultiStateView empty state.
        View empty_view = EmptyView.getInstance(getLayoutInflater(),"暂无我的挂号",R.mipmap.no_data);
        pullToRefreshlistView.setEmptyView(empty_view);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down reloads the list. Pull-up does nothing.
                sendRequest();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        // loading state, then the list or the empty state
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The listener must exist before the first post, so initialisation comes first.
        initRequest();
        sendRequest();
    }

    /**
     * Each call, whether at start or on pull-down, posts again on the same request object without
     * cancelling an earlier one.
     */
    private void sendRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mApplication.getLoginUser().getPatientId());
        // Only registrations are requested, marked by classification 1 as the inline note says.
        params.put("classification", "1");//挂号(1)
        baseRequest.post(params);
    }

    private void initRequest() {
        baseRequest = new BaseRequest<>(OrderListResponse.class, URLs.getOrderList());
        baseRequest.setOnResponse(new GsonResponseListener<OrderListResponse>() {
            @Override
            public void onResponseSuccess(OrderListResponse response) {
                // The refresh header is released first on both success and error, so a pull-down
                // never stays spinning.
                pullToRefreshlistView.onRefreshComplete();
                // Only a success state replaces the entries; any other state keeps the previous
                // list as it was.
                if (RequsetStatus.success.equals(response.getState())) {
                    orderListEntities.clear();
                    orderListEntities.addAll(response.getData().getDataList());
                }
                // For example, 0 entries show the empty state and 3 entries show the list.
                multiStateView.setViewState(orderListEntities.size() <= 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                myRegisteredAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                pullToRefreshlistView.onRefreshComplete();
                ToastUtils.show(mCtx, errorMessage);
                // After an error the old entries stay visible; if the first load fails, the empty
                // state replaces the loading state.
                multiStateView.setViewState(orderListEntities.size() <= 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
                myRegisteredAdapter.notifyDataSetChanged();
            }

            // Nothing is shown from a local response, so only server answers change the list.
            @Override
            public void onResponseLocal(OrderListResponse response) {
            }
        });
    }
}
