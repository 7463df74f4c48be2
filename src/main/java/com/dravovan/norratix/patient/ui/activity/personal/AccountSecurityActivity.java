/*
 * Builds the account and security screen. Two rows open the change-phone and change-password
 * screens, and a slide switch shows and edits the gesture-password flag on the logged-in patient's
 * user entity. The flag is "0" when the gesture is on, "1" after it is switched off, and "2" when
 * no gesture has been set; open() and close() update it and save it through UserInfoManager. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy, and a GesturePwdEvent
 * received in between turns the flag and the switch on.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.GesturePwdEvent;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.SlideSwitch;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.PatientEntity;

/**
 * 账户与安全
 */
public class AccountSecurityActivity extends V_BaseActivity implements View.OnClickListener,SlideSwitch.SlideListener{

    private LinearLayout change_phone;
    private LinearLayout change_pwd;
    private Context mContext;
    private SlideSwitch gesture_pwd_switch;
    private PatientEntity patientEntity;
    private UserInfoManager userInfoManager;  //处理用户数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        EventBus.getDefault().register(this);
        mContext = this;
        userInfoManager= AppApplication.getInstance().getUserInfoManager();  //处理用户数据
        patientEntity= userInfoManager.getLoginPatient();
        setTitleName("账户与安全");
        initView();
    }

    private void initView() {
        change_phone = (LinearLayout) getView(R.id.change_phone);
        change_phone.setOnClickListener(this);

        change_pwd = (LinearLayout) getView(R.id.change_pwd);
        change_pwd.setOnClickListener(this);

        gesture_pwd_switch = (SlideSwitch) findViewById(R.id.gesture_pwd_switch);
        if(patientEntity !=null){
            // Only "0" shows the switch as on; "1", "2" or any other value shows it as off, and
            // with no logged-in patient the switch keeps its layout default.
            if(patientEntity.getUserEntity().getIsGesturespd().equals("0")){  //判断是否开启手势密码
                gesture_pwd_switch.setState(true);
            }else {
                gesture_pwd_switch.setState(false);
            }
        }
        gesture_pwd_switch.setSlideListener(this); //注册事件
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_phone: //修改手机号点击事件
                startActivity(new Intent(mContext,ChangePhoneActivity.class));//进入修改手机号界面
                break;
            case R.id.change_pwd: //修改密码点击事件
                startActivity(new Intent(mContext,ChangePwdActivity.class));  //进入修改密码界面
                break;
        }
    }

    /**
     * SlideSwitch打开的回调
     */
    @Override
    public void open() {
        // With no gesture set, the guide screen opens and the switch drops back to off. It only
        // turns on when a GesturePwdEvent arrives. With no login patient there is nowhere to keep
        // the gesture, so the switch stays off.
        if(patientEntity == null){
            gesture_pwd_switch.setState(false);
        }else if(patientEntity.getUserEntity().getIsGesturespd().equals("2")){  //是否设置手势密码
            startActivity(new Intent(mContext,GesturePwdGuideActivity.class));  //进入设置手势密码引导页
            //延迟0.2秒关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gesture_pwd_switch.setState(false);
                }
            },200);
        }else {
            // For any other value here ("0" or "1"), turning the switch on sets the flag to "0"
            // and saves the user.
            patientEntity.getUserEntity().setIsGesturespd("0");
            userInfoManager.saveUser(patientEntity.getUserEntity());  //处理保存用户
        }
    }

    /**
     * SlideSwitch关闭的回调
     */
    @Override
    public void close() {
        // Only "0" is changed, to "1"; a flag of "2" or no logged-in patient leaves nothing to
        // save.
        if(patientEntity != null && patientEntity.getUserEntity().getIsGesturespd().equals("0")){  //是否开启手势密码
            patientEntity.getUserEntity().setIsGesturespd("1");
            userInfoManager.saveUser(patientEntity.getUserEntity());  //处理保存用户
        }
    }

    /**
     * EventBus calls this method on the main thread; it sets the flag to "0", saves the user and
     * moves the switch to on.
     */
    public void onEventMainThread(GesturePwdEvent event) {
        patientEntity.getUserEntity().setIsGesturespd("0");
        userInfoManager.saveUser(patientEntity.getUserEntity());  //处理保存用户
        gesture_pwd_switch.setState(true); //手势密码打开
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销事件
        EventBus.getDefault().unregister(this);
    }
}
