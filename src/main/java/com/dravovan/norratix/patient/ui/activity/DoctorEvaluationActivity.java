/*
 * Lists the reviews of one doctor, whose id comes from the "doctorId" Intent extra. onCreate
 * creates the evaluationEntities list and binds it to an EvaluationAdapter in a pull-to-refresh
 * list. It then configures one BaseRequest and posts it once. The response callbacks change that
 * same list in place and notify the adapter, so the adapter and the callbacks must keep sharing
 * one list instance. initRequest must run before sendRequest, because sendRequest posts through
 * baseRequest.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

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
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorEvaluationActivity extends V_BaseActivity {

    private PullToRefreshListView pullToRefreshListView;
    private EvaluationAdapter evaluationAdapter;
    private List<DoctorEvaluationEntity> evaluationEntities;
    private String doctorId;
    private BaseRequest<DoctorEvaluationResponse> baseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_evaluation);
        setTitleName("医生评价列表");
        doctorId=getIntent().getStringExtra("doctorId");

        // Created before initView because the adapter keeps this reference; assigning a new list
        // later would leave the adapter showing the old one.
        evaluationEntities=new ArrayList<>();

        initView();
        initRequest();
        sendRequest();
    }

    private void initView() {
        pullToRefreshListView= (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        evaluationAdapter=new EvaluationAdapter(mCtx, evaluationEntities);
        pullToRefreshListView.setAdapter(evaluationAdapter);
    }
    private void initRequest() {
        baseRequest=new BaseRequest<DoctorEvaluationResponse>(DoctorEvaluationResponse.class, URLs.getQueryevalutaion());
        baseRequest.setOnResponse(new GsonResponseListener<DoctorEvaluationResponse>() {
            @Override
            public void onResponseLocal(DoctorEvaluationResponse response) {

            }

            @Override
            public void onResponseSuccess(DoctorEvaluationResponse response) {
                // Only a success state changes the contents; clear followed by addAll replaces the
                // items rather than appending, and any other state leaves earlier items in place.
                if(RequsetStatus.success.equals(response.getState())){

                    evaluationEntities.clear();
                    evaluationEntities.addAll(response.getData().getReviewList());
                }
                // The empty view with its placeholder text is installed whenever the list ends up
                // empty, whether the result was an empty success or a non-success state with no
                // earlier data.
                if (evaluationEntities.size()==0){
                    View empty_view = EmptyView.getInstance(mCtx.getLayoutInflater(),"暂无评价",R.mipmap.no_data);
                    pullToRefreshListView.setEmptyView(empty_view);
                }
                evaluationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {

                // The error text is shown as a toast, and the same empty-view fallback runs, so
                // items already loaded stay visible after a failed request.
                ToastUtils.show(mCtx,errorMessage);
                if (evaluationEntities.size()==0){
                    View empty_view = EmptyView.getInstance(mCtx.getLayoutInflater(),"暂无评价",R.mipmap.no_data);
                    pullToRefreshListView.setEmptyView(empty_view);
                }
                evaluationAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendRequest() {
        Map<String,String> params=new HashMap<>();
        params.put("doctorId",doctorId);
        // Only the first page of 20 reviews is requested; sendRequest is called once, from
        // onCreate.
        params.put("page","1");
        params.put("pageSize","20");
        baseRequest.post(params);
    }
}
