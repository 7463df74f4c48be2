/*
 * Settings screen whose single click handler either opens AccountSecurityActivity or logs out.
 * Logout first asks the application to sign out of the chat service, and local login state is
 * cleared only in the success callback. That work is wrapped in runOnUiThread so it runs on the
 * main thread whichever thread invokes the callback. The activity then restarts at LoginActivity
 * in a fresh task. On failure the local login state is left as it was and the error message is
 * shown.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.easemob.EMCallBack;

import norraTix.UserEntity;

/**
 * 设置：账户与安全、退出登录
 */
public class SettingActivity extends V_BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleName("设置");
        getView(R.id.account_security).setOnClickListener(this);
        getView(R.id.logout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_security:
                startActivity(new Intent(mCtx, AccountSecurityActivity.class));
                break;
            case R.id.logout_btn:
                logout();
                break;
        }
    }

    /**
     * 退出环信后清除登录状态（用户不再是当前登录用户、不再自动登录），关闭所有界面回到登录界面
     */
    private void logout() {
        mApplication.logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserEntity userEntity = mApplication.getUserEntity();
                        // The stored user record is saved with the changed flag before the
                        // in-memory reference is dropped. If no user is held, only the in-memory
                        // and preference state is reset.
                        if (userEntity != null) {
                            userEntity.setIsLogin("1");
                            mApplication.getUserInfoManager().saveUser(userEntity);
                        }
                        mApplication.setUserEntity(null);
                        mApplication.setIsLogin(false);
                        // Clears isAutoLogin so any code that reads it sees false. commit writes
                        // the change synchronously before the login screen is started.
                        mApplication.getSharedPreferences().edit().putBoolean("isAutoLogin", false).commit();
                        Intent intent = new Intent(mCtx, LoginActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes every existing activity in the
                        // task, so pressing back on the login screen cannot return to logged-in
                        // pages.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The chat service's message is appended directly after the failure
                        // prefix.
                        ToastUtils.show(mCtx, "退出失败" + message);
                    }
                });
            }
        });
    }
}
