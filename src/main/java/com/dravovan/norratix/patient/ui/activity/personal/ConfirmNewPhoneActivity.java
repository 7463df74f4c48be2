/*
 * Changes the logged-in patient's phone number in three network steps. First it checks that the
 * new number is not already registered, then it requests a verification code for it, and finally,
 * after the user types that code, it posts the change. The code returned by the server is kept in
 * private SharedPreferences keyed by phone number, with a second key holding when it was saved.
 * The complete button checks the typed code and its age against these entries. A CountDownTimer
 * locks the get-code button for 60 seconds. On success, the cached user entity gets the new number
 * and the screen closes.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.VerifyCodeResponse;
import com.dravovan.norratix.patient.http.Entity.response.ValidatePhoneNumResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

public class ConfirmNewPhoneActivity extends V_BaseActivity {
    private BaseRequest<ResponseEntity> changePhoneRequest;
    private BaseRequest<ValidatePhoneNumResponse> validatePhoneNumResponseBaseRequest;        //校验手机号
    private BaseRequest<VerifyCodeResponse>verifyCodeRequest;       //获取验证码
    private EditText et_newPhone, et_code;
    private Button getCode, btn_complete;
    private String phoneStr, codeStr;
    /**
     * Created lazily by counterStart and reused afterwards. It is set to null when the code
     * request fails, so the next start builds a fresh timer.
     */
    private CodeCount codeCount;
    private UserInfoManager userInfoManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_new_phone);
        setTitleName("修改手机号");
        userInfoManager = AppApplication.getInstance().getUserInfoManager();
        getIntent();
        initView();
        // All requests are built here, before any button can be clicked.
        initRequest();
        initValidateRequest();
        initVerifyCodeRequest();
    }

    private void initRequest() {
        changePhoneRequest = new BaseRequest<>(ResponseEntity.class, URLs.getModifyPhoneNumber());
        changePhoneRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    userInfoManager.getLoginPatient().getUserEntity().setPhoneNum(et_newPhone.getText().toString().trim());
                    finish();
                } else {
                    ToastUtils.show(mCtx, "修改失败");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }

    private void initVerifyCodeRequest() {
        verifyCodeRequest = new BaseRequest<>(VerifyCodeResponse.class, URLs.getGETVERIFICATIONCODE());
        verifyCodeRequest.setOnResponse(new GsonResponseListener<VerifyCodeResponse>() {
            @Override
            public void onResponseSuccess(VerifyCodeResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // Saved under phoneStr, the number read in setV_Request, so the complete
                    // button finds it when the same number is typed.
                    saveCode(mCtx, phoneStr, response.getData().getVerifyCode());
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
                // Calls onFinish directly to re-enable the button and show the retry text at once.
                // It then cancels the timer and drops it, so counterStart creates a new one next
                // time.
                codeCount.onFinish();
                codeCount.cancel();
                codeCount = null;
            }

            @Override
            public void onResponseLocal(VerifyCodeResponse response) {

            }
        });
    }

    /**
     * 保存验证码
     * Saves code.
     */
    public void saveCode(Context context, String phoneNum, String code) {
        // Two separate commits write the code under the phone number, then the save time in
        // milliseconds as a decimal string. For number N the keys are N and N + "time".
        context.getSharedPreferences("HUIKANGPATIENT" + "CHANGPHONE", Context.MODE_PRIVATE)
                .edit()
                .putString(phoneNum, code)
                .commit();
        context.getSharedPreferences("HUIKANGPATIENT" + "CHANGPHONE", Context.MODE_PRIVATE)
                .edit()
                .putString(phoneNum + "time", System.currentTimeMillis() + "")
                .commit();
    }

    /**
     * 从SharedPreferences中取出验证码
     * Gets code.
     */
    public String getCode(Context context, String phoneNum) {
        // Returns an empty string when nothing was saved for this number. An empty input never
        // reaches the comparison, because the complete button rejects it first.
        return context.getSharedPreferences("HUIKANGPATIENT" + "CHANGPHONE", Context.MODE_PRIVATE).getString(phoneNum, "");
    }

    public String getCodeTime(Context context, String phoneNum) {
        // Returns an empty string when no time was saved. It is read only after the code matched,
        // and saveCode always writes both keys together.
        return context.getSharedPreferences("HUIKANGPATIENT" + "CHANGPHONE", Context.MODE_PRIVATE).getString(phoneNum + "time", "");
    }

    private void initView() {
        et_newPhone = (EditText) getView(R.id.et_newPhone);
        et_code = (EditText) getView(R.id.et_code);
        getCode = (Button) getView(R.id.getCode);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An earlier validation still in flight is cancelled and the same request object
                // is reused for the new post.
                if (validatePhoneNumResponseBaseRequest!=null){
                    validatePhoneNumResponseBaseRequest.cancel();
                }else {
                    initValidateRequest();
                }
                setV_Request();
            }
        });
        btn_complete = (Button) getView(R.id.btn_complete);
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phoneStr is overwritten from the field here, so the saved code is looked up for
                // the number typed now.
                phoneStr = et_newPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtils.show(mCtx, "请输入新手机号码");
                } else {
                    codeStr = et_code.getText().toString().trim();
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.show(mCtx, "请输入验证码");
                    } else {
                        long time = System.currentTimeMillis();
                        // The code is compared first, and the saved time is parsed only after a
                        // match.
                        if (codeStr.equals(getCode(mCtx, phoneStr))) {
                            long oldtime = Long.valueOf(getCodeTime(mCtx, phoneStr));
                            // Thirty minutes is 1000 * 60 * 30 = 1,800,000 ms. A code saved at t
                            // and checked at t + 1,800,001 ms is expired, while at exactly t +
                            // 1,800,000 ms it is still accepted.
                            if (time - oldtime > (1000 * 60 * 30)) {
                                ToastUtils.show(mCtx, "验证码已过期");
                            } else {
                                sendChangePhoneRequest();
                            }
                        } else {
                            ToastUtils.show(mCtx, "验证码输入错误");
                        }
                    }
                }
            }
        });
    }

    private void initValidateRequest() {
        validatePhoneNumResponseBaseRequest = new BaseRequest<>(ValidatePhoneNumResponse.class, URLs.getV_PhoneNum());
        validatePhoneNumResponseBaseRequest.setOnResponse(new GsonResponseListener<ValidatePhoneNumResponse>() {
            @Override
            public void onResponseSuccess(ValidatePhoneNumResponse response) {
                if (response.getData()!=null){
                    // A true value means the number is already registered, so no code is
                    // requested. A response with null data does nothing at all.
                    if (response.getData().isExist()){
                        ToastUtils.show(mCtx, "新手机已注册");
                    }else {
                        if (verifyCodeRequest == null) {
                            initRequest();
                        } else {
                            // Cancels any earlier code request before sendRequset posts a new one.
                            verifyCodeRequest.cancel();
                        }
                        sendRequset();
                    }
                }

            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }

            @Override
            public void onResponseLocal(ValidatePhoneNumResponse response) {

            }
        });
    }

    private void counterStart() {
        // The first call builds a 60-second timer ticking every second. Later calls restart that
        // same timer from the full 60 seconds.
        if (codeCount == null) {
            codeCount = new CodeCount(60000, 1000);
            codeCount.start();
        } else {
            codeCount.start();
        }
    }

    private void sendRequset() {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(mCtx, "请输入新手机号码");
        } else {
            // The countdown starts when the request is sent, before any response arrives; the
            // error handler undoes it.
            counterStart();
            params.put("phoneNum", phoneStr);
            params.put("businessType", "1");
            verifyCodeRequest.post(params);
        }
    }
    private void setV_Request() {
        Map<String, String> params = new HashMap<>();
        // Read here so that phoneStr is already set when the validation response calls
        // sendRequset.
        phoneStr = et_newPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(mCtx, "请输入手机号码");
        } else {
            params.put("phoneNum", phoneStr);
            validatePhoneNumResponseBaseRequest.post(params);
        }
    }

    private void sendChangePhoneRequest() {
        Map<String, String> params = new HashMap<>();
        String newPhone = et_newPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            ToastUtils.show(mCtx, "请输入手机号码");
        } else {
            // Only the user id and the new number are sent. The verification code is checked on
            // the device and is not part of this request.
            params.put("accountId", userInfoManager.getLoginPatient().getUserId());      //用户id
            params.put("phoneNum", newPhone);
            changePhoneRequest.post(params);
        }
    }
    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (codeCount != null) {
            // Stops further onTick and onFinish calls from touching the button after the activity
            // is gone.
            codeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks can update the getCode button of the enclosing activity
     * directly.
     */
    class CodeCount extends CountDownTimer {

        public CodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCode.setEnabled(true);
            getCode.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setEnabled(false);
            // Integer division shows whole seconds left; for example, 59,400 ms gives 59.
            getCode.setText("剩余" + millisUntilFinished / 1000 + "s");
        }

    }
}
