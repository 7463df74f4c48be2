/*
 * Shows the logged-in patient's stored name and ID card number as read-only text. Both are read
 * once in onCreate from the application's login user, so later changes appear only after the page
 * is recreated.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

import norraTix.PatientEntity;

/**
 * 实名信息：已认证就诊者的姓名和身份证号
 */
public class RealNameInfoActivity extends V_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_info);
        setTitleName("实名信息");
        PatientEntity loginPatient = mApplication.getLoginUser();
        ((TextView) getView(R.id.tv_realName)).setText(loginPatient.getPatientName());
        ((TextView) getView(R.id.tv_idCard)).setText(loginPatient.getIdcard());
    }
}
