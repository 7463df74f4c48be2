/*
 * Registers an account for a phone number passed in by the previous screen, then logs the new
 * account into the chat server and saves the session before moving to card binding. onCreate must
 * build the loading dialog and the request before any click, because setRegisterRequset posts
 * through registeRequest and every outcome dismisses loadingDialog. A success reply hands its
 * RegisterEntity to HXlogin. Only after the chat login succeeds are the account, user and patient
 * records saved and auto-login turned on. Every failure path dismisses the dialog and shows a
 * toast, leaving the user here to try again.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.common.util.NetWorkUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegisterEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegisterResponse;
import com.dravovan.norratix.patient.http.ErrorCode;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.PatientEntity;
import norraTix.UserEntity;

import norraTixUser.UserAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, so onClick dispatches on the view id for the register button,
 * the back link and the footer.
 */
public class RegisterActivity extends V_BaseActivity implements View.OnClickListener{

	private Button register_btn;
	private TextView back_to_login;
	private Context mContext;
	private EditText confirm_pwd;//重复密码
	private EditText password_et;
	/**
	 * Comes from the "phone_number" extra and is used three ways: sent as the account name, stored
	 * as the login user and stored as the last user.
	 */
	private String phoneStr;
	private View foot_view;
	/**
	 * Built once in initRequest and reused on every register tap; its listener drives the rest of
	 * the flow.
	 */
	private BaseRequest<RegisterResponse> registeRequest;
	private UserInfoManager userInfoManager;
	private AppApplication application;//Application单例对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		mContext = this;
		phoneStr = getIntent().getStringExtra("phone_number");
		// Created before initRequest and initView so that every callback and click path has a
		// dialog to show or dismiss.
		loadingDialog = new LoadingDialog(mContext, R.style.dialog, false);
		loadingDialog.setProgressDialogJint("注册中...");
		initView();
		initRequest();
		application = AppApplication.getInstance();
	}
	
	private void initRequest() {
		registeRequest = new BaseRequest<RegisterResponse>(RegisterResponse.class, URLs.getREGISTER());
		registeRequest.setOnResponse(new GsonResponseListener<RegisterResponse>() {
			
			@Override
			public void onResponseSuccess(RegisterResponse response) {
				// Only a success state with a non-null data body goes on to the chat login, and
				// the dialog stays up until HXlogin reaches an outcome.
				if (RequsetStatus.success.equals(response.getState())) {//注册成功
					RegisterEntity registerEntity = response.getData();
					if(registerEntity != null){
						HXlogin(registerEntity);
					}else{
						loadingDialog.dismiss();
						ToastUtils.show(mContext, "服务器数据异常");
					}
				}else if(ErrorCode.PhoneRegistered.equals(response.getState())){
					loadingDialog.dismiss();
					ToastUtils.show(mContext, "此手机号已注册");
				}else{
					loadingDialog.dismiss();
					// Any other state is turned into a message through the description that
					// StatusCode maps it to.
					ToastUtils.show(mContext, StatusCode.getStatusCode(response.getState()).getDescription());
				}
			}
			
			@Override
			public void onResponseLocal(RegisterResponse response) {}
			
			@Override
			public void onResponseError(String errorMessage) {
				// Transport failures show the raw error message and end the attempt.
				ToastUtils.show(mContext, errorMessage);
				loadingDialog.dismiss();
			}
		});
	}
	
	// 链接云平台
	public void HXlogin(final RegisterEntity registerEntity) {
		// Only the "disconnect" network type is rejected here; every other type returned goes on
		// to the chat login.
		if (!"disconnect".equals(NetWorkUtils.getNetWorkType(RegisterActivity.this))) {
			// 调用sdk登陆方法登陆聊天服务器
			EMChatManager.getInstance().login(registerEntity.getEmchatName(), registerEntity.getEmchatPwd(), new EMCallBack() {
					@Override
					public void onSuccess() {
						// manually load all local groups and conversations
						try {
							// Loads the locally cached groups and conversations; if this throws,
							// the attempt counts as a failed login and nothing is stored or
							// opened.
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						} catch (Exception e) {
							e.printStackTrace();
							runOnUiThread(new Runnable() {
								public void run() {
									loadingDialog.dismiss();
									Toast.makeText(getApplicationContext(),R.string.login_failed, Toast.LENGTH_LONG).show();
								}
							});
							return;
						}
						loadingDialog.dismiss();
						isSetJPushId(registerEntity.getEmchatName());
						UserAccount user = new UserAccount();
						UserEntity userEntity = new UserEntity();
						PatientEntity patientEntity = new PatientEntity();
						// Called with the phone number before any of the saves below, and that
						// order is kept.
						AppApplication.getInstance().setUserDataBase(phoneStr);
						user.setAccount(phoneStr);
						// The stored password is the MD5 of the confirm field, which
						// setRegisterRequset already required to equal the password field.
						user.setPwd(MD5Utils.MD5(confirm_pwd.getText().toString().trim()));
						AppApplication.getInstance().getLoginAccountManager().saveUserAccount(user);//保存登录用户
						userEntity.setIsGesturespd("2");
						userEntity.setPhoneNum(phoneStr);
						userEntity.setPassword(MD5Utils.MD5(confirm_pwd.getText().toString().trim()));
						userEntity.setUserId(registerEntity.getUserId());
						userEntity.setToken(registerEntity.getToken());
						userEntity.setPatientId(registerEntity.getPatientId());
						userEntity.setEmchatName(registerEntity.getEmchatName());
						userEntity.setEmchatPwd(registerEntity.getEmchatPwd());
						userEntity.setIsLogin("0");
						userEntity.setIsGesturespd("2");	
						patientEntity.setPatientId(registerEntity.getPatientId());
						patientEntity.setUserId(registerEntity.getUserId());
						patientEntity.setCurrentPatient("0");
						// User and patient records are saved through the user info manager, and
						// the user is also set on the application object, before the login flag is
						// set.
						AppApplication.getInstance().getUserInfoManager().saveUser(userEntity);
						AppApplication.getInstance().setUserEntity(userEntity);
						AppApplication.getInstance().getUserInfoManager().savePatient(patientEntity);
						AppApplication.getInstance().setIsLogin(true);
						//保存用户
						SharedPreferences.Editor editor = mApplication.getSharedPreferences().edit();
						editor.putBoolean("isAutoLogin", true);
						editor.putString("lastLoginUser", phoneStr);
						editor.commit();
						//跳转绑定就诊卡
						Intent intent = new Intent(mContext, RegisterBindingCardActivity.class);
						intent.putExtra("patientEntity",patientEntity);//添加默认就诊信息
						startActivity(intent);
						finish();
					}
	
					@Override
					public void onProgress(int progress, String status) {
						
					}
	
					@Override
					public void onError(int code, final String message) {
						// As in the load failure above, the toast and the dismissal are posted to
						// the UI thread; the SDK's message is appended to the failure text.
						RegisterActivity.this.runOnUiThread(new Runnable() {
							public void run() {	
								Toast.makeText(getApplicationContext(),getString(R.string.login_failed) + message,Toast.LENGTH_SHORT).show();
								loadingDialog.dismiss();
							}
						});
					}
				});
		} else {
			// When offline the server registration has already succeeded, but no chat login
			// happens and nothing is stored locally.
			loadingDialog.dismiss();
			Toast.makeText(RegisterActivity.this,R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
		}
	}

	private void initView() {
		password_et = (EditText) findViewById(R.id.password_et);
		confirm_pwd = (EditText) findViewById(R.id.confirm_pwd);
		register_btn = (Button) findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		back_to_login = (TextView) getView(R.id.back_to_login);
		back_to_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		back_to_login.getPaint().setAntiAlias(true);//抗锯齿
		back_to_login.setOnClickListener(this);
		// Footer clicks fall into the default branch of onClick, so all they do is hide the
		// keyboard.
		foot_view = getView(R.id.foot_view);
		foot_view.setOnClickListener(this);
	}

	/**
	 * 注册使用网络
	 */
	private void setRegisterRequset() {
		Map<String, String> params = new HashMap<String, String>();
		// Checks run in order and stop at the first failure, each with its own toast: empty
		// password, trimmed length outside 6 to 16 (5 characters is rejected, 16 is accepted),
		// empty confirmation, then a mismatch.
		String pwd = password_et.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			ToastUtils.show(mContext, "请输入密码");
		}else{
			if(pwd.length() < 6 || pwd.length() > 16){
				ToastUtils.show(mContext, "密码为6-16位有效字符");
			}else{
				String c_pwd = confirm_pwd.getText().toString().trim();
				if(TextUtils.isEmpty(c_pwd)){
					ToastUtils.show(mContext, "请再次输入密码");
				}else{
					if(c_pwd.equals(pwd)){
						params.put("phoneNum", phoneStr);
						// Only the MD5 hash goes to the server, never the plain password; push id
						// and device type are fixed values and both location fields are sent
						// empty.
						params.put("password", MD5Utils.MD5(c_pwd));
						params.put("pushId", "huikangpatient");
						params.put("deviceType", "2");
						params.put("latitude", "");
						params.put("longitude", "");
						// Shown just before posting, so each response path has a dialog to
						// dismiss.
						loadingDialog.show();
						registeRequest.post(params);
					}else{
						ToastUtils.show(mContext, "两次密码输入不一致");
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		//隐藏键盘 
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden for every click, before the switch runs.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		
		switch (v.getId()) {
		case R.id.register_btn:
			setRegisterRequset();
			break;
		case R.id.back_to_login:
			finish();
			break;
		default:
			break;
		}
	}
	
}
