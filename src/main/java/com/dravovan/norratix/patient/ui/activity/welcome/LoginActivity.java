/*
 * Collects a phone number and password, checks connectivity and empty fields, and hands an
 * MD5-hashed credential map to a LoginPresenter built with this activity as its ILoginView. The
 * view methods show or hide a loading dialog, show errors, and on success store the auto-login
 * flag and last user before switching to HomeActivity. A separate push-alias path queues the alias
 * through mHandler into the JPush SDK; its callback keeps the alias once binding succeeds and, for
 * one failure code, reschedules itself every 30 s while a network exists.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.trinea.android.common.util.NetWorkUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;
import com.dravovan.norratix.patient.presenter.LoginPresenter;
import com.dravovan.norratix.patient.presenter.OnLoginListener;
import com.dravovan.norratix.patient.presenter.impl.LoginPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.HomeActivity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.ClearEditText;
import com.dravovan.norratix.patient.util.JPushUtil;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.dravovan.norratix.patient.view.ILoginView;

import norraTixUser.UserAccount;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends V_BaseActivity implements ILoginView, View.OnClickListener {
    private ClearEditText   phone_et, password_et;
    private TextView        register;
    /**
     * Read only in initView to prefill the last user; setLoginInfo writes through mApplication's
     * preferences instead.
     */
    private SharedPreferences sharedPreferences;
    private Button          login_bt;
    private UserAccount userAccount;
    private List<UserAccount> userAccounts;    //存储用户列表
    private TextView        title_name,forgot_pwd;
    private Context        mContext;
    private View      foot_view;

    /**
     * Rebuilt on every login attempt that passes the network check.
     */
    private Map<String, String> params;

    LoadingDialog    loadingDialog;
    private LoginPresenter   loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        mContext = this;
        sharedPreferences = getSharedPreferences("HUIKANGPATIENT", MODE_PRIVATE);
        loadingDialog = new LoadingDialog(mContext, R.style.dialog, false);
        loadingDialog.setProgressDialogJint("登录中...");
        loginPresenter = new LoginPresenterImpl(this);
        initView();
    }

    private void initView() {
        phone_et = (ClearEditText) findViewById(R.id.phone_et);
        password_et = (ClearEditText) findViewById(R.id.password_et);
        login_bt = (Button) findViewById(R.id.login_bt);
        login_bt.setOnClickListener(this);
        register = (Button) findViewById(R.id.register_bt);
        register.setOnClickListener(this);
        forgot_pwd = (TextView) findViewById(R.id.forgot_pwd);
        forgot_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        forgot_pwd.getPaint().setAntiAlias(true);//抗锯齿
        forgot_pwd.setOnClickListener(this);
        //加载上一次登录本地存储的登录成功的用户名
        if(!TextUtils.isEmpty(sharedPreferences.getString("lastLoginUser", null))){
            phone_et.setText(sharedPreferences.getString("lastLoginUser", null));
        }
        foot_view = findViewById(R.id.foot_view);
        foot_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.login_bt:
                //调用登录方法
                login();
                break;
            case R.id.register_bt:
                startActivity(new Intent(this, RegisterStepOneActivity.class));
                break;
            case R.id.forgot_pwd:
                startActivity(new Intent(this, ForgotPwdActivity.class));
                break;
        }
    }

    private void login() {
        // The network check comes first; with no connection nothing is validated or sent.
        if ("disconnect".equals(NetWorkUtils.getNetWorkType(this))) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            params = new HashMap<>();
            if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
                ToastUtils.show(mContext, "请输入手机号码");
            } else {
                if (TextUtils.isEmpty(password_et.getText().toString().trim())) {
                    ToastUtils.show(mContext, "请输入密码");
                } else {
                    params.put("phoneNum", phone_et.getText().toString().trim());
                    // The password is trimmed and only its MD5 hash goes into the request.
                    params.put("password", MD5Utils.MD5(password_et.getText().toString().trim()));
                    params.put("pushId", "shichiocahoi");
                    params.put("deviceType", "2");
                    // Location fields are sent as empty strings.
                    params.put("latitude", "");
                    params.put("longitude", "");
                    loginPresenter.login(params);
                }
            }
        }
    }



    @Override
    public void setJPushId(String jPushId) {
        isSetJPushId(jPushId);
    }


    @Override
    public void showLoading() {
        loadingDialog.setProgressDialogJint("登录中...");
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(final String error) {
        // Posted through runOnUiThread so this can be called from a thread other than the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(mContext, error);
            }
        });
    }

    @Override
    public void setLoginInfo(LoginResponse loginresponse,OnLoginListener onLoginListener) {
        // Sets auto-login and saves the phone field's untrimmed text as lastLoginUser, then opens
        // HomeActivity; finish removes the login screen from the back stack.
        SharedPreferences.Editor editor = mApplication.getSharedPreferences().edit();
        editor.putBoolean("isAutoLogin", true);//设置自动登录
        //存储上一次登录的成功用户名
        editor.putString("lastLoginUser", phone_et.getText().toString());
        editor.commit();

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    protected String mJPushId = "";
    protected String mTempJPushId = "";
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Holds the alias as pending; an empty or invalid alias only shows a login-failure toast,
     * otherwise it is queued to mHandler.
     */
    protected void setJPushAlias(String jpushId) {
        mTempJPushId = jpushId;
        if (TextUtils.isEmpty(mTempJPushId)) {
            ToastUtils.show(mContext,"登录失败，请重试");
        }else if (!JPushUtil.isValidTagAndAlias(mTempJPushId)) {
            ToastUtils.show(mContext,"登录失败，请重试");
        }else{
            // The alias travels as the message's obj, which handleMessage casts back to String.
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mTempJPushId));
        }
    }
    /**
     * The no-argument Handler is bound to the thread that creates the activity, so first attempts
     * and delayed retries both run there.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    //调用JPush API设置Alias
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,mAliasCallback);
                    break;
                default:
            }
        }
    };
    /**
     * 设置别名的回调，网络超时则30秒后重新设置
     */
    protected final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    // Only a success promotes the pending alias to mJPushId.
                    mJPushId = mTempJPushId;
                    //绑定成功
                    break;
                case 6002:
                    //网络异常 30秒后重新请求
                    if (!"disconnect".equals(NetWorkUtils.getNetWorkType(mContext))) {
                        // The retry reposts the alias the SDK returned after 30,000 ms, which
                        // calls setAliasAndTags again and can repeat every 30 s while this code
                        // keeps returning; no retry is scheduled when the network type is
                        // disconnect.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 30 * 1000);
                    }
                    break;
                default:
                    // Other codes only build a message string; nothing is shown or retried.
                    logs = "Failed with errorCode = " + code;
            }

        }
    };
}
