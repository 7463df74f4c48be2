/*
 * Lists the general schedule entries for one hospital department. onCreate reads depId and depName
 * from the intent and creates the list before onCreateView hands that list, depId and depName to
 * the adapter. sendRequest takes the hospital id from the host SchedulingActivity's application
 * and posts it with depId. It runs on first view creation and on every pull-down. Each reply
 * closes the pull-refresh after 500 ms, and when the list is empty an EmptyView is attached to the
 * list view.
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
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.http.Entity.response.SchedulingResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.registered.SchedulingActivity;
import com.dravovan.norratix.patient.ui.adapter.NormalSchedulingListAdapter;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalSchedulingFragment extends Fragment {

    private BaseRequest<SchedulingResponse> baseRequest;
    private PullToRefreshListView pullToRefreshlistView;
    private NormalSchedulingListAdapter adapter;
    private List<SchedulingEntity> schedulingEntityList;
    /**
     * Assigned in onAttach. It is used to inflate empty views and to show toasts.
     */
    private Context mCtx;
    private String depId;
    private String depName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created in onCreate, not onCreateView. Entries loaded earlier therefore
        // survive a view rebuild, and each new adapter shares the same list.
        schedulingEntityList = new ArrayList<>();
        Intent intent = getActivity().getIntent();
        // Read once in onCreate and sent with every request. A missing extra makes the
        // departmentId parameter null.
        depId = intent.getStringExtra("depId");
        depName = intent.getStringExtra("depName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_scheduling, container, false);
        // The layout's title is NormalSchedulingActivity's; SchedulingActivity has its own.
        view.findViewById(R.id.normal_scheduling_title).setVisibility(View.GONE);
        pullToRefreshlistView = (PullToRefreshListView) view
                .findViewById(R.id.pullToRefreshlistView);
        // The adapter receives depId and depName as well as the list.
        adapter = new NormalSchedulingListAdapter(getActivity(), schedulingEntityList, depId, depName);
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

    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The cast requires the host to be a SchedulingActivity. Any other host throws
        // ClassCastException.
        SchedulingActivity activity = (SchedulingActivity) getActivity();
        // The hospital id is read fresh on each request, so the current hospital entity is always
        // used.
        String hospId = activity.mApplication.getHospitalEntity().getId();
        params.put("hospitalId", hospId);
        params.put("departmentId", depId);
        baseRequest.post(params);
    }

    private void initRequest() {
        baseRequest = new BaseRequest<>(SchedulingResponse.class, URLs.getDepartmentScheduling());
        baseRequest.setOnResponse(new GsonResponseListener<SchedulingResponse>() {

            @Override
            public void onResponseSuccess(SchedulingResponse response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // Only a success state refreshes the list and the adapter. A non-success reply
                // closes the refresh and changes nothing else.
                if (RequsetStatus.success.equals(response.getState())) {
                    schedulingEntityList.clear();
                    schedulingEntityList.addAll(response.getData().getDataList());
                    // An empty success reply sets the empty view with the no-general-entries
                    // message. A list that has entries keeps whatever empty view was set before.
                    if (schedulingEntityList.size() <= 0) {
                        final View empty_view = EmptyView.getInstance(LayoutInflater.from(mCtx),
                                "暂无普通号", R.mipmap.no_data);
                        pullToRefreshlistView.setEmptyView(empty_view);
                    }
                    // notifyDataSetChanged runs only inside the success branch, because that is
                    // the only place the list changes.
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
                // The error is shown as a toast. The list is left as it was, so entries from an
                // earlier load stay visible.
                ToastUtils.show(mCtx, errorMessage);
                // The empty view is set only when nothing has been loaded yet, and it uses a more
                // general message than the success path.
                if (schedulingEntityList.size() <= 0) {
                    final View empty_view = EmptyView.getInstance(LayoutInflater.from(mCtx),
                            "暂无信息", R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }

            // Local replies are ignored, so only server replies change the list.
            @Override
            public void onResponseLocal(SchedulingResponse response) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
    }

}
