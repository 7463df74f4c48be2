/*
 * Shows one prescription. onCreate reads the prescription from the Intent and the hospital from
 * the application, builds the views with the hospital name already filled, shows the loading state
 * and posts the prescription id. The reply callback fills diagnosis, department, time and doctor,
 * counts the drugs, sums their fees into a total and appends them to the list the adapter shows,
 * then switches the MultiStateView to content or empty. The empty view's button puts the screen
 * back into loading and sends again, so a failure can be retried in place.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DrugListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PrescriptionEntity;
import com.dravovan.norratix.patient.http.Entity.response.RecipeDetailResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.RecipeDatialListAdapter;
import com.dravovan.norratix.patient.ui.view.InScrollListView;
import com.dravovan.norratix.patient.ui.view.MultiStateView;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeDatialActivity extends V_BaseActivity{
    private TextView tv_diagnose_name;
    private TextView tv_hos_name;
    private TextView tv_dept_name;
    private TextView tv_time;
    private TextView tv_doc_name;
    private TextView tv_number;
    private TextView tv_total;
    private InScrollListView subItemlistView;
    private RecipeDatialListAdapter adapter;
    private List<DrugListEntity> drugListEntities;
    private PrescriptionEntity prescriptionEntity;
    private HospitalEntity hospitalEntity;
    private MultiStateView multiStateView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_datial);
        setTitleName("处方详情");
        // The hospital name comes from the application, not from the reply; initView reads it, so
        // this must be set before initView runs.
        hospitalEntity = mApplication.getHospitalEntity();
        prescriptionEntity = (PrescriptionEntity) getIntent().getSerializableExtra("PrescriptionEntity");
        drugListEntities = new ArrayList<>();
        initView();
        // Loading can be shown only here, after initView has found multiStateView.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // Because the request is built here, the first sendRequest takes its cancel branch instead
        // of building it again.
        initRequest();
        sendRequest();
    }

    private BaseRequest<RecipeDetailResponse> responseBaseRequest;
    private void initRequest()
    {
        responseBaseRequest = new BaseRequest<RecipeDetailResponse>(RecipeDetailResponse.class, URLs.getGetPrescriptionDetails());
        responseBaseRequest.setOnResponse(new GsonResponseListener<RecipeDetailResponse>() {
            @Override
            public void onResponseSuccess(RecipeDetailResponse recipeDetailResponse) {
                if(RequsetStatus.success.equals(recipeDetailResponse.getState()) && recipeDetailResponse.getData() != null)
                {
                    tv_diagnose_name.setText(recipeDetailResponse.getData().getDiagnosis());
                    tv_dept_name.setText(recipeDetailResponse.getData().getDepartmentName());
                    tv_time.setText(recipeDetailResponse.getData().getCreateTime());
                    tv_doc_name.setText(recipeDetailResponse.getData().getDoctorName());
                    if(recipeDetailResponse.getData().getItems() != null)
                    {
                        tv_number.setText("共"+recipeDetailResponse.getData().getItems().size()+"种药品");
                        // Fees are summed as whole numbers and divided by 100 for display, so each
                        // payFee must parse as an integer string; for example, fees "1250" and
                        // "300" add to 1550 and show as 合计15.5元. If items is null, the count,
                        // total and list keep their earlier values.
                        int money = 0;
                        for (DrugListEntity drugListEntity:recipeDetailResponse.getData().getItems())
                        {
                            money += Integer.valueOf(drugListEntity.getPayFee());
                        }
                        tv_total.setText("合计"+(money/100.0F)+"元");
                        drugListEntities.addAll(recipeDetailResponse.getData().getItems());
                    }
                }
                // A non-"0" reply or one without data shows the empty view with its retry.
                if (!RequsetStatus.success.equals(recipeDetailResponse.getState()) || recipeDetailResponse.getData() == null) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    // Success with data shows the content view even when items was null.
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                // notify runs on every reply, so the list view matches drugListEntities whatever
                // state is shown.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String s) {
                // Request errors share the empty view, and its retry button, with failed replies.
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

            @Override
            public void onResponseLocal(RecipeDetailResponse recipeDetailResponse) {

            }
        });
    }
    private void initView() {
        multiStateView = getView(R.id.multiStateView);
        ((TextView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无处方详情");
        // Retrying shows loading first and then resends with the same prescription id; the reply
        // callback later replaces the loading state.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendRequest();

            }
        });
        tv_diagnose_name = getView(R.id.tv_diagnose_name);
        tv_hos_name = getView(R.id.tv_hos_name);
        tv_hos_name.setText(hospitalEntity.getName());
        tv_dept_name = getView(R.id.tv_dept_name);
        tv_time = getView(R.id.tv_time);
        tv_doc_name = getView(R.id.tv_doc_name);
        tv_number = getView(R.id.tv_number);
        tv_total = getView(R.id.tv_total);
        subItemlistView = getView(R.id.subItemlistView);
        adapter = new RecipeDatialListAdapter(mCtx,drugListEntities);
        subItemlistView.setAdapter(adapter);
    }
    /**
     * Builds the request on first use, otherwise cancels the held one before posting again with
     * the id from the Intent; prescriptionEntity must be non-null here.
     */
    private void sendRequest() {
        if(responseBaseRequest == null)
        {
            initRequest();
        }else
        {
            responseBaseRequest.cancel();
        }
        Map<String,String> params = new HashMap<>();
        params.put("prescriptionId",prescriptionEntity.getId());
        responseBaseRequest.post(params);
    }
}
