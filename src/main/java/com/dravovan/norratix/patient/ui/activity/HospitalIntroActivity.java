/*
 * Shows the name, level and introduction of the hospital held on the application object, without
 * making a request of its own. onCreate reads that entity before initView, so initView can fill
 * the three text views from it.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

import norraTixUser.HospitalEntity;

public class HospitalIntroActivity extends V_BaseActivity{
    private TextView tv_hosName,tv_hosLevel,tv_hosIntro;
    private HospitalEntity hospitalListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_intro);
        setTitleName("医院介绍");
        hospitalListEntity = mApplication.getHospitalEntity();

        initView();
    }

    private void initView() {
        tv_hosName = (TextView) getView(R.id.tv_hosName);
        tv_hosLevel = (TextView) getView(R.id.tv_hosLevel);
        tv_hosIntro = (TextView) getView(R.id.tv_hosIntro);
        // When the application holds no hospital, the views are left with whatever text the layout
        // defines.
        if (hospitalListEntity != null){
            tv_hosName.setText(hospitalListEntity.getName());
            tv_hosLevel.setText(hospitalListEntity.getLevel());
            tv_hosIntro.setText(hospitalListEntity.getIntro());
        }
    }

}
