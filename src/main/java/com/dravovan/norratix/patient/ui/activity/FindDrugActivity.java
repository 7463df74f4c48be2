/*
 * Shows the activity_find_drug layout and adds no data loading or event handling beyond what
 * V_BaseActivity provides.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

public class FindDrugActivity extends V_BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_drug);
    }
}
