/*
 * Shows a summary of the chosen appointment slot and, after an on-screen captcha check, submits a
 * registration order. The slot, the department and doctor ids and the department name arrive as
 * intent extras, while the patient and hospital come from the application object. On confirm, the
 * typed text is checked with Code's verify, the order parameters are posted, and a successful
 * reply is labelled and handed to RegisteredPayActivity for payment.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.PayType;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.http.Entity.response.RegisteredResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.registered.RegisteredPayActivity;
import com.dravovan.norratix.patient.util.Code;

import norraTix.PatientEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 挂号信息确认界面
 */
public class RegisteredConfirmActivity extends V_BaseActivity implements View.OnClickListener{

    private TextView tv_hosName;//医院
    private TextView tv_depName;//科室
    private TextView tv_docName;//医生
    private TextView tv_visitDate;//出诊时间
    private TextView tv_visitTime;//上午or下午
    private TextView tv_price;//挂号费用
    private TextView tv_patientName;//就诊患者

    private Button btn_confirm;//确认

    /**
     * Slot taken from the intent extra. initView fills the slot fields only when it is present.
     */
    private SchedulingEntity schedulingEntity;
    private PatientEntity patientEntity;
    private ImageView random_code;
    private TextView tv_code;
    private EditText et_code;//输入的验证码
    /**
     * depId and docId may be absent; sendRequest adds each one only when it is non-empty.
     */
    private String depId,docId,depName;
    private BaseRequest<RegisteredResponse> baseRequest;//挂号请求
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_confirm);
        Intent intent = getIntent();
        schedulingEntity = (SchedulingEntity) intent.getSerializableExtra("schedulingEntity");//号源
        depId = intent.getStringExtra("depId");
        docId = intent.getStringExtra("docId");
        depName = intent.getStringExtra("depName");
        patientEntity = mApplication.getLoginUser();//就诊患者
        setTitleName("挂号信息确认");//标题
        initView();
        initRequest();
    }

    private void initRequest() {
        // Built once in onCreate and reused for every confirm tap.
        baseRequest = new BaseRequest<>(RegisteredResponse.class,URLs.getGenerateRegisteredOrder());
        baseRequest.setOnResponse(new GsonResponseListener<RegisteredResponse>() {
            @Override
            public void onResponseSuccess(RegisteredResponse response) {
                if (RequsetStatus.success.equals(response.getState())){
                    // The returned order gets a display name made of the doctor's name plus the
                    // registration label. It is tagged as a registration payment before being
                    // passed to the pay screen as the RegisteredEntity extra.
                    response.getData().setOrderName(schedulingEntity.getDoctorName()+"  挂号");
                    response.getData().setPayType(PayType.REGISTERED);
                    Intent intent = new Intent(mCtx, RegisteredPayActivity.class);
                    intent.putExtra("RegisteredEntity",response.getData());
                    // This screen is not finished and stays behind the pay screen. Any non-success
                    // state only shows a generic server error message.
                    startActivity(intent);
                }else {
                    ToastUtils.show(mCtx,"服务器异常");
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
     * 初始化UI
     */
    private void initView() {
        tv_hosName = (TextView) getView(R.id.tv_hosName);
        tv_depName = (TextView) getView(R.id.tv_depName);
        tv_docName = (TextView) getView(R.id.tv_docName);
        tv_visitDate = (TextView) getView(R.id.tv_visitDate);
        tv_visitTime = (TextView) getView(R.id.tv_visitTime);
        tv_price = (TextView) getView(R.id.tv_price);
        tv_patientName = (TextView) getView(R.id.tv_patientName);
        et_code = (EditText) getView(R.id.et_code);
        btn_confirm = (Button) getView(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        tv_hosName.setText(mApplication.getHospitalEntity().getName());//当前挂的医院名称

        if(schedulingEntity!=null){
            tv_docName.setText(schedulingEntity.getDoctorName());//所挂医生
            tv_depName.setText(TextUtils.isEmpty(depName)?"":depName);//科室
            tv_visitDate.setText(schedulingEntity.getSchedulDate());//出诊时间
            tv_visitTime.setText(schedulingEntity.getTimeSegment());//时间段
            // Price is held in fen, and dividing by 100f gives yuan, so 1250 shows 12.5元 and 1200
            // shows 12.0元.
            tv_price.setText(schedulingEntity.getPrice()/100f+"元");//挂号价格（分）
            tv_patientName.setText(patientEntity.getPatientName());//就诊患者姓名
        }
        random_code = (ImageView) getView(R.id.random_code);
        // The image and the later verify call both go through Code.getInstance(). Tapping the
        // image asks for a new bitmap.
        random_code.setImageBitmap(Code.getInstance().createBitmap());
        random_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                random_code.setImageBitmap(Code.getInstance().createBitmap());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                // A failed check keeps the same image on screen and sends nothing.
                if (!Code.getInstance().verify(et_code.getText().toString().trim())) {
                    ToastUtils.show(mCtx, "验证码错误");
                    break;
                }
                 sendRequest();
                break;
            default:
                break;
        }

    }

    private void sendRequest() {
        Map<String,String> params = new HashMap<>();
        params.put("proId",schedulingEntity.getProductId());//产品id
        params.put("patId",patientEntity.getPatientId());//就诊患者id
        params.put("hosId",mApplication.getHospitalEntity().getId());//医院id
        // Fixed values are sent with every order: a quantity of one and classification 1.
        params.put("number","1");//数量
        if (!TextUtils.isEmpty(depId))
        params.put("depId",depId);//科室id
        if (!TextUtils.isEmpty(docId))
        params.put("docId",docId);//医生id
        params.put("classification","1");//挂号(1)
        params.put("schedulingId",schedulingEntity.getId());//排班号源id
        baseRequest.post(params);
    }
}
