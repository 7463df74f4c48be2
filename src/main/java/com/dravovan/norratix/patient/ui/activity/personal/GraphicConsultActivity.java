/*
 * Shows one paid consultation service, passed in as a serialized FeeservListEntity, with its
 * doctor, dates and status. Its button either opens the doctor page to buy again or starts a chat.
 * onCreate sets the status from the caller's noTime and then fires two independent requests. The
 * fee-service detail response fills the texts and recomputes the status from server time. The
 * doctor detail response stores doctorListEntity, loads the avatar and enables the button.
 * isTimeOut and doctorListEntity are shared between these callbacks and the click handler, so
 * whichever response arrives last decides what the user sees.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.http.Entity.RequestEntity.ReqFeeServerList;
import com.dravovan.norratix.patient.http.Entity.response.DoctorDetailResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListDetailResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import norraTix.PatientEntity;

import java.util.HashMap;
import java.util.Map;

public class GraphicConsultActivity extends V_BaseActivity {
    private Button nextStep;
    private PatientEntity patientEntity;
    private FeeservListEntity feeservListEntity;
    /**
     * Holds the caller's time in milliseconds, or 0 when the extra is absent. It is only used for
     * the first status guess before the server answers.
     */
    private long noTime;
    private BaseRequest<FeeservListDetailResponse> feeservListDetailResponseBaseRequest;
    private TextView tv_startTime,tv_expireTime,tv_feeInfo,tv_docName,tv_feeStatus;
    private CircleImageView iv_docIcon;
    private ImageView iv_feeIcon;
    private DoctorListEntity doctorListEntity;
    /**
     * Set to true when the time check marks the service as ended; the click handler reads it.
     */
    private boolean isTimeOut =false;
    private BaseRequest<DoctorDetailResponse> doctorDetailResponseBaseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_consult);
        patientEntity=mApplication.getLoginUser();
        Intent intent = getIntent();
        noTime = intent.getLongExtra("noTime",0);
        // The caller must pass this extra, because its name is read on the next line and its ids
        // feed both requests.
        feeservListEntity = (FeeservListEntity) intent.getSerializableExtra("feeservListEntity");
        setTitleName(feeservListEntity.getFeeservName());
        initView();
        // When compareTime returns true for the current time against the expire time, the service
        // is shown as ended and the button offers to buy again; otherwise it is shown as running.
        if(DateUtil.compareTime(DateUtil.millisecondToDateStr(noTime), feeservListEntity.getExpireTime(),"yyyy-MM-dd HH:mm:ss")){
            isTimeOut =true;
            tv_feeStatus.setText("已结束");
            nextStep.setText("重新购买");
        }else{
            isTimeOut =false;
            tv_feeStatus.setText("进行中");
            nextStep.setText("立即咨询");
        }
        // Both requests run in parallel, and their callbacks may arrive in either order.
        sendRequest();
        sendDoctorRequest();
    }

    private void initView(){
        tv_docName = (TextView) getView(R.id.tv_docName);
        tv_docName.setText(feeservListEntity.getDoctorName());
        iv_docIcon = (CircleImageView) getView(R.id.iv_docIcon);
        iv_feeIcon = (ImageView) getView(R.id.iv_feeIcon);
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        displayTypeUtils.displayImage(feeservListEntity.getIconUrl(),iv_feeIcon,displayTypeUtils.getCommon(R.mipmap.doctor_private_icon,R.mipmap.doctor_private_icon,R.mipmap.doctor_private_icon));
        tv_feeStatus = (TextView) getView(R.id.tv_feeStatus);
        tv_feeInfo = (TextView) getView(R.id.tv_feeInfo);
        tv_startTime = (TextView) getView(R.id.tv_startTime);
        tv_expireTime = (TextView) getView(R.id.tv_expireTime);
        nextStep = (Button) getView(R.id.nextStep);
        // The button starts disabled because both click branches put doctorListEntity into the
        // intent. That field is only filled by the doctor detail response, which enables the
        // button.
        nextStep.setEnabled(false);
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果是已结束，则重新购买
              if(feeservListEntity.isExpired()||isTimeOut){
                  Intent intent=new Intent(mCtx,DoctorDetailActivity.class);
                  intent.putExtra("DoctorListEntity",doctorListEntity);
                  mCtx.startActivity(intent);
              }else {
                  // The chat target is the doctor's emchatName, and the chat screen shows the
                  // doctor's name as its title.
                  String toDoctorEMChatName=doctorListEntity.getEmchatName();
                  Intent intent=new Intent(mCtx,ConsultDoctorActivity.class);
                  intent.putExtra("DoctorListEntity",doctorListEntity);
                  intent.putExtra("currentIndex",0);
                  intent.putExtra(ChatFragment.KEY_TO_CHAT_ID,toDoctorEMChatName);
                  intent.putExtra(ChatFragment.KEY_TO_CHAT_SHOW_NAME,doctorListEntity.getName());
                  intent.putExtra(ChatFragment.KEY_CHAT_TYPE,1);
                  startActivity(intent);
              }
            }
        });
    }

    //初始化网络请求
    private void initRequest(){
        feeservListDetailResponseBaseRequest =new BaseRequest<>(FeeservListDetailResponse.class, HttpUrls.FEE_SERVER_DETAIL.getUrlStr());
        feeservListDetailResponseBaseRequest.setOnResponse(new GsonResponseListener<FeeservListDetailResponse>() {
            @Override
            public void onResponseSuccess(FeeservListDetailResponse content) {
                // A non-success state or null data leaves the texts and status set in onCreate
                // unchanged.
                if(RequsetStatus.success.equals(content.getState())){
                    if(content.getData()!=null){
                        // Null or empty fields are shown as empty text.
                        tv_feeInfo.setText(TextUtils.isEmpty(content.getData().getFeeInfo())?"":content.getData().getFeeInfo());
                        tv_startTime.setText(TextUtils.isEmpty(content.getData().getStartTime())?"":content.getData().getStartTime());
                        tv_expireTime.setText(TextUtils.isEmpty(content.getData().getExpireTime())?"":content.getData().getExpireTime());
                        // Server time replaces the caller's noTime here, for the texts as for
                        // what the button opens.
                        if(DateUtil.compareTime(DateUtil.millisecondToDateStr(content.getServerMilis()), content.getData().getExpireTime(),"yyyy-MM-dd HH:mm:ss")){
                            isTimeOut =true;
                            tv_feeStatus.setText("已结束");
                            nextStep.setText("重新购买");
                        }else{
                            isTimeOut =false;
                            tv_feeStatus.setText("进行中");
                            nextStep.setText("立即咨询");
                        }
                    }
                }
            }
            @Override
            public void onResponseLocal(FeeservListDetailResponse content) {
            }
            @Override
            public void onResponseError(String msg) {
                ToastUtils.show(mCtx, msg);
            }
        });
    }
    private void sendRequest(){
        // A second call cancels the pending request and reuses the same object; only the first
        // call builds and wires the request.
        if (feeservListDetailResponseBaseRequest != null) {
            feeservListDetailResponseBaseRequest.cancel();
        } else {
            initRequest();
        }
        // The detail is looked up by doctor, fee service, logged-in patient and track id together.
        ReqFeeServerList reqFeeServerList=new ReqFeeServerList();
        reqFeeServerList.setDoctorId(feeservListEntity.getDoctorId());
        reqFeeServerList.setFeeservId(feeservListEntity.getFeeservId());
        reqFeeServerList.setPatientId(patientEntity.getPatientId());
        reqFeeServerList.setTrackId(feeservListEntity.getTrackId());
        feeservListDetailResponseBaseRequest.post(reqFeeServerList);
    }

    //初始化网络请求
    private void initDoctorDetailRequest(){
        doctorDetailResponseBaseRequest =new BaseRequest<>(DoctorDetailResponse.class, HttpUrls.DOCTOR_DETAIL.getUrlStr());
        doctorDetailResponseBaseRequest.setOnResponse(new GsonResponseListener<DoctorDetailResponse>() {
            @Override
            public void onResponseSuccess(DoctorDetailResponse content) {
                // On any other state or null data the button stays disabled, so the user cannot
                // continue.
                if (RequsetStatus.success.equals(content.getState())) {
                    if (content.getData() != null) {
                        doctorListEntity =content.getData();
                        // The fallback avatar is per_head when no gender is given, the female head
                        // for gender code "0", and the male head for any other code.
                        int defaultHeaderId = R.mipmap.per_head;
                        if (doctorListEntity.getGender() != null) {
                            if ("0".equals(doctorListEntity.getGender().getCode())) {
                                defaultHeaderId = R.mipmap.doctor_head_female;
                            } else {
                                defaultHeaderId = R.mipmap.doctor_head_male;
                            }
                        }
                        //显示医生头像
                        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
                        displayTypeUtils.displayImage(content.getData().getImgUrl(), iv_docIcon, displayTypeUtils.getCommon(defaultHeaderId,defaultHeaderId,defaultHeaderId));

                        // From here on both click branches have a non-null doctor to pass along.
                        nextStep.setEnabled(true);
                    }
                }
            }
            @Override
            public void onResponseLocal(DoctorDetailResponse content) {
            }
            @Override
            public void onResponseError(String msg) {
                ToastUtils.show(mCtx, msg);
            }
        });
    }
    /**
     * Follows the same cancel-or-create pattern as sendRequest, sharing one request object across
     * calls.
     */
    private void sendDoctorRequest(){
        if (doctorDetailResponseBaseRequest != null) {
            doctorDetailResponseBaseRequest.cancel();
        } else {
            initDoctorDetailRequest();
        }
        Map<String, String> params = new HashMap<>();
        // The doctor is looked up by the doctor id stored on the fee service entry.
        params.put("id",feeservListEntity.getDoctorId());
        doctorDetailResponseBaseRequest.post(params);
    }

    private void sendGetRelDoctorListReq() {
        Map<String, String> params = new HashMap<>();
        String phoneNum=patientEntity.getUserEntity().getPhoneNum();
        params.put("phoneNum",phoneNum );
        String patientId=patientEntity.getPatientId();
        params.put("patientId",patientId);
    }
}
