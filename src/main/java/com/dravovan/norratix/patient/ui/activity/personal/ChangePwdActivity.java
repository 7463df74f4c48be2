/*
 * Lets the logged-in patient change their password. The three input fields are checked locally
 * first. The old and confirmed new passwords are then MD5-hashed and posted with the phone number
 * stored for the patient. initRequest runs in onCreate before any click can happen, because
 * sendRequest posts through the changePwdRequest built there. When the server returns a success
 * state, the cached user entity gets the new hash, and the screen opens the login activity and
 * finishes itself. A network error only shows a toast.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.dravovan.norratix.patient.util.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdActivity extends V_BaseActivity implements View.OnClickListener{
    private EditText old_pwd_et,new_pwd_et,c_new_pwd_et;
    private Button confirm_btn;
    private BaseRequest<ResponseEntity> changePwdRequest;
    private UserInfoManager userInfoManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setTitleName("修改密码");
        // Fetched before initView and initRequest so the response listener and sendRequest can
        // both read the logged-in patient.
        userInfoManager = AppApplication.getInstance().getUserInfoManager();
        initView();
        initRequest();
    }

    private void initView() {
        old_pwd_et = (EditText) getView(R.id.old_pwd_et);
        new_pwd_et = (EditText) getView(R.id.new_pwd_et);
        c_new_pwd_et = (EditText) getView(R.id.c_new_pwd_et);
        confirm_btn = (Button) getView(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
    }

    private void initRequest() {
        changePwdRequest = new BaseRequest<>(ResponseEntity.class, URLs.getCHANGEPWD());
        changePwdRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // Only a success state is acted on; any other state returns silently without a
                // toast.
                if (RequsetStatus.success.equals(response.getState())) {
                    // Stores the hash of the confirm field, which sendRequest required to equal
                    // the new-password field before posting.
                    userInfoManager.getLoginPatient().getUserEntity().setPassword(MD5Utils.MD5(c_new_pwd_et.getText().toString().trim()));
                    // Opens the login screen and finishes this one, so pressing back does not
                    // return to the password form.
                    startActivity(new Intent(mCtx,LoginActivity.class));
                    finish();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx,errorMessage);
            }

            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }
    /**
     * Checks run in a fixed order and stop at the first failure, each with its own toast: empty
     * old, empty new, empty confirm, new equal to old, then confirm differing from new. Example:
     * old "a1", new "b2", confirm "b3" passes the first four checks, stops at the mismatch, and
     * sends nothing.
     */
    private void sendRequest(){
        String old_pwd = old_pwd_et.getText().toString().trim();
        String new_pwd = new_pwd_et.getText().toString().trim();
        String c_new_pwd = c_new_pwd_et.getText().toString().trim();
        if (TextUtils.isEmpty(old_pwd)){
            ToastUtils.show(mCtx,"请输入当前密码");
        }else if (TextUtils.isEmpty(new_pwd)){
            ToastUtils.show(mCtx,"请输入新密码");
        }else if (TextUtils.isEmpty(c_new_pwd)){
            ToastUtils.show(mCtx,"请输入确认密码");
        }else if (old_pwd.equals(new_pwd)){
            ToastUtils.show(mCtx,"当前密码和新密码一致");
        }else if (!c_new_pwd.equals(new_pwd)){
            ToastUtils.show(mCtx,"两次输入的新密码不一致");
        }else {
            // Passwords leave the device only as MD5 hashes of the trimmed text, so leading or
            // trailing spaces never reach the hash.
            Map<String,String> params = new HashMap<>();
            params.put("phoneNum", userInfoManager.getLoginPatient().getUserEntity().getPhoneNum());
            params.put("oldPassword", MD5Utils.MD5(old_pwd));
            params.put("newPassword",MD5Utils.MD5(c_new_pwd));
            changePwdRequest.post(params);
        }
    }
    @Override
    public void onClick(View v) {
        // Only confirm_btn is registered with this listener, in initView.
        switch (v.getId()){
            case R.id.confirm_btn:
                sendRequest();
                break;
        }
    }
}
