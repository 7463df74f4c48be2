/*
 * Runs the first registration step, where the user enters a phone number, requests a verification
 * code, then types the code to move on. Tapping the code button first posts the number to a
 * phone-check endpoint. Only if the server reports the number as not registered does the code
 * request go out, and the 60-second countdown on the button starts at that moment. A successful
 * code reply is written to the app's private shared preferences, keyed by phone, with a second
 * entry holding the time it arrived. The next-step button compares the typed code against that
 * stored copy, enforces a 30-minute age limit and opens RegisterActivity with the number.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.VerifyCodeResponse;
import com.dravovan.norratix.patient.http.Entity.response.ValidatePhoneNumResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.MyStringUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterStepOneActivity extends V_BaseActivity implements View.OnClickListener {

    private EditText   phone_et, code_et;
    private Button     getCode, nextStep;
    private TextView   back_to_login;
    private View       foot_view;
    private Context    mContext;
    /**
     * Countdown on the code button. It is null when no timer exists, and it is reset to null after
     * a failed code request or on destroy, so the next start builds a fresh timer.
     */
    private CodeCount  codeCount;
    /**
     * phoneStr is captured when the code is requested and is the key the received code is saved
     * under. codeStr is the code typed at the next step.
     */
    private String     phoneStr, codeStr;
    private BaseRequest<VerifyCodeResponse>           baseRequest;
    private BaseRequest<ValidatePhoneNumResponse>     validatePhoneNumResponseBaseRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step_one);
        mContext = this;
        findView();
    }

    private void findView() {
        phone_et = (EditText) getView(R.id.phone_et);
        code_et = (EditText) getView(R.id.code_et);
        getCode = (Button) getView(R.id.getCode);
        getCode.setOnClickListener(this);
        nextStep = (Button) getView(R.id.next_step);
        nextStep.setOnClickListener(this);
        back_to_login = (TextView) getView(R.id.back_to_login);
        back_to_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        back_to_login.getPaint().setAntiAlias(true);
        back_to_login.setOnClickListener(this);
        foot_view = getView(R.id.foot_view);
        // The footer has no case in onClick, so tapping it only hides the soft keyboard.
        foot_view.setOnClickListener(this);
    }

    /**
     * Builds the code request. It is called only after the phone check reports the number as
     * unregistered.
     */
    private void initRequest(){
        baseRequest = new BaseRequest<>(VerifyCodeResponse.class, URLs.getGETVERIFICATIONCODE());
        baseRequest.setOnResponse(new GsonResponseListener<VerifyCodeResponse>() {
            @Override
            public void onResponseSuccess(VerifyCodeResponse response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // The code is saved under phoneStr as it stands when the reply arrives, so the
                    // next step must read the same number from the field to find it.
                    saveCode(mCtx, phoneStr, response.getData().getVerifyCode());
                } else {
                    onResponseError(StatusCode.getStatusCode(response.getState()).getDescription());
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mContext, errorMessage);
                if (codeCount != null) { // 界面已关闭时 onDestroy 已取消计时
                    // onFinish is called by hand so the button is re-enabled with its retry label
                    // at once; the timer is then cancelled and dropped.
                    codeCount.onFinish();
                    codeCount.cancel();
                    codeCount = null;
                }
            }

            @Override
            public void onResponseLocal(VerifyCodeResponse response) {

            }
        });
    }

    // Stores the code for the phone number together with the time it was received
    public void saveCode(Context context, String key, String code)
    {
        // Two separate commits: the code goes under the phone key, and the current epoch
        // milliseconds, as a string, go under the phone key plus the suffix time.
        context.getSharedPreferences("HUIKANGPATIENT", Context.MODE_PRIVATE).edit().putString(key, code).commit();
        context.getSharedPreferences("HUIKANGPATIENT", Context.MODE_PRIVATE).edit().putString(key + "time", System.currentTimeMillis() + "").commit();
    }

    /**
     * Returns an empty string when nothing was saved for the number, and that can never equal the
     * non-empty code the next step checks.
     */
    public String getCode(Context context, String key)
    {
        return context.getSharedPreferences("HUIKANGPATIENT", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Reads the same key suffix that saveCode writes, and is empty when no code was received for
     * the number.
     */
    public String getCodeTime(Context context, String key)
    {
        return context.getSharedPreferences("HUIKANGPATIENT", Context.MODE_PRIVATE).getString(key + "time", "");
    }

    /**
     * Both branches start the timer. A null field means the previous timer was cancelled and
     * discarded, so a new 60000 ms timer ticking every 1000 ms is made.
     */
    private void counterStart(){
        if (codeCount == null) {
            codeCount = new CodeCount(60000l, 1000l);
            codeCount.start();
        }else {
            codeCount.start();
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.getCode:
                // A pending phone check is cancelled so that only the newest tap's reply can
                // trigger a code request. The first tap builds the request instead.
                if (validatePhoneNumResponseBaseRequest!=null){
                    validatePhoneNumResponseBaseRequest.cancel();
                } else {
                    initValidateRequest();
                }
                setV_Request();
                break;
            case R.id.back_to_login:
                finish();
                break;
            case R.id.next_step:
                String phone = phone_et.getText().toString().trim(); // phoneStr 留给验证码请求
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号码");
                    return;
                }
                codeStr = code_et.getText().toString().trim();
                if (TextUtils.isEmpty(codeStr)) {
                    ToastUtils.show(mContext, "请输入验证码");
                    return;
                }
                long time = System.currentTimeMillis();
                // Compares against the code saved for the number now in the field. If the number
                // was changed after the code was sent, nothing is found and the check fails.
                if (codeStr.equals(getCode(mContext, phone))) {
                    // Example: a code saved at 1,000,000 ms is still accepted at 2,800,000 ms and
                    // rejected from 2,800,001 ms on, since only a difference above 30*60*1000 =
                    // 1,800,000 ms expires it.
                    long oldtime = Long.valueOf(getCodeTime(mContext, phone));
                    // the code is valid for 30 minutes
                    if (time - oldtime > 30 * 60 * 1000){
                        ToastUtils.show(mContext, "验证码已过期");
                        return;
                    }
                    // Passes the verified number on and finishes this screen so it is not left on
                    // the back stack.
                    Intent intent = new Intent(mContext, RegisterActivity.class);
                    intent.putExtra("phone_number", phone);
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.show(mContext, "验证码输入错误");
                }
                break;
        }
    }

    private void setRequest() {
        Map<String, String> params = new HashMap<>();
        // The countdown starts before the post, so the button is already disabled while the
        // request is in flight. A failed request undoes this in onResponseError.
        counterStart();
        params.put("phoneNum", phoneStr);
        params.put("businessType", "1");
        baseRequest.post(params);
    }

    private void initValidateRequest(){
        validatePhoneNumResponseBaseRequest = new BaseRequest<>(ValidatePhoneNumResponse.class, URLs.getV_PhoneNum());
        validatePhoneNumResponseBaseRequest.setOnResponse(new GsonResponseListener<ValidatePhoneNumResponse>() {
            @Override
            public void onResponseSuccess(ValidatePhoneNumResponse response) {
                // A reply without data does nothing, showing no message and sending no code
                // request.
                if (response.getData() != null){
                    if (!response.getData().isExist()){
                        // The code request is created on first use. Otherwise the earlier one is
                        // cancelled before setRequest posts it again.
                        if (baseRequest==null) {
                            initRequest();
                        }else {
                            baseRequest.cancel();
                        }
                        setRequest();
                    }else {
                        ToastUtils.show(mCtx, "此手机已注册");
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

    private void setV_Request(){
        Map<String, String> params = new HashMap<>();
        phoneStr = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(mContext, "请输入手机号码");
            return;
        }else if (!MyStringUtils.verifyPhone(phoneStr)){
            ToastUtils.show(mContext, "请输入正确的手机号码");
            return;
        } else {
            params.put("phoneNum", phoneStr);
            validatePhoneNumResponseBaseRequest.post(params);
        }
    }

    @Override
    public int getStatusTitleColor() {
        return 0;
    }

    /**
     * Drives the code button's label. While running, the button is disabled and shows the
     * remaining seconds; when done, it is re-enabled with a retry label.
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
            // Whole seconds remaining, truncated by integer division: 59500 ms shows 59s.
            getCode.setText("剩余" + millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer touches the button after the screen is gone.
        if(codeCount!=null){
            codeCount.cancel();
            codeCount = null;
        }
    }
}
