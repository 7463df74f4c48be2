/*
 * Checks the logged-in user's password before starting the change of phone number. The MD5 of the
 * typed password is compared with the stored value on the login patient's user entity. Only on a
 * match does it open ConfirmNewPhoneActivity, passing the number in the field.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.dravovan.norratix.patient.util.UserInfoManager;

public class ChangePhoneActivity extends V_BaseActivity {
	/**电话号码*/
	private EditText et_phoneNum;
	/**密码*/
	private EditText et_pwd;
	/**下一步*/
	private Button btn_next;
	
	private UserInfoManager userInfoManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_phone);
		setTitleName("修改手机号码");
		userInfoManager = AppApplication.getInstance().getUserInfoManager();
		initView();
	}

	private void initView() {
		et_phoneNum = (EditText) getView(R.id.et_phoneNum);
		// Prefilled with the login phone number but still editable, so the value passed on is
		// whatever the field holds at click time.
		et_phoneNum.setText(userInfoManager.getLoginPatient().getUserEntity().getPhoneNum());
		et_pwd = (EditText) getView(R.id.et_pwd);
		btn_next = (Button) getView(R.id.btn_next);
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = et_phoneNum.getText().toString().trim();
				String pwd = et_pwd.getText().toString().trim();
				if (TextUtils.isEmpty(phoneNum)) {
					ToastUtils.show(mCtx, "请输入手机号码");
				} else if (TextUtils.isEmpty(pwd)) {
					ToastUtils.show(mCtx, "请输入密码");
				} else {
					// The input is trimmed before hashing, so leading or trailing spaces in the
					// typed password are ignored in the comparison.
					String pwdStr=userInfoManager.getLoginPatient().getUserEntity().getPassword();
					if(MD5Utils.MD5(pwd).equals(pwdStr)){
						Intent intent = new Intent(mCtx,ConfirmNewPhoneActivity.class);
						// Passed under the key "oldPhone" for the confirmation screen.
						intent.putExtra("oldPhone", phoneNum);
			        	startActivity(intent);
					}else{
						ToastUtils.show(mCtx, "密码错误");	
					}	
				}
			}
		});
	}
}
