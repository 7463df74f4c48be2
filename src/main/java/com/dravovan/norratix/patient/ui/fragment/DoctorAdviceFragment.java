/*
 * Shows the logged-in patient's doctor-advice list inside MedicalRecordsActivity. The list is
 * fetched by a page-1 POST when the fragment first becomes visible, and again on pull-down or from
 * the empty page's button. onAttach keeps the host activity, onCreate reads the patient from it,
 * and onCreateView builds the views and adapter, creates the request and then calls lazyLoad. Each
 * response rewrites the list that the adapter shares, and setNoData picks the empty or content
 * layout after a short delay. initRequest must run before any sendRequest, because baseRequest is
 * created there.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AdviceEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorAdviceListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorAdviceListResponse;
import com.dravovan.norratix.patient.http.Entity.response.LongAdviceListResponse;
import com.dravovan.norratix.patient.http.Entity.response.TemporaryAdviceListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.ui.activity.LongDoctorAdviceActivity;
import com.dravovan.norratix.patient.ui.activity.MedicalRecordsActivity;
import com.dravovan.norratix.patient.ui.adapter.DocAdviceAdapter;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import norraTix.PatientEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 医嘱
 */
public class DoctorAdviceFragment extends BaseFragment {

    /**
     * Switches between the loading, empty and content layouts; lazyLoad, the retry button and
     * setNoData all drive it.
     */
    private MultiStateView multiStateView;//缺省页

    private Context mCtx;
    /**
     * Filled by a cast in onAttach, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private MedicalRecordsActivity medicalRecordsActivity;//上下文
    private PatientEntity patientEntity;//就诊人实体

    private SwipeMenuListView swipeMenuListView;
    private PullToRefreshListView pullToRefreshlistView;
    private DocAdviceAdapter adapter;

    /**
     * The same instance is handed to DocAdviceAdapter, so responses must change it in place rather
     * than replace it, or the adapter would keep showing the old list.
     */
    private List<DoctorAdviceListEntity> doctorAdviceListEntities;
    private HashMap<String, AdviceEntity> childGroups = new HashMap<String, AdviceEntity>();//长期医嘱与临时医嘱存储
    private BaseRequest<DoctorAdviceListResponse> baseRequest;//基础请求
    private BaseRequest<LongAdviceListResponse> longRequest;//长期医嘱请求
    private BaseRequest<TemporaryAdviceListResponse> temporaryRequest;//临时医嘱请求

    private String advIdStr;//长期与临时医嘱id
    private AdviceEntity adviceEntity;//长期与临时医嘱封装后的实体
    private int expandPosition;//展开子项的position

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        medicalRecordsActivity = (MedicalRecordsActivity) activity;
        mCtx = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorAdviceListEntities = new ArrayList<>();
        // sendRequest reads patientId from this entity, so a missing login user fails there rather
        // than here.
        patientEntity = medicalRecordsActivity.mApplication.getLoginUser();
        adviceEntity = new AdviceEntity();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the view exists, the fragment is visible and no load has succeeded yet.
        // mHasLoadedOnce is set only on a success state, so a failed load is tried again the next
        // time the fragment becomes visible.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendRequest();
    }

    private void initRequest() {
        baseRequest = new BaseRequest<>(DoctorAdviceListResponse.class, HttpUrls.DOCTOR_ADVICE_LIST.getUrlStr());
        baseRequest.setOnResponse(new GsonResponseListener<DoctorAdviceListResponse>() {
            @Override
            public void onResponseSuccess(DoctorAdviceListResponse response) {
                loadingDialog.dismiss();
                pullToRefreshlistView.onRefreshComplete();
                // Only a success state replaces the list; any other state keeps the previous
                // entries, and setNoData still runs to show them.
                if (RequsetStatus.success.equals(response.getState())) {
                    mHasLoadedOnce = true;
                    // Clearing first makes a refresh replace the rows instead of appending them; a
                    // response with no data or no list leaves the list empty, which leads to the
                    // empty page.
                    doctorAdviceListEntities.clear();
                    if (response.getData() != null && response.getData().getDataList() != null) {
                        doctorAdviceListEntities.addAll(response.getData().getDataList());
                    }
                }
                setNoData();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // A failed request keeps whatever was shown before and only ends the loading and
                // refresh indicators.
                loadingDialog.dismiss();
                pullToRefreshlistView.onRefreshComplete();
                setNoData();
            }

            @Override
            public void onResponseLocal(DoctorAdviceListResponse response) {

            }
        });
    }

    private void setNoData() {
        // After 200 ms the layout is chosen from the list size (for example, 0 entries gives the
        // empty page and 3 gives the content) and then the adapter is notified.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (doctorAdviceListEntities.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyDataSetChanged();
            }
        }, 200);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_ddvice, container, false);
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        View emptyView = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY);
        TextView emptyTxt = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message);
        emptyTxt.setText("您还没有医嘱");
        TextView hint_text = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.hint_text);
        hint_text.setText("查看自己在全部医院的医嘱");
        // The empty page's button shows the loading layout and posts the same request again.
        emptyView.findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendRequest();
            }
        });
        pullToRefreshlistView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshlistView);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down reissues the page-1 request; pull-up does nothing, so no later page is
                // ever requested.
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        swipeMenuListView = pullToRefreshlistView.getRefreshableView();
        adapter = new DocAdviceAdapter(mCtx, doctorAdviceListEntities);
        adapter.setMyListener(new MyItemClickListener<DoctorAdviceListEntity>() {
            @Override
            public void onItemClick(DoctorAdviceListEntity doctorAdviceListEntity, int position) {
                // A tapped row opens LongDoctorAdviceActivity with the whole entity as an extra
                // under the key "DoctorAdviceListEntity".
                Intent intent = new Intent(mCtx, LongDoctorAdviceActivity.class);
                intent.putExtra("DoctorAdviceListEntity",doctorAdviceListEntity);
                startActivity(intent);
            }
        });
        swipeMenuListView.setAdapter(adapter);
        // This must come before lazyLoad, because lazyLoad reaches sendRequest, which posts
        // through baseRequest.
        initRequest();
        isPrepared = true;
        // The flag is reset so that a recreated view loads its data again instead of staying on an
        // empty list.
        mHasLoadedOnce = false;
        lazyLoad();
        return view;
    }

    private void sendRequest() {
        // Asks only for page 1 with a page size of 20, keyed by the current patient.
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientEntity.getPatientId());
        params.put("page", "1");
        params.put("pageSize", "20");
        baseRequest.post(params);
    }
}
