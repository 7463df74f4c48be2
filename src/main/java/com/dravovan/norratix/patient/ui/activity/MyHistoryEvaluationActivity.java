/*
 * Loads and lists the logged-in user's past doctor evaluations. onCreate runs initView,
 * initRequest and sendRequest in that order: the adapter must exist before the response listener
 * uses it, and baseRequest must be built before it is posted. The request asks for the first page
 * of up to 20 entries for the current user id. A successful response replaces the list contents in
 * place.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorEvaluationResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.EvaluationAdapter;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyHistoryEvaluationActivity extends V_BaseActivity {


    private PullToRefreshListView pullToRefreshListView;
    private EvaluationAdapter evaluationAdapter;
    /**
     * Shared by the adapter and the response listener, and refilled in place so the adapter's
     * reference stays valid.
     */
    private List<DoctorEvaluationEntity> evaluationEntities;
    private BaseRequest<DoctorEvaluationResponse> baseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_evaluation);
        setTitleName("我的历史评价");
        evaluationEntities = new ArrayList<DoctorEvaluationEntity>();
        initView();
        initRequest();
        sendRequest();

    }

    private void initView() {
        pullToRefreshListView = getView(R.id.pullToRefreshlistView);
        evaluationAdapter = new EvaluationAdapter(mCtx, evaluationEntities);
        pullToRefreshListView.setAdapter(evaluationAdapter);
    }

    private void initRequest() {
        // Built once and reused; sendRequest posts through this instance.
        baseRequest = new BaseRequest<DoctorEvaluationResponse>(DoctorEvaluationResponse.class, URLs.getQueryevalutaion());
        baseRequest.setOnResponse(new GsonResponseListener<DoctorEvaluationResponse>() {
            @Override
            public void onResponseSuccess(DoctorEvaluationResponse doctorEvaluationResponse) {
                // Only a state equal to RequsetStatus.success updates the list. Other states are
                // dropped silently, while transport errors show a toast.
                if (RequsetStatus.success.equals(doctorEvaluationResponse.getState())) {
                    evaluationEntities.clear();
                    evaluationEntities.addAll(doctorEvaluationResponse.getData().getReviewList());
                    evaluationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(String msg) {
                ToastUtils.show(mCtx, msg);
            }

            // Local responses are ignored, so only network results reach the list.
            @Override
            public void onResponseLocal(DoctorEvaluationResponse doctorEvaluationResponse) {

            }
        });
    }

    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("accountId", mApplication.getLoginUser().getUserId());
        // Only page 1 is requested, so at most 20 evaluations are shown.
        params.put("page", "1");
        params.put("pageSize", "20");
        baseRequest.post(params);
    }

}
