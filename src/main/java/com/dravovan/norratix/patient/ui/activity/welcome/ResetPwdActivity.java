/*
 * Lets a user set a new password for the phone number passed in the phoneNum extra. The click
 * handler checks that both fields are filled and match. sendRequset then posts the number with an
 * MD5Utils hash of the password to the retrieve-password endpoint. Success returns to
 * LoginActivity and closes this screen, and state 10101 reports the number as unregistered.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.dravovan.norratix.patient.util.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 重置密码界面
 */

public class ResetPwdActivity extends V_BaseActivity implements View.OnClickListener {
    /**
     * 新密码  再次确认新密码
     */
    private EditText et_newPwd, et_confirmNewPwd;
    /**
     * 重置密码
     */
    private Button btn_resetPwd;
    /**
     * 重置密码请求
     */
    private BaseRequest<ResponseEntity> findPwdRequest;
    //个人用户相关的管理类
    private UserInfoManager userInfoManager;
    /**
     * 手机号
     */
    private String phoneNum;
    private View foot_view;

    @Override
    public int getStatusTitleColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        setTitleName("重置密码");

        // The number is not entered on this screen; it comes only from the launching intent.
        phoneNum = getIntent().getStringExtra("phoneNum");

        initView();
        initRequest();
    }

    private void initView() {
        et_newPwd = (EditText) getView(R.id.et_newPwd);
        et_confirmNewPwd = (EditText) getView(R.id.et_confirmNewPwd);
        btn_resetPwd = (Button) getView(R.id.btn_resetPwd);
        btn_resetPwd.setOnClickListener(this);
        foot_view = getView(R.id.foot_view);
        // The footer has no case in onClick, so tapping it only hides the keyboard.
        foot_view.setOnClickListener(this);
    }

    private void initRequest() {
        findPwdRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getRetrievePWD());
        findPwdRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // Only success and 10101 are handled. Any other state shows nothing and leaves the
                // screen as it is.
                if (RequsetStatus.success.equals(response.getState())) {
                    ToastUtils.show(mCtx, "重置成功");
                    startActivity(new Intent(mCtx, LoginActivity.class));
                    finish();
                } else if ("10101".equals(response.getState())) {
                    ToastUtils.show(mCtx, "该手机未注册");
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

    private void sendRequset() {
        Map<String, String> params = new HashMap<String, String>();
        // Reads the confirm field. onClick calls this only after checking that it equals the
        // new-password field, so either field would give the same value.
        String newPwd = et_confirmNewPwd.getText().toString().trim();
        params.put("phoneNum", phoneNum);
        // Only the MD5Utils hash of the password goes into the request, not the typed text.
        params.put("newPassword", MD5Utils.MD5(newPwd));
        findPwdRequest.post(params);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on every click before the id is checked, including footer taps.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.btn_resetPwd:

                String newPwdStr = et_newPwd.getText().toString().trim();
                if (TextUtils.isEmpty(newPwdStr)) {
                    ToastUtils.show(mCtx, "请输入新密码");
                    return;
                }
                String confirmNewPwdStr = et_confirmNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(confirmNewPwdStr)) {
                    ToastUtils.show(mCtx, "请再次输入密码");
                    return;
                }
                // Both values are trimmed before comparing, so surrounding spaces are ignored in
                // the match and in what is hashed: " abc " and "abc" match, and both send the hash
                // of abc.
                if (confirmNewPwdStr.equals(newPwdStr)) {
                    sendRequset();
                } else {
                    ToastUtils.show(mCtx, "两次输入的密码不一致");
                    return;
                }

                break;
        }
    }
}
