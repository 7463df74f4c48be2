/*
 * Lets the logged-in patient bind a clinic card to a hospital, or change the number of a card
 * already bound. If a ClinicCardEntity extra is present, the screen opens in edit mode with the
 * hospital fixed. Otherwise a bind click first queries the card bound for this patient and
 * hospital. That reply then leads to an add, a modify or an "already bound" message. Requests go
 * out through RequestHelper, and replies come back to responseSuccess via the RespHandler
 * subscriptions made in onCreate. Hospital choices arrive as EventBus events. On success, card
 * caches are cleared, change events are posted and the screen closes.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.BindingClinicCardEvent;
import com.dravovan.norratix.patient.event.PatientIDCardChangeEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.RequestEntity.PatientCardEntity;
import com.dravovan.norratix.patient.http.Entity.response.ClinicCardResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.HKResponseListener;
import com.dravovan.norratix.patient.http.ReqData;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.RespHandler;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.http.uitl.RequestHelper;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.ClientEntityDao;
import norraTix.PatientEntity;

import norraTixUser.HospitalEntity;

public class BindingClinicCardActivity
        extends V_BaseActivity implements HKResponseListener {
    /**
     * Logged-in patient; its id goes into every request and its name prefills the name field.
     */
    private PatientEntity           patientEntity;
    /** 数据库操作对象 */
    private ClientEntityDao         clientEntityDao;
    private UserInfoManager         userInfoManager;
    private AppApplication          mApplication;
    private TextView                client_name_et;
    private TextView                client_hos_et;
    private EditText                client_card_et;
    private View                    arrow_down;
    /** 该医院绑定的就诊卡 */
    private ClinicCardEntity        clinicCardEntity;
    private Button                  add_confirm;
    private Button                  modify_confirm;
    /**
     * Hospital the card belongs to; an id of "-1" marks that none is chosen yet, which the bind
     * button rejects. It is replaced as a whole when a HospitalEntity event arrives.
     */
    private HospitalEntity          hospitalEntity;
    /**
     * Built with their parsing listeners in initRequest; the send helpers below go through
     * RequestHelper instead.
     */
    private BaseRequest<ResponseEntity>    addVisitingCardRequest;
    private BaseRequest<ClinicCardResponse> getVisitingCardRequest;
    private BaseRequest<ResponseEntity>    modifyVisitingCardRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_clinic_card);
        EventBus.getDefault().register(this);
        setTitleName("绑定就诊卡");
        // A non-null extra means edit mode: the card already exists and only its number may
        // change.
        clinicCardEntity = (ClinicCardEntity) getIntent()
                .getSerializableExtra("ClinicCardEntity");
        mApplication = AppApplication.getInstance();
        userInfoManager = AppApplication.getInstance().getUserInfoManager();
        clientEntityDao =
                AppApplication.getInstance().getDaoSession().getClientEntityDao();
        // Must be set before initView, which reads the patient name from it.
        patientEntity = userInfoManager.getLoginPatient();
        initView();
        initRequest();
        // Placeholder hospital so later checks never see null; edit mode overwrites its id and
        // name from the card.
        hospitalEntity = new HospitalEntity();
        hospitalEntity.setId("-1");
        if (null != clinicCardEntity) {
            client_hos_et.setText(clinicCardEntity.getHospitalName());
            client_name_et.setText(clinicCardEntity.getPatientName());
            client_card_et.setText(clinicCardEntity.getVscardNo());
            hospitalEntity.setId(clinicCardEntity.getHospitalId());
            hospitalEntity.setName(clinicCardEntity.getHospitalName());
            // In edit mode the hospital row loses its arrow, and its click handler no longer opens
            // the chooser because clinicCardEntity is non-null.
            add_confirm.setText("修改");
            arrow_down.setVisibility(View.GONE);
        } else {
            arrow_down.setVisibility(View.VISIBLE);
        }
        // Routes replies for these three urls to responseSuccess; onDestroy removes the same three
        // subscriptions.
        RespHandler.getInstance().subNotifyRespCallBack(HttpUrls.MODIFY_VISITING_CARD, this);
        RespHandler.getInstance().subNotifyRespCallBack(HttpUrls.ADD_VISITING_CARD, this);
        RespHandler.getInstance().subNotifyRespCallBack(HttpUrls.GET_VISITING_CARD, this);
    }


    private void initRequest() {
        addVisitingCardRequest = new BaseRequest<>(ResponseEntity.class,
                URLs.getAddVisitingCard());
        addVisitingCardRequest.setOnResponse(
                new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                loadingDialog.dismiss();
                // Each known failure code gets its own toast. Any other state shows the raw code
                // appended to the failure text.
                if (RequsetStatus.success.equals(response.getState())) {
                    ToastUtils.show(mCtx, "绑定成功");
                    // On success, cached card data is cleared and both events are posted so other
                    // screens reload, then the screen closes.
                    CacheUtil.getInstance(mCtx).clearAboutCardAll();
                    EventBus.getDefault().post(new PatientIDCardChangeEvent());
                    EventBus.getDefault().post(new BindingClinicCardEvent());
                    finish();
                } else if(StatusCode.PATIENT_CARD_INVALID.getCode().equals(response.getState())){
                    ToastUtils.show(mCtx, "无效就诊卡");
                }else if(StatusCode.PATIENT_CARD_BIND_SELF.getCode().equals(response.getState())){
                    ToastUtils.show(mCtx, "就诊卡已绑定当前患者");
                }else if(StatusCode.PATIENT_CARD_BIND_OTHER.getCode().equals(response.getState())){
                    ToastUtils.show(mCtx, "就诊卡已绑定其他患者");
                }else if(StatusCode.PATIENT_CARD_ERROR.getCode().equals(response.getState())){
                    ToastUtils.show(mCtx, "绑定失败");
                }else if(StatusCode.IDCARD_NOT_MATCH.getCode().equals(response.getState())){
                    ToastUtils.show(mCtx, "身份信息不符");
                }else{
                    ToastUtils.show(mCtx, "绑定失败;错误码：" + response.getState());
                }
            }
            @Override
            public void onResponseError(String error) {
                ToastUtils.show(mCtx, error);
                loadingDialog.dismiss();
            }
            @Override
            public void onResponseLocal(ResponseEntity localResponse) {}
        });


        getVisitingCardRequest = new BaseRequest<>(ClinicCardResponse.class,
                URLs.getGetVisitingCard());
        getVisitingCardRequest.setOnResponse(
                new GsonResponseListener<ClinicCardResponse>() {
                    @Override
                    public void onResponseSuccess(ClinicCardResponse response) {
                        if (RequsetStatus.success.equals(response.getState())) {
                            if (null != response.getData()) {
                                // A reply with no vscardId means no card is bound at this hospital
                                // yet, so an add is sent. The loading dialog stays open for it.
                                if (response.getData().getVscardId() == null) {
                                    sendAddRequest();
                                } else {
                                    // Same number as typed means nothing to do; otherwise the
                                    // returned card becomes the one to modify.
                                    if (client_card_et.getText().toString().trim().equals(response.getData().getVscardNo())) {
                                        ToastUtils.show(mCtx, "就诊卡已绑定");
                                        loadingDialog.dismiss();
                                    } else {
                                        clinicCardEntity = response.getData();
                                        sendModifyRequest();
                                    }
                                }
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtils.show(mCtx, "绑定失败，请重试");
                        }
                    }

                    @Override
                    public void onResponseError(String error) {
                        ToastUtils.show(mCtx, error);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponseLocal(ClinicCardResponse localResponse) {}
                });


        modifyVisitingCardRequest = new BaseRequest<>(ResponseEntity.class,
                URLs.getModifyVisitingCard());
        modifyVisitingCardRequest.setOnResponse(
                new GsonResponseListener<ResponseEntity>() {
                    @Override
                    public void onResponseSuccess(ResponseEntity response) {
                        loadingDialog.dismiss();
                        // The state string is mapped to a StatusCode, and any non-success code
                        // shows that code's description.
                        StatusCode statusCode =
                                StatusCode.getStatusCode(response.getState());
                        switch (statusCode) {
                            case SUCCESS:
                                CacheUtil.getInstance(mCtx).clearAboutCardAll();
                                EventBus.getDefault().post(new PatientIDCardChangeEvent());
                                EventBus.getDefault().post(new BindingClinicCardEvent());
                                finish();
                                break;
                            default:
                                ToastUtils.show(mCtx, statusCode.getDescription());
                                break;
                        }
                    }

                    @Override
                    public void onResponseError(String error) {
                        ToastUtils.show(mCtx, error);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onResponseLocal(ResponseEntity localResponse) {}
                });
    }


    private void initView() {
        client_name_et = (TextView)getView(R.id.client_name_et);
        arrow_down = getView(R.id.arrow_down);
        // An empty patient name leaves the field blank instead of setting an empty string.
        client_name_et.setText(TextUtils.isEmpty(patientEntity.getPatientName())
                ? null : patientEntity.getPatientName());
        client_hos_et = (TextView)getView(R.id.client_hos_et);
        client_hos_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //仅在新绑定就诊卡时可选择医院，修改时不可更换
                if(clinicCardEntity == null){
                    // Passes the current hospital id, which is "-1" when none has been chosen yet.
                    startActivity(new Intent(mCtx, ChooseHospitalActivity.class)
                            .putExtra("hospitalId", hospitalEntity.getId()));
                }
            }
        });
        if (null != hospitalEntity) {
            client_hos_et.setText(hospitalEntity.getName());
        }
        client_card_et = (EditText)getView(R.id.client_card_et);
        //就诊卡绑定按钮 
        add_confirm = (Button)getView(R.id.add_confirm);
        add_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks both bind and modify until a real hospital is set, either from the card
                // extra or from the chooser event.
                if (null == hospitalEntity || null == hospitalEntity.getId() 
                        || hospitalEntity.getId().equals("-1")) {
                    ToastUtils.show(mCtx, "请选择医院");
                } else {
                    // Only sets the dialog text. sendGetRequest shows it, and sendModifyRequest
                    // shows it only when it actually sends.
                    loadingDialog.setProgressDialogJint("请求中...");          
                    // Edit mode skips the lookup because the card id is already known from the
                    // extra.
                    if (null != clinicCardEntity) {
                        //就诊卡修改按钮
                        sendModifyRequest();
                    } else {
                        //就诊卡绑定按钮  
                        sendGetRequest();
                    }
                }
            }
        });
        //就诊卡修改按钮 
        modify_confirm = (Button)getView(R.id.modify_confirm);
        modify_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the hospital check. sendModifyRequest reads clinicCardEntity once a number
                // is typed, so a card must already be loaded from the extra or from a lookup
                // reply.
                sendModifyRequest();
            }
        });
    }
    
    /**
     * @Title: sendAddRequest
     * @Description: 发送添加就诊卡的请求
     */
    private void sendAddRequest(){
        // Reached only from a lookup reply, with the loading dialog still open, so every
        // validation failure below dismisses it.
        String client_name = client_name_et.getText().toString().trim();
        String client_hos = client_hos_et.getText().toString().trim();
        String client_card = client_card_et.getText().toString().trim();
        if (TextUtils.isEmpty(client_name)) {
            loadingDialog.dismiss();
            ToastUtils.show(mCtx, "请输入患者名称");
        } else if (TextUtils.isEmpty(client_hos)) {
            loadingDialog.dismiss();
            ToastUtils.show(mCtx, "请输入医院名称");
        } else if (TextUtils.isEmpty(client_card)) {
            loadingDialog.dismiss();
            ToastUtils.show(mCtx, "请输入就诊卡号");
        } else {
            // Carries the typed number, patient id and hospital id. The reply comes back to
            // responseSuccess under ADD_VISITING_CARD.
            PatientCardEntity cardEntity = new PatientCardEntity();
            cardEntity.setVscardNo(client_card);
            cardEntity.setPatientId(patientEntity.getPatientId());
            cardEntity.setHospitalId(hospitalEntity.getId());        
            ReqData reqData = new ReqData();
            reqData.setData(cardEntity);
            reqData.setHttpUrls(HttpUrls.ADD_VISITING_CARD);
            RequestHelper.getInstance().sendReq(reqData,ResponseEntity.class);
        }
    }
    
    /**
     * @Title: sendGetRequest
     * @Description: 发送查询就诊卡的请求,若没有 则添加,  即智能绑定
     */
    private void sendGetRequest(){
        // Looks up by patient id and hospital id only; the typed number is compared later, in the
        // GET_VISITING_CARD branch of responseSuccess.
        loadingDialog.show();
        PatientCardEntity cardEntity = new PatientCardEntity();
        cardEntity.setPatientId(patientEntity.getPatientId());
        cardEntity.setHospitalId(hospitalEntity.getId());
        ReqData reqData = new ReqData();
        reqData.setData(cardEntity);
        reqData.setHttpUrls(HttpUrls.GET_VISITING_CARD);
        RequestHelper.getInstance().sendReq(reqData,ClinicCardResponse.class);
    }
    
    
    /**
     * @Title: sendModifyRequest
     * @Description: 发送就诊卡修改的请求
     */
    private void sendModifyRequest(){
        String client_card = client_card_et.getText().toString().trim();
        if (TextUtils.isEmpty(client_card)) {
            loadingDialog.dismiss();
            ToastUtils.show(mCtx, "请输入就诊卡号");
        } else {
            // Example: in edit mode the card is "123" and the field still reads "123", so the
            // toast shows and no request is sent. On the lookup path the numbers always differ
            // here, because equal numbers were stopped before.
            if (client_card.equals(clinicCardEntity.getVscardNo())){
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, "就诊卡未更改，请更改后重试");
            }else{
                loadingDialog.show();
                PatientCardEntity cardEntity = new PatientCardEntity();
                // Only the card id and the new number are sent; the card is identified by
                // vscardId, not by patient or hospital.
                cardEntity.setVscardId(clinicCardEntity.getVscardId());
                cardEntity.setVscardNo(client_card_et.getText().toString().trim());     
                ReqData reqData = new ReqData();
                reqData.setData(cardEntity);
                reqData.setHttpUrls(HttpUrls.MODIFY_VISITING_CARD);
                RequestHelper.getInstance().sendReq(reqData,ResponseEntity.class);
            }
        }
    }


    /** 监听选择医院的event 获取并显示 */
    public void onEventMainThread(HospitalEntity entity) {
        // Stores the whole chosen entity, so its id is used by the next bind and by the hospital
        // check.
        hospitalEntity = entity;
        client_hos_et.setText(hospitalEntity.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        RespHandler.getInstance().unSubNotifyRespCallBack(HttpUrls.GET_VISITING_CARD);
        RespHandler.getInstance().unSubNotifyRespCallBack(HttpUrls.MODIFY_VISITING_CARD);
        RespHandler.getInstance().unSubNotifyRespCallBack(HttpUrls.ADD_VISITING_CARD);
    }

    @Override
    public void responseSuccess(HttpUrls url, String tag, ResponseEntity response) {
        // The state is mapped to a StatusCode once; each url branch then switches on it.
        StatusCode statusCode = StatusCode.getStatusCode(response.getState());
        switch (url) {
        case ADD_VISITING_CARD:
            // Add and modify replies end the request chain, so the dialog is closed before the
            // result is shown.
            loadingDialog.dismiss();
            switch (statusCode) {
                case SUCCESS:
                    CacheUtil.getInstance(mCtx).clearAboutCardAll();
                    EventBus.getDefault().post(new PatientIDCardChangeEvent());
                    EventBus.getDefault().post(new BindingClinicCardEvent());
                    finish();
                    break;
                default:
                    ToastUtils.show(mCtx, statusCode.getDescription());
                    break;
            }
            break;
        case GET_VISITING_CARD:
            // The cast holds because sendGetRequest asked RequestHelper to parse this reply as
            // ClinicCardResponse.
            ClinicCardResponse clinicCardResponse = (ClinicCardResponse) response;
            switch (statusCode) {
            case SUCCESS:
                // The dialog is left open when an add or modify follows; those paths dismiss it on
                // validation failure or on their own reply.
                if (clinicCardResponse.getData().getVscardId() == null) {
                    sendAddRequest();
                } else {
                    if (client_card_et.getText().toString().trim().equals(clinicCardResponse.getData()
                            .getVscardNo())) {
                        ToastUtils.show(mCtx, "就诊卡已绑定");
                        loadingDialog.dismiss();
                    } else {
                        // Storing the card also switches the screen into edit mode. Later bind
                        // clicks go straight to modify, and the hospital row stops opening the
                        // chooser.
                        clinicCardEntity = clinicCardResponse.getData();
                        sendModifyRequest();
                    }
                }
                break;
            default:
                // A failed lookup ends the chain here, so the dialog must be closed in this
                // branch.
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, statusCode.getDescription());
                break;
            }
            break;
        case MODIFY_VISITING_CARD:
            loadingDialog.dismiss();
            switch (statusCode) {
                case SUCCESS:
                    CacheUtil.getInstance(mCtx).clearAboutCardAll();
                    EventBus.getDefault().post(new PatientIDCardChangeEvent());
                    EventBus.getDefault().post(new BindingClinicCardEvent());
                    finish();
                    break;
                default:
                    ToastUtils.show(mCtx, statusCode.getDescription());
                    break;
            }
            break;
        default:
            break;
    }
    }
}
