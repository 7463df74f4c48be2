/*
 * Lets a user prove ownership of a registered phone number before resetting the password. Pressing
 * the code button reads and format-checks the number, posts it to a registration check, and, only
 * if the number exists, starts a 60 s button countdown and requests a verification code. The
 * returned code is saved with its send time in private preferences under that number. Pressing
 * reset compares the typed code with the stored one for the number in the field, enforces a
 * 30-minute lifetime, and then opens ResetPwdActivity. The two requests are shared fields that
 * have cancel() called on them before each reuse.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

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

/**
 * 忘记密码
 */
public class ForgotPwdActivity extends V_BaseActivity implements View.OnClickListener {
    private EditText      phone_et, code_et;
    private Button        getCode_btn;
    private Button        reset_pwd;
    /**
     * Countdown that locks the code button after a send; it is null until the first send and set
     * back to null after a failed send, so counterStart then builds a fresh one.
     */
    private CodeCount     codeCount;
    /**
     * Number read when the code button is pressed; it is sent for the code and used as the key the
     * returned code is stored under, while the reset check keys its lookup by the field's text at
     * that moment.
     */
    private String        phoneStr;
    private String        codeStr;
    private View          foot_view;
    private Context       mContext;
    /**
     * Created in onCreate and rebuilt by the phone-check handler if null; cancel() is called on it
     * before each reuse so a pending send does not also deliver a result.
     */
    private BaseRequest<VerifyCodeResponse>           verifyCodeRequest;
    private BaseRequest<ValidatePhoneNumResponse>     validatePhoneNumResponseBaseRequest;
    private String        verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_forgot_pwd);
        setTitleName(R.string.forgot_pwd);
        initView();
        // Only the code request is built here; the phone-check request is built on the first press
        // of the code button.
        initRequest();
    }

    @Override
    public int getStatusTitleColor() {
        return 0;
    }

    private void initView() {
        phone_et = getView(R.id.phone_et);
        code_et = getView(R.id.code_et);
        getCode_btn = getView(R.id.getCode_btn);
        getCode_btn.setOnClickListener(ForgotPwdActivity.this);
        reset_pwd = (Button) findViewById(R.id.reset_pwd);
        reset_pwd.setOnClickListener(ForgotPwdActivity.this);
        foot_view = getView(R.id.foot_view);
        // foot_view has no case in onClick, so tapping it only runs the keyboard-hiding step.
        foot_view.setOnClickListener(ForgotPwdActivity.this);

    }

    private void initRequest() {
        verifyCodeRequest = new BaseRequest<VerifyCodeResponse>(VerifyCodeResponse.class, URLs.getGETVERIFICATIONCODE());
        verifyCodeRequest.setOnResponse(new GsonResponseListener<VerifyCodeResponse>() {
                                            @Override
                                            public void onResponseSuccess(VerifyCodeResponse response) {
                                                // Only a success state stores the code; any other
                                                // state is turned into its status description and
                                                // routed through onResponseError, which also resets
                                                // the countdown.
                                                if (RequsetStatus.success.equals(response.getState())) {
                                                    //验证码存储（30分钟以内有效）
                                                    saveCode(ForgotPwdActivity.this.mCtx, phoneStr, response.getData().getVerifyCode());
                                                } else {
                                                    onResponseError(StatusCode.getStatusCode(response.getState()).getDescription());
                                                }

                                            }


                                            @Override
                                            public void onResponseError(String errorMessage) {
                                                ToastUtils.show(mContext, errorMessage);
                                                // onFinish is called directly to re-enable the
                                                // button with the retry label before cancel stops
                                                // further ticks; nulling the field makes the next
                                                // send create a new 60 s timer.
                                                codeCount.onFinish();
                                                codeCount.cancel();
                                                codeCount = null;
                                            }

                                            @Override
                                            public void onResponseLocal(VerifyCodeResponse response) {

                                            }
                                        }
        );
    }

    //验证码存储
    public void saveCode(Context context, String key, String code) {
        // For key K the code is stored as K and the send time, in milliseconds as a string, as K
        // plus time; the reset check reads both entries.
        context.getSharedPreferences("HUIKANGPATIENTFORGOTPWD", Context.MODE_PRIVATE).edit().putString(key, code).commit();
        context.getSharedPreferences("HUIKANGPATIENTFORGOTPWD", Context.MODE_PRIVATE).edit().putString(key + "time", "" + System.currentTimeMillis()).commit();
    }

    //取存储的验证码
    public String getCode(Context context, String key) {
        // Returns an empty string when nothing was stored for the number; the reset check compares
        // only non-empty input, so a missing entry never matches.
        return context.getSharedPreferences("HUIKANGPATIENTFORGOTPWD", Context.MODE_PRIVATE).getString(key, "");
    }

    //取验证码的时间
    public String getCodeTime(Context context, String key) {
        // Same empty-string default; it is read only after a code has matched, and saveCode writes
        // this key together with the code.
        return context.getSharedPreferences("HUIKANGPATIENTFORGOTPWD", Context.MODE_PRIVATE).getString(key + "time", "");
    }

    //手机号是否存在验证
    private void initValidateRequest() {
        validatePhoneNumResponseBaseRequest = new BaseRequest<ValidatePhoneNumResponse>(ValidatePhoneNumResponse.class, URLs.getV_PhoneNum());
        validatePhoneNumResponseBaseRequest.setOnResponse(new GsonResponseListener<ValidatePhoneNumResponse>() {
                                                              @Override
                                                              public void onResponseSuccess(ValidatePhoneNumResponse response) {
                                                                  // A null data payload is ignored: no toast and no
                                                                  // code request.
                                                                  if (response.getData() != null) {
                                                                      if (response.getData().isExist()) {
                                                                          // Only a registered number reaches the code send;
                                                                          // the code request is created if missing, otherwise
                                                                          // cancel() is called on it before it is posted
                                                                          // again.
                                                                          if (verifyCodeRequest == null)
                                                                              initRequest();
                                                                          else
                                                                              verifyCodeRequest.cancel();
                                                                          sendRequset();
                                                                      } else {
                                                                          ToastUtils.show(mCtx, "此手机未注册");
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
                                                          }
        );
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden for every click, using the clicked view's window token, before
        // the switch picks the action.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.getCode_btn:
                // Either cancels the existing phone check or creates one, so setV_Request always
                // finds the request non-null.
                if (validatePhoneNumResponseBaseRequest != null)
                    validatePhoneNumResponseBaseRequest.cancel();
                else
                    initValidateRequest();
                setV_Request();
                break;
            case R.id.reset_pwd:
                String phone = phone_et.getText().toString().trim(); // phoneStr 留给验证码请求
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(mContext, "请输入手机号码");
                } else {
                    codeStr = code_et.getText().toString().trim();
                    if (TextUtils.isEmpty(codeStr)) {
                        ToastUtils.show(mContext, "请输入验证码");
                    } else {
                        long time = System.currentTimeMillis();
                        // The entered code must equal the one stored under the number currently in
                        // the phone field.
                        if (codeStr.equals(getCode(mContext, phone))) {
                            long oldtime = Long.valueOf(getCodeTime(mContext, phone));
                            // 30 * 60 * 1000 is 1,800,000 ms; a code saved 31 minutes earlier
                            // gives 1,860,000, which exceeds it and is reported expired, while
                            // exactly 30 minutes still passes.
                            if (time - oldtime > 30 * 60 * 1000) {
                                ToastUtils.show(mContext, "验证码已过期");
                            } else {
                                // Only the phone number is passed on; finishing this screen keeps
                                // it out of the back stack.
                                Intent intent = new Intent(mContext, ResetPwdActivity.class);
                                intent.putExtra("phoneNum", phone);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtils.show(mContext, "验证码输入错误");
                        }
                    }
                }
                break;
        }
    }

    private void counterStart() {
        // Reuses the existing timer when present; otherwise creates one lasting 60,000 ms with a
        // tick every 1,000 ms.
        if (codeCount == null) {
            codeCount = new CodeCount(60000, 1000);
            codeCount.start();
        } else {
            codeCount.start();
        }
    }

    //验证码发送（网络请求）
    private void setV_Request() {
        Map<String, String> params = new HashMap<>();
        phoneStr = phone_et.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr))
            ToastUtils.show(mContext, "请输入手机号码");
        else {
            // The format check runs locally; only a number that passes it is posted to the
            // registration check.
            if (!MyStringUtils.verifyPhone(phoneStr))
                ToastUtils.show(mContext, "请输入正确的手机号码");
            else {
                params.put("phoneNum", phoneStr);
                validatePhoneNumResponseBaseRequest.post(params);
            }
        }
    }

    /**
     * ***************************************** request *******************************************
     */
    private void sendRequset() {
        Map<String, String> params = new HashMap<String, String>();
        String phone = phoneStr; // 已核对注册的号码
        if (TextUtils.isEmpty(phone))
            ToastUtils.show(mContext, "请输入手机号码");
        else {
            // The countdown starts before the post, so the button stays locked while the request
            // is pending; a failed response stops it again.
            counterStart();
            params.put("phoneNum", phone);
            params.put("businessType", "1");
            verifyCodeRequest.post(params);
        }
    }

    /**
     * Inner class so its callbacks can change the activity's code button.
     */
    class CodeCount extends CountDownTimer {
        public CodeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the 60 s elapse, or when a failed send calls it directly, and unlocks the
            // button with the retry label.
            getCode_btn.setEnabled(true);
            getCode_btn.setText("重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCode_btn.setEnabled(false);
            // Whole seconds by integer division: 45,300 ms left shows 剩余45s.
            getCode_btn.setText("剩余" + millisUntilFinished / 1000 + "s");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no tick touches the button after the activity is gone.
        if (codeCount != null) {
            codeCount.cancel();
        }
    }

}
