/*
 * Shows the details of one lab report. onCreate takes the report passed in the launching Intent.
 * initView binds the header text views and an adapter over an empty list. sendOuttheRequest then
 * posts the report id to the detail endpoint, and the reply callback fills the header texts and
 * appends the result rows to the shared list before refreshing the adapter. initView has to run
 * before the request is sent, because the callback writes into the views and list it creates.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportSubItem;
import com.dravovan.norratix.patient.http.Entity.response.OuttheResultsResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.OuttheResultsAdapter;
import com.dravovan.norratix.patient.ui.view.InScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OuttheResultsActivity extends V_BaseActivity{
    private TextView tv_examine_name;
    private TextView tv_hos_name;
    private TextView tv_dept_name;
    private TextView tv_time;
    private TextView tv_doc_name;
    private TextView tv_checkdoc_name;
    private InScrollListView outthe_results_lv;
    private OuttheResultsAdapter outtheResultsAdapter;
    private List<ReportSubItem> outtheResults;
    private ReportListEntity reportListEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outthe_results);
        setTitleName("检验详情");
        reportListEntity = (ReportListEntity) getIntent().getSerializableExtra("ReportListEntity");
        initView();
        sendOuttheRequest(reportListEntity.getId());
    }

    /**
     * Created on the first send by initRequest and reused by every later send.
     */
    private BaseRequest<OuttheResultsResponse> outtheResultsResponseBaseRequest;
    private void initRequest()
    {
        outtheResultsResponseBaseRequest = new BaseRequest<OuttheResultsResponse>(OuttheResultsResponse.class, HttpUrls.REPORT_DETAILS.getUrlStr());
        outtheResultsResponseBaseRequest.setOnResponse(new GsonResponseListener<OuttheResultsResponse>() {
            @Override
            public void onResponseSuccess(OuttheResultsResponse outtheResultsResponse) {
                // Views change only when state is "0" and data is present. Any other reply leaves
                // the screen as initView set it; onResponseError also shows the error.
                if(RequsetStatus.success.equals(outtheResultsResponse.getState()))
                {if (outtheResultsResponse.getData() != null) {
                    tv_examine_name.setText(outtheResultsResponse.getData().getTestName());
                    tv_hos_name.setText(outtheResultsResponse.getData().getHospitalName());
                    tv_dept_name.setText(outtheResultsResponse.getData().getDepartmentName());
                    tv_time.setText(outtheResultsResponse.getData().getSentTime());
                    tv_doc_name.setText(outtheResultsResponse.getData().getDoctorName());
                    tv_checkdoc_name.setText(outtheResultsResponse.getData().getCheckDoctorName());
                    // Rows are appended to the list instance the adapter already holds, so
                    // notifyDataSetChanged is enough to show them; nothing clears the list first.
                    outtheResults.addAll(outtheResultsResponse.getData().getItems());
                    outtheResultsAdapter.notifyDataSetChanged();
                }
                }
            }

            @Override
            public void onResponseError(String s) {
                // The error text from the request layer is shown as a toast, and the header and
                // list keep what they had.
                ToastUtils.show(mCtx, s);
            }

            @Override
            public void onResponseLocal(OuttheResultsResponse outtheResultsResponse) {

            }
        });
    }
    /**
     * The first call builds the request and its listener through initRequest; any later call
     * cancels the held request and reuses it for the new post.
     */
    private void sendOuttheRequest(String repId)
    {
        if(outtheResultsResponseBaseRequest != null)
        {
            outtheResultsResponseBaseRequest.cancel();
        }else
        {
            initRequest();
        }
        Map<String,String> params = new HashMap<>();
        params.put("reportId",repId);

        outtheResultsResponseBaseRequest.post(params);
    }

    /**
     * Looks up each view once and attaches an adapter over a fresh empty list; it relies on
     * setContentView having run so the ids resolve.
     */
    private void initView() {
        tv_examine_name = getView(R.id.tv_examine_name);
        tv_hos_name = getView(R.id.tv_hos_name);
        tv_dept_name = getView(R.id.tv_dept_name);
        tv_time = getView(R.id.tv_time);
        tv_doc_name = getView(R.id.tv_doc_name);
        tv_checkdoc_name = getView(R.id.tv_checkdoc_name);
        outthe_results_lv = getView(R.id.outthe_results_lv);
        outtheResults = new ArrayList<>();
        // The adapter is given this same list instance, which is why the reply callback can fill
        // it in place.
        outtheResultsAdapter = new OuttheResultsAdapter(mCtx,outtheResults);
        outthe_results_lv.setAdapter(outtheResultsAdapter);
    }
}
