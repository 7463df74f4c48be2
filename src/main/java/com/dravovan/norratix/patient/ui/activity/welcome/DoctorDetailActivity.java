/*
 * Shows one doctor's profile, which arrives as a serialized DoctorListEntity extra, and lets the
 * logged-in patient order one of that doctor's paid services. onCreate fills the header views and
 * binds each adapter to an empty list. It then sends three separate requests keyed by the doctor
 * id: the paid service list, a short preview of reviews, and the average score for each rating
 * dimension. Tapping an eligible service fetches its detail, which opens a bottom payment dialog;
 * confirming the dialog posts an order, and a successful order opens RegisteredPayActivity. Each
 * request object is built on first use and reused afterwards, and any call still running is
 * cancelled before the next post.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.app.PayType;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocServerProjectDetailEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocServerProjectEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ScoreDatasEntity;
import com.dravovan.norratix.patient.http.Entity.response.DocServerProjectDetailResponse;
import com.dravovan.norratix.patient.http.Entity.response.DocServerProjectResponse;
import com.dravovan.norratix.patient.http.Entity.response.DoctorEvaluationResponse;
import com.dravovan.norratix.patient.http.Entity.response.DoctorEvaluationTotalPointsResponse;
import com.dravovan.norratix.patient.http.Entity.response.RegisteredResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.DoctorDetailMoreActivity;
import com.dravovan.norratix.patient.ui.activity.DoctorEvaluationActivity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.registered.RegisteredPayActivity;
import com.dravovan.norratix.patient.ui.adapter.DoctorDatilPaidServerAdapter;
import com.dravovan.norratix.patient.ui.adapter.EvaluationAdapter;
import com.dravovan.norratix.patient.ui.adapter.EvaluationTotalAdapter;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.InScrollListView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;
import com.dravovan.norratix.patient.util.PopViewUtils;
import com.dravovan.norratix.patient.util.RequestParamsHolder;

import norraTix.PatientEntity;
import norraTix.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorDetailActivity extends V_BaseActivity {
    /**
     * Doctor being shown, read from the "DoctorListEntity" intent extra; every request in this
     * screen sends its id as doctorId.
     */
    private DoctorListEntity doctorListEntity;
    private CircleImageView iv_doctor_head;
    private TextView tv_doctor_name;
    private TextView tv_doctor_dep;
    private TextView tv_doctor_hospital_name;
    private TextView tv_doctor_adept;
    private LinearLayout doctor_detail_more;
    private LinearLayout doctor_detail_evaluate;
    private GridView doctor_pay_server_gv;
    private InScrollListView docEvaluation_lv;
    /**
     * The review adapter is built over this same list instance, so the review callback appends to
     * it in place and notifies the adapter rather than swapping the list.
     */
    private List<DoctorEvaluationEntity> doctorEvaluationEntities;
    private EvaluationAdapter evaluationAdapter;
    private TextView user_evaluation_num;//评论的个数

    private DoctorDatilPaidServerAdapter adapter;
    /**
     * Created with the field because the grid adapter is bound to this exact instance in onCreate;
     * the fee list callback adds to it, and the grid click handler indexes it by position.
     */
    private List<DocServerProjectEntity> docServerProjectEntities = new ArrayList<>();
    private BaseRequest<DocServerProjectResponse> docServerProjectResponseBaseRequest;
    /**
     * Holds the payment dialog that is showing, so a newer dialog can dismiss it before replacing
     * it.
     */
    private Dialog dialog;
    private BaseRequest<DocServerProjectDetailResponse> docServerProjectDetailResponseBaseRequest;
    private DocServerProjectEntity docServerProjectEntity;
    /**
     * The service detail confirmed in the payment dialog; the order callback reads it to build the
     * order name.
     */
    private DocServerProjectDetailEntity docServerProjectDetailEntity;
    private BaseRequest<DoctorEvaluationResponse> docEvaluationListRequest;
    private BaseRequest<RegisteredResponse> baseRequest;
    /**
     * The patient and user records supply buyerId and phoneNum for the order request.
     */
    private PatientEntity patientEntity;
    private UserEntity userEntity;

    private List<ScoreDatasEntity> scoreDatasEntities;
    private EvaluationTotalAdapter evaluationTotalAdapter;
    private InScrollListView docEvaluationTotal_lv;
    private BaseRequest<DoctorEvaluationTotalPointsResponse> doctorEvaluationTotalPointsResponseBaseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);

        // Reads the logged-in patient once here; the order request later uses both this record and
        // its user record.
        patientEntity = AppApplication.getInstance().getLoginUser();
        userEntity = patientEntity.getUserEntity();
        doctorListEntity = (DoctorListEntity) getIntent().getSerializableExtra("DoctorListEntity");

        tv_doctor_name = (TextView) getView(R.id.tv_doctor_name);
        tv_doctor_name.setText(doctorListEntity.getName());
        tv_doctor_dep = (TextView) getView(R.id.tv_doctor_dep);
        // An empty department or title becomes an empty string so the combined line never prints
        // null, e.g. department "Cardiology" with no title shows "Cardiology  ".
        String departmentStr = TextUtils.isEmpty(doctorListEntity.getDepartmentName()) ? "" : doctorListEntity.getDepartmentName();
        String professionalTitleStr = TextUtils.isEmpty(doctorListEntity.getProfessionalTitle()) ? "" : doctorListEntity.getProfessionalTitle();
        tv_doctor_dep.setText(departmentStr + "  " + professionalTitleStr);
        tv_doctor_hospital_name = (TextView) getView(R.id.tv_doctor_hospital_name);
        // Shows a fixed hospital name when the doctor's hospital name is empty.
        tv_doctor_hospital_name.setText(TextUtils.isEmpty(doctorListEntity.getHospitalName()) ? "示例诊疗中心" : doctorListEntity.getHospitalName());

        iv_doctor_head = (CircleImageView) getView(R.id.iv_doctor_head);
        // Picks the fallback avatar: gender code "0" gives the female image, any other non-null
        // gender gives the male image, and a null gender keeps per_head. The same image is passed
        // to getCommon three times, once for each of its slots.
        int defaultHead = R.mipmap.per_head;
        if (doctorListEntity.getGender() != null) {
            if ("0".equals(doctorListEntity.getGender().getCode())) {
                defaultHead = R.mipmap.doctor_head_female;
            } else {
                defaultHead = R.mipmap.doctor_head_male;
            }
        }
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), iv_doctor_head, displayTypeUtils.getCommon(defaultHead, defaultHead, defaultHead));
        // Tapping the avatar opens a large image popup, recomputing the fallback image by the same
        // gender rule.
        iv_doctor_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int defaultHead = R.mipmap.per_head;
                if (doctorListEntity.getGender() != null) {
                    if ("0".equals(doctorListEntity.getGender().getCode())) {
                        defaultHead = R.mipmap.doctor_head_female;
                    } else {
                        defaultHead = R.mipmap.doctor_head_male;
                    }
                }
                PopViewUtils.getInstance().showBigImgPop(mCtx, doctorListEntity.getImgUrl(), iv_doctor_head, defaultHead);
            }
        });
        doctor_pay_server_gv = (GridView) getView(R.id.doctor_pay_server_gv);
        adapter = new DoctorDatilPaidServerAdapter(mCtx, docServerProjectEntities);
        doctor_pay_server_gv.setAdapter(adapter);
        doctor_pay_server_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a service with non-empty fee text that is also enabled starts a detail
                // request; taps on other cells do nothing.
                if (!TextUtils.isEmpty(docServerProjectEntities.get(position).getFeeInfo()) && docServerProjectEntities.get(position).isEnable()) {
                    sentDetailRequest(docServerProjectEntities.get(position));
                }
            }
        });

        doctor_detail_more = (LinearLayout) getView(R.id.doctor_detail_more);
        doctor_detail_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, DoctorDetailMoreActivity.class);
                // Passes the whole doctor entity under "doctorListEntity", a different key from
                // the extra this screen reads.
                intent.putExtra("doctorListEntity", doctorListEntity);
                startActivity(intent);
            }
        });

        tv_doctor_adept = (TextView) getView(R.id.tv_doctor_adept);
        // An empty adept field shows the label with a fixed "none" text instead of a blank value.
        tv_doctor_adept.setText(TextUtils.isEmpty(doctorListEntity.getAdept()) ? "擅长：无" : "擅长：" + doctorListEntity.getAdept());

        doctor_detail_evaluate = (LinearLayout) getView(R.id.doctor_detail_evaluate);
        doctor_detail_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, DoctorEvaluationActivity.class);
                // The evaluation screen gets only the doctor id, not the whole entity.
                intent.putExtra("doctorId", doctorListEntity.getId());
                startActivity(intent);
            }
        });
        // Filled by the review callback with the server's total count in parentheses.
        user_evaluation_num = (TextView) getView(R.id.user_evaluation_num);

        docEvaluation_lv = (InScrollListView) getView(R.id.docEvaluation_lv);
        doctorEvaluationEntities = new ArrayList<>();
        evaluationAdapter = new EvaluationAdapter(mCtx, doctorEvaluationEntities);
        docEvaluation_lv.setAdapter(evaluationAdapter);

        // Score list and adapter are bound before any request is sent, so an early callback always
        // finds its adapter ready.
        scoreDatasEntities = new ArrayList<>();
        evaluationTotalAdapter = new EvaluationTotalAdapter(mCtx, scoreDatasEntities);
        docEvaluationTotal_lv = (InScrollListView) getView(R.id.docEvaluationTotal_lv);
        docEvaluationTotal_lv.setAdapter(evaluationTotalAdapter);

        // The three requests are independent; each callback updates only its own list, so their
        // completion order does not matter.
        sentRequest();
        sentDocEvaluationListRequest();
        sentDoctorEvaluationTotalPointsResponseBaseRequest();
    }

    @Override
    public int getStatusTitleColor() {
        return R.color.transparent;
    }

    /**
     * Builds the bottom payment dialog for one service detail, dismissing any earlier dialog first
     * so the field always refers to the visible one.
     */
    private void showPayDocServerDialog(final DocServerProjectDetailEntity entity) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(mCtx, R.style.MyDialogStyleBottom);
        dialog.setContentView(R.layout.dialog_pay_doc_server);
        // The back key closes the dialog without placing an order.
        dialog.setCancelable(true);

        CircleImageView iv_doctor_head = (CircleImageView) dialog.findViewById(R.id.iv_doctor_head);
        int defaultHead = R.mipmap.per_head;
        if (doctorListEntity.getGender() != null) {
            if ("0".equals(doctorListEntity.getGender().getCode())) {
                defaultHead = R.mipmap.doctor_head_female;
            } else {
                defaultHead = R.mipmap.doctor_head_male;
            }
        }
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        // Header avatar inside the dialog uses the same gender-based fallback image as the screen
        // header.
        DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), iv_doctor_head, displayTypeUtils.getCommon(defaultHead, defaultHead, defaultHead));

        TextView tv_doctor_name = (TextView) dialog.findViewById(R.id.tv_doctor_name);
        tv_doctor_name.setText(doctorListEntity.getName());

        ImageView iv_iconurl = (ImageView) dialog.findViewById(R.id.iv_iconurl);
        DisplayTypeUtils iconDisplayTypeUtils = new DisplayTypeUtils();
        // The service icon uses cb_white in all three fallback slots.
        DisplayTypeUtils.displayImage(entity.getIconUrl(), iv_iconurl, iconDisplayTypeUtils.getCommon(R.drawable.cb_white, R.drawable.cb_white, R.drawable.cb_white));

        TextView tv_serverContent = (TextView) dialog.findViewById(R.id.tv_serverContent);
        tv_serverContent.setText(entity.getTitle());

        TextView tv_feeInfo = (TextView) dialog.findViewById(R.id.tv_feeInfo);
        tv_feeInfo.setText(entity.getFeeInfo());

        Button dlg_btn_ok = (Button) dialog.findViewById(R.id.dlg_btn_ok);
        dlg_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then stores the entity in the field before posting, because the
                // order success callback reads that field to name the order.
                dialog.dismiss();
                docServerProjectDetailEntity = entity;
                sentPayRequest(entity);
            }
        });

        dialog.show();
    }

    /**
     * Creates the fee list request and its callbacks; sentRequest calls it only on first use.
     */
    private void initRequest() {
        docServerProjectResponseBaseRequest = new BaseRequest<>(
                DocServerProjectResponse.class, HttpUrls.DOCTOR_FEE_LIST.getUrlStr());
        docServerProjectResponseBaseRequest.setOnResponse(new GsonResponseListener<DocServerProjectResponse>() {

            @Override
            public void onResponseSuccess(DocServerProjectResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // Appends rather than replaces; sentRequest is called only from onCreate, so
                    // the list starts empty here.
                    docServerProjectEntities.addAll(response.getData().getDataList());
                    // Three or more services use three columns, e.g. five services lay out as rows
                    // of 3 and 2; one or two services use two columns.
                    if (docServerProjectEntities.size() >= 3) {
                        doctor_pay_server_gv.setNumColumns(3);
                    } else {
                        doctor_pay_server_gv.setNumColumns(2);
                    }
                    // The adapter shares the list, so notifying it is enough to redraw the grid.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(DocServerProjectResponse response) {
            }
        });
    }

    /**
     * Cancels a running fee list call if the request already exists, otherwise builds it, then
     * posts the doctor id.
     */
    private void sentRequest() {
        if (docServerProjectResponseBaseRequest != null) {
            docServerProjectResponseBaseRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorListEntity.getId());
        docServerProjectResponseBaseRequest.post(params);
    }

    /**
     * Creates the service detail request; a success opens the payment dialog with the returned
     * detail.
     */
    private void initDetailRequest() {
        docServerProjectDetailResponseBaseRequest = new BaseRequest<>(
                DocServerProjectDetailResponse.class, HttpUrls.DOCTOR_FEE_DETAIL.getUrlStr());
        docServerProjectDetailResponseBaseRequest.setOnResponse(new GsonResponseListener<DocServerProjectDetailResponse>() {

            @Override
            public void onResponseSuccess(DocServerProjectDetailResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    showPayDocServerDialog(response.getData());
                }
            }

            @Override
            public void onResponseError(String errorMessage) {

            }

            @Override
            public void onResponseLocal(DocServerProjectDetailResponse response) {
            }
        });
    }

    /**
     * Sends both the doctor id and the tapped service's id as feeservId; a second tap cancels the
     * earlier call, so only the latest detail can open a dialog.
     */
    private void sentDetailRequest(DocServerProjectEntity docServerProjectEntity) {
        if (docServerProjectDetailResponseBaseRequest != null) {
            docServerProjectDetailResponseBaseRequest.cancel();
        } else {
            initDetailRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorListEntity.getId());
        params.put("feeservId", docServerProjectEntity.getId());
        docServerProjectDetailResponseBaseRequest.post(params);
    }

    /**
     * Creates the review list request; a success sets the count label and appends the returned
     * reviews.
     */
    private void initDocEvaluationListRequest() {
        docEvaluationListRequest = new BaseRequest<>(
                DoctorEvaluationResponse.class, URLs.getQueryevalutaion());
        docEvaluationListRequest.setOnResponse(new GsonResponseListener<DoctorEvaluationResponse>() {

            @Override
            public void onResponseSuccess(DoctorEvaluationResponse response) {
                // Proceeds only when the state is success and both data and its review list are
                // non-null. The label shows the server total rather than the list size, e.g.
                // "(17)" while two reviews are listed.
                if (RequsetStatus.success.equals(response.getState()) && response.getData() != null && response.getData().getReviewList() != null) {
                    user_evaluation_num.setText("(" + response.getData().getCount() + ")");
                    doctorEvaluationEntities.addAll(response.getData().getReviewList());
                    evaluationAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(DoctorEvaluationResponse response) {
            }
        });
    }

    private void sentDocEvaluationListRequest() {
        if (docEvaluationListRequest != null) {
            docEvaluationListRequest.cancel();
        } else {
            initDocEvaluationListRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorListEntity.getId());
        // Requests page 1 with size 2, so only a two-review preview is shown here; the full list
        // is in DoctorEvaluationActivity.
        params.put("page", "1");
        params.put("pageSize", "2");
        docEvaluationListRequest.post(params);
    }

    //维度平均分
    private void initDoctorEvaluationTotalPointsResponseBaseRequest() {
        // Builds the per-dimension average score request.
        doctorEvaluationTotalPointsResponseBaseRequest = new BaseRequest<>(
                DoctorEvaluationTotalPointsResponse.class, URLs.getQueryscore());
        doctorEvaluationTotalPointsResponseBaseRequest.setOnResponse(new GsonResponseListener<DoctorEvaluationTotalPointsResponse>() {

            @Override
            public void onResponseSuccess(DoctorEvaluationTotalPointsResponse response) {
                if (RequsetStatus.success.equals(response.getState()) && response.getData() != null && response.getData().getScoreDatas() != null) {
                    // Clears before copying, so the list holds exactly the latest response's score
                    // entries, unlike the other lists, which append.
                    scoreDatasEntities.clear();
                    for (ScoreDatasEntity scoreDatasEntity : response.getData().getScoreDatas()) {
                        scoreDatasEntities.add(scoreDatasEntity);
                    }
                    evaluationTotalAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {

            }

            @Override
            public void onResponseLocal(DoctorEvaluationTotalPointsResponse response) {
            }
        });
    }

    /**
     * Same lazy build or cancel pattern as the other senders, posting only the doctor id.
     */
    private void sentDoctorEvaluationTotalPointsResponseBaseRequest() {
        if (doctorEvaluationTotalPointsResponseBaseRequest != null) {
            doctorEvaluationTotalPointsResponseBaseRequest.cancel();
        } else {
            initDoctorEvaluationTotalPointsResponseBaseRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("doctorId", doctorListEntity.getId());
        doctorEvaluationTotalPointsResponseBaseRequest.post(params);
    }

    /**
     * Creates the order request; a success passes the order data on to the payment screen.
     */
    private void initOrderRequest() {
        baseRequest = new BaseRequest<>(
                RegisteredResponse.class, URLs.getPlatform());
        baseRequest.setOnResponse(new GsonResponseListener<RegisteredResponse>() {

            @Override
            public void onResponseSuccess(RegisteredResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // Order name is the doctor name, a space and the service name, e.g. "A" and
                    // "B" give "A B". It depends on docServerProjectDetailEntity having been set
                    // in the dialog's confirm handler.
                    response.getData().setOrderName(doctorListEntity.getName() + " " + docServerProjectDetailEntity.getName());//订单名称 医生姓名 服务名称
                    // Tags the order as PayType.DOCTOR_SERVER before it is handed to
                    // RegisteredPayActivity.
                    response.getData().setPayType(PayType.DOCTOR_SERVER);
                    Intent intent = new Intent(mCtx, RegisteredPayActivity.class);
                    // The payment screen receives the order data as "RegisteredEntity" and the
                    // doctor id as "docId".
                    intent.putExtra("RegisteredEntity", response.getData());
                    intent.putExtra("docId", doctorListEntity.getId());
                    startActivity(intent);
                } else {
                    // A non-success state shows a fixed server error toast and opens nothing.
                    ToastUtils.show(mCtx, "服务器异常");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {

                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(RegisteredResponse response) {
            }
        });
    }

    /**
     * Builds the body {"buyerId", "phoneNum", "products": [{"id": productId, "count": "1"}]}, so
     * each order holds exactly one unit of one product. The body is passed to
     * RequestParamsHolder.getAESJsonObjectParams with an empty second argument.
     */
    private void sentPayRequest(DocServerProjectDetailEntity docServerProjectDetailEntity) {
        if (baseRequest != null) {
            baseRequest.cancel();
        } else {
            initOrderRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("buyerId", patientEntity.getPatientId());
        params.put("phoneNum", userEntity.getPhoneNum());
        Map<String, String> products_item = new HashMap<>();
        products_item.put("id", docServerProjectDetailEntity.getProductId());
        products_item.put("count", "1");
        // Each product entry is a JSON object inside an array, with the count sent as the string
        // "1".
        JSONObject jsonObject = new JSONObject(products_item);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        JSONObject object = new JSONObject(params);
        // JSONObject.put declares the checked JSONException; it is caught and printed here, and
        // the post below runs either way.
        try {
            object.put("products", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        baseRequest.post(RequestParamsHolder.getAESJsonObjectParams(object, ""));
    }
}
