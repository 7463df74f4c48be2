/*
 * Shows the activity_main layout when created and adds no behaviour beyond V_BaseActivity; all
 * content comes from that layout.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

public class MainActivity extends V_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
