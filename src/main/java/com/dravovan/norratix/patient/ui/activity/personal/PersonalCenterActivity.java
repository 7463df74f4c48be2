/*
 * Collects a real name and an ID card number, and either hands them straight back or submits them
 * through EditUserInfoPresenter. On the add-patient path the pair goes out as a
 * RealNameAuthenticationEvent and the page closes without any server call. On the submit path the
 * presenter drives showLoading, hideLoading and showError, and the outcome reaches
 * setEditUserInfo. On success that method updates the cached login patient, persists it,
 * broadcasts both the patient and the event, and closes the page. realName and idCard are fields
 * so the values captured at click time are still there when the asynchronous response arrives.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.UserItem;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.RealNameAuthenticationEvent;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.presenter.EditUserInfoPresenter;
import com.dravovan.norratix.patient.presenter.OnEditUserInfoListener;
import com.dravovan.norratix.patient.presenter.impl.EditUserInfoPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.view.IEditUserInfoView;

import norraTix.PatientEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证：填写姓名和身份证号。
 * 当前就诊者（actionType 不为 "1"）提交到服务器，成功后保存并发出 RealNameAuthenticationEvent；
 * 添加就诊者（actionType "1"）时只把填写的内容通过该事件交给 UserInfoActivity。
 */
public class PersonalCenterActivity extends V_BaseActivity implements IEditUserInfoView {
    private EditText et_realName, et_idCard;
    private PatientEntity loginPatient;
    private EditUserInfoPresenter editUserInfoPresenter;
    /**
     * Overwritten on every submit click and read later by setEditUserInfo, so a second click
     * before the response arrives replaces the values that will be saved.
     */
    private String realName, idCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        setTitleName("实名认证");
        // Read once at creation. It supplies patientId and the phone number for the submit, and
        // the same object is modified and saved on success.
        loginPatient = mApplication.getLoginUser();
        editUserInfoPresenter = new EditUserInfoPresenterImpl(this);
        et_realName = (EditText) getView(R.id.et_realName);
        et_idCard = (EditText) getView(R.id.et_idCard);
        getView(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realName = et_realName.getText().toString().trim();
                idCard = et_idCard.getText().toString().trim();
                // Both values are trimmed before the empty checks, so input of spaces only counts
                // as empty. No other format, length or checksum check is made on either field.
                if (TextUtils.isEmpty(realName)) {
                    ToastUtils.show(mCtx, "请输入真实姓名");
                } else if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(mCtx, "请输入身份证号");
                } else if ("1".equals(getIntent().getStringExtra("actionType"))) {
                    // Nothing is saved on this path. The receiver of the event decides what to do
                    // with the name and ID pair.
                    EventBus.getDefault().post(new RealNameAuthenticationEvent(realName, idCard));
                    finish();
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("patientId", loginPatient.getPatientId());
                    // A missing phone number is sent as an empty string rather than null.
                    params.put("phoneNum", TextUtils.isEmpty(loginPatient.getUserEntity().getPhoneNum()) ? ""
                            : loginPatient.getUserEntity().getPhoneNum());
                    params.put("IDCard", idCard);
                    params.put("realName", realName);
                    editUserInfoPresenter.editUserInfo(params, UserItem.REAL_NAME);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mCtx, msg);
    }

    @Override
    public void setEditUserInfo(ResponseEntity responseEntity, OnEditUserInfoListener listener, UserItem item) {
        // Only a success state touches local data. Any other state is mapped through StatusCode to
        // a description and shown as a toast, and the page stays open so the user can submit
        // again.
        if (RequsetStatus.success.equals(responseEntity.getState())) {
            // Uses the values captured at the last click, not the text currently in the fields.
            loginPatient.setPatientName(realName);
            loginPatient.setIdcard(idCard);
            mApplication.getUserInfoManager().savePatient(loginPatient);
            // 已打开的资料页换用更新后的就诊者
            EventBus.getDefault().post(loginPatient);
            EventBus.getDefault().post(new RealNameAuthenticationEvent(realName, idCard));
            finish();
        } else {
            ToastUtils.show(mCtx, StatusCode.getStatusCode(responseEntity.getState()).getDescription());
        }
    }
}
