/*
 * Shows a guide screen whose one button opens CreateGesturePasswordActivity. The guide registers
 * itself with MyActivityManager's activity stack when created and does not finish itself.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.MyActivityManager;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

public class GesturePwdGuideActivity extends V_BaseActivity {


    private Button gesturepwd_guide_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_pwd_guide);
        //纳入activity栈内管理
        MyActivityManager.getInstance().addToActivityStack(this);
        gesturepwd_guide_btn=(Button)getView(R.id.gesturepwd_guide_btn);
        gesturepwd_guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(GesturePwdGuideActivity.this, CreateGesturePasswordActivity.class);
                // The creation screen is started without finishing this one, so pressing back
                // returns to the guide.
                startActivity(intent);
            }
        });
    }
}
