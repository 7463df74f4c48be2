/*
 * Shows the patient's registration queue in a pull-to-refresh list, wrapped by a MultiStateView
 * that switches between loading, empty and content states. onCreate creates the backing list, and
 * onCreateView hands that same list to the adapter. onCreateView then marks the fragment prepared
 * and calls lazyLoad. lazyLoad posts the logged-in patient's id only when the inherited prepared
 * and visible flags allow it and no load has yet succeeded. The response listener refills the
 * shared list in place and picks the empty or content state from its size. A response carrying the
 * success state sets mHasLoadedOnce, so later lazyLoad calls return early.
 */
package com.dravovan.norratix.patient.ui.fragment.seedoctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegLineupEntity;
import com.dravovan.norratix.patient.http.Entity.response.RegLineupListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.adapter.RegLineupListAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排队信息页面
 *
 */
public class LineUpFragment extends BaseFragment {
    private Context mCtx;
    /**
     * Built on the first sendResquest and reused after that; each later send cancels the pending
     * request before posting again.
     */
    private BaseRequest<RegLineupListResponse> baseRequest;
    // 挂号列表
    private List<RegLineupEntity> regLineupEntities;
    // 挂号列表的Adapter
    private RegLineupListAdapter regLineupListAdapter;

    /**
     * 控件
     */
    private PullToRefreshListView pullToRefreshlistView;
    private MultiStateView multiStateView;
    private AppApplication application;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onCreateView, which runs after onAttach, can build the adapter with it.
        this.mCtx = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, EventBus delivers
        // PatientChangedEvent to onEventMainThread.
        EventBus.getDefault().register(this);
        application = AppApplication.getInstance();

        // This one list instance is shared with the adapter and refilled in place by the response
        // listener. Reassigning the field would leave the adapter showing a stale list.
        regLineupEntities = new ArrayList<RegLineupEntity>();
        regLineupEntities.clear();
        RegLineupEntity reg1 = new RegLineupEntity();
        reg1.setAvgWaitTime("4");
        reg1.setVisitDate("2015/10/15");
        reg1.setTimeSegment("9:30:00");
        reg1.setDeptName("呼吸科");
        reg1.setDoctorName("李明");
        reg1.setDeptPlace("3号诊室");
        reg1.setMySeq(56);
        reg1.setCurrentSeq(20);
    }
    @Override
    protected void lazyLoad() {
        // Proceeds only when the views exist, the fragment is visible and no successful load has
        // happened yet. For example, becoming visible again after a success does nothing.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendResquest();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_up, container, false);

        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("您还没有排队信息");
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.hint_text)).setText("实时显示医院就诊、报告排队信息");
        // Tapping the empty-state button resends the request whatever the value of mHasLoadedOnce.
        View empty_btn = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn);
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendResquest();
            }
        });
        pullToRefreshlistView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshlistView);

        regLineupListAdapter = new RegLineupListAdapter(mCtx, regLineupEntities);
        pullToRefreshlistView.setAdapter(regLineupListAdapter);

        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down only closes the refresh header after 500 ms and does not resend the
                // request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        // Set before lazyLoad so the guard can pass at once if the fragment is already visible.
        // mHasLoadedOnce is reset so a recreated view loads again.
        isPrepared = true;
        mHasLoadedOnce = false;
        lazyLoad();

        return view;
    }

    /**
     * 注册网络请求
     */
    private void initResquest() {
        baseRequest = new BaseRequest<RegLineupListResponse>(RegLineupListResponse.class,
                URLs.getGetRegLineup());
        baseRequest.setOnResponse(new GsonResponseListener<RegLineupListResponse>() {

            @Override
            public void onResponseSuccess(RegLineupListResponse commonResponse) {
                // Only a response whose state equals the success status replaces the rows; any
                // other state keeps the previous rows.
                if(RequsetStatus.success.equals(commonResponse.getState())) {
                    mHasLoadedOnce=true;
                    regLineupEntities.clear();
                    regLineupEntities.addAll(commonResponse.getData().getDataList());
                }
                // An empty list shows the empty view, for example after a success with zero items;
                // otherwise the content view shows the rows.
                if (regLineupEntities.size() <= 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView
                            .setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
               regLineupListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {

                // On error the list is untouched, so earlier rows stay on screen, and only a list
                // that was never filled shows the empty view.
                if (regLineupEntities.size() <= 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView
                            .setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
               regLineupListAdapter.notifyDataSetChanged();

            }

            @Override
            public void onResponseLocal(RegLineupListResponse obj) {
            }
        });
    }

    private void sendResquest() {
        // The first call builds the request; later calls cancel the previous one, so this fragment
        // keeps at most one request pending.
        if (baseRequest != null) {
            baseRequest.cancel();
        } else {
            initResquest();
        }
        Map<String, String> params = new HashMap<String, String>();
        // Needs a logged-in user; patientId is the only parameter sent.
        params.put("patientId", application.getLoginUser().getPatientId());
        baseRequest.post(params);
    }

    /**
     * 监听病人更改变化
     */
    public void onEventMainThread(PatientChangedEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
