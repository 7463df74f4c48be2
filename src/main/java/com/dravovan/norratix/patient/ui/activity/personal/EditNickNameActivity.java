/*
 * Edits a nickname in one of two modes, chosen by the actionType extra. When actionType is "1",
 * the field starts from the nickname extra, and Save hands the trimmed value back through
 * setResult without any request. Otherwise the field starts from the logged-in patient, and Save
 * sends the value through EditUserInfoPresenterImpl, which answers in setEditUserInfo. On success
 * the cached patient is updated, saved and posted on EventBus, and then the screen closes.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.UserItem;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.presenter.EditUserInfoPresenter;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;
import com.dravovan.norratix.patient.presenter.impl.EditUserInfoPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.view.IEditUserInfoView;

import norraTix.PatientEntity;

import java.util.HashMap;
import java.util.Map;

public class EditNickNameActivity extends V_BaseActivity implements IEditUserInfoView{


    private PatientEntity loginPatient;
    private EditUserInfoPresenter editUserInfoPresenter;
    private EditText et_nickname;

    /**
     * Holds the trimmed text captured when Save is tapped. setEditUserInfo later writes this same
     * value into the patient, so it must be set before modifyUserInfo runs.
     */
    private String newNickName;
    /** 添加就诊者时编辑新就诊者的昵称：只交回 UserInfoActivity，不提交 */
    private boolean isAddPatient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nick_name);
        loginPatient= AppApplication.getInstance().getLoginUser();
        setTitleName("修改昵称");
        et_nickname=(EditText)getView(R.id.et_nickname);
        // Any actionType other than "1", including a missing extra, means editing the logged-in
        // patient.
        isAddPatient = "1".equals(getIntent().getStringExtra("actionType"));
        // In add mode a missing nickname extra leaves the field empty. In edit mode a null or
        // empty saved nickname also starts the field blank.
        if(isAddPatient){
            et_nickname.setText(getIntent().getStringExtra("nickname"));
        }else if(TextUtils.isEmpty(loginPatient.getNickName())){
            et_nickname.setText("");
        }else{
            et_nickname.setText(loginPatient.getNickName());
        }
        editUserInfoPresenter =new EditUserInfoPresenterImpl(this);
        setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newNickName=et_nickname.getText().toString().trim();
                // Blank or whitespace-only input is rejected with a toast, and nothing is sent or
                // returned.
                if(TextUtils.isEmpty(newNickName)){
                    ToastUtils.show(mCtx,"请输入昵称");
                }else if(isAddPatient){
                    setResult(RESULT_OK, new Intent().putExtra("nickname", newNickName));
                    finish();
                }else{
                    modifyUserInfo();
                }
            }
        },"保存");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The cancel handler is set again on every onStart. It hides the keyboard using the
        // clicked view's window token and then closes without saving.
        setTitleLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //关闭软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                finish();
            }
        },"取消");
    }

    private void modifyUserInfo(){
        Map<String,String> params=new HashMap<>();
        String patientId=loginPatient.getPatientId();
        // A missing phone number is sent as an empty string rather than null.
        params.put("phoneNum",TextUtils.isEmpty(loginPatient.getUserEntity().getPhoneNum())?"":loginPatient.getUserEntity().getPhoneNum() );
        params.put("nickname",newNickName);
        params.put("patientId",patientId);

        // The answer arrives later in setEditUserInfo, and this method changes no local state
        // itself.
        editUserInfoPresenter.editUserInfo(params, UserItem.NICKNAME);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mCtx,msg);
    }

    @Override
    public void setEditUserInfo(ResponseEntity responseEntity, OnEditUserInfoListener onEditUserInfoListener, UserItem item) {

        // Only a success state updates and persists the patient and closes the screen. State 10202
        // shows a toast, and any other state leaves the screen open with no message and the cached
        // nickname unchanged.
        if(RequsetStatus.success.equals(responseEntity.getState())){
            loginPatient.setNickName(newNickName);
            AppApplication.getInstance().getUserInfoManager().savePatient(loginPatient);
            // 发布事件，提交更改
            EventBus.getDefault().post(loginPatient);
            finish();
        }else if("10202".equals(responseEntity.getState())){
            ToastUtils.show(mCtx,"账号或密码错误");
        }
    }
}
