/*
 * Fetches and shows the details of one examination report. The ReportListEntity from the
 * "ReportListEntity" extra supplies only the id. sendLabRequest posts that id as "repId", and a
 * successful response that carries data is written to the text views through initViewData.
 * initView must run first, because initViewData writes into the views that initView looks up.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.LabResultsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;
import com.dravovan.norratix.patient.http.Entity.response.LabResultsResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LabResultsActivity extends V_BaseActivity {

    private ReportListEntity reportListEntity;
    private TextView tv_examine_name,tv_hos_name,tv_dept_name,tv_time,tv_doc_name,tv_labdoc_name,
            tv_reportDescribe,tv_reportDiagnose,tv_reportAdvice;
    private BaseRequest<LabResultsResponse> labResultsResponseBaseRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_results);
        setTitleName("检查详情");
        // The extra is not null-checked; the id is read from it right after initView, so callers
        // must always supply it.
        reportListEntity = (ReportListEntity) getIntent().getSerializableExtra("ReportListEntity");
        initView();
        sendLabRequest(reportListEntity.getId());
    }

    private void initView() {
        tv_examine_name = (TextView) getView(R.id.tv_examine_name);
        tv_hos_name = (TextView) getView(R.id.tv_hos_name);
        tv_dept_name = (TextView) getView(R.id.tv_dept_name);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_doc_name = (TextView) getView(R.id.tv_doc_name);
        tv_labdoc_name = (TextView) getView(R.id.tv_labdoc_name);
        tv_reportDescribe = (TextView) getView(R.id.tv_reportDescribe);
        tv_reportDiagnose = (TextView) getView(R.id.tv_reportDiagnose);
        tv_reportAdvice = (TextView) getView(R.id.tv_reportAdvice);
    }

    /**
     * Copies the report's fields onto the views. It is called only from the success callback,
     * after both the state and the data have been checked.
     */
    private void initViewData(LabResultsEntity labResultsEntity) {
        tv_examine_name.setText(labResultsEntity.getName());
        tv_hos_name.setText(labResultsEntity.getHospitalName());
        tv_dept_name.setText(labResultsEntity.getDepartmentName());
        tv_time.setText(labResultsEntity.getReportDate());
        tv_doc_name.setText(labResultsEntity.getDoctorName());
        tv_reportDescribe.setText(labResultsEntity.getDescription());
        tv_reportAdvice.setText(labResultsEntity.getOpinion());
    }

    private void initRequest() {
        labResultsResponseBaseRequest = new BaseRequest<>(LabResultsResponse.class, URLs.getGetLabResults());
        labResultsResponseBaseRequest.setOnResponse(new GsonResponseListener<LabResultsResponse>() {
            @Override
            public void onResponseLocal(LabResultsResponse response) {

            }

            @Override
            public void onResponseSuccess(LabResultsResponse response) {
                // A non-success state or null data leaves the views unchanged.
                if (RequsetStatus.success.equals(response.getState())){
                    if (response.getData() != null){
                        initViewData(response.getData());
                    }
                }
            }

            @Override
            public void onResponseError(String errorMessage) {

            }
        });
    }

    /**
     * On the first call there is no request yet, so initRequest builds it together with its
     * listener. On later calls the existing request is cancelled and then reused for the new post.
     */
    private void sendLabRequest(String repId) {
        if (labResultsResponseBaseRequest != null){
            labResultsResponseBaseRequest.cancel();
        }else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("repId",repId);
        labResultsResponseBaseRequest.post(params);
    }

}
