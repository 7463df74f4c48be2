package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.ui.fragment.HomeHosFragment;
import com.dravovan.norratix.patient.ui.fragment.HomePersonalFragment;

/**
 * 首页，应用的启动页：底部两个标签，"首页"（HomeHosFragment，就诊医院）和"我的"（HomePersonalFragment，个人中心）。
 * 没有自动登录（登录、注册成功时保存的 isAutoLogin）时转到登录页；登录后打开时同步医院列表（isSync）。
 */
public class HomeActivity extends V_BaseActivity implements View.OnClickListener {

	private static final int TAB_HOS = 0;
	private static final int TAB_PERSONAL = 1;

	private HomeHosFragment homeHosFragment;
	private HomePersonalFragment homePersonalFragment;
	private TextView tab_hos, tab_personal;

	private boolean isAutoLogin() {
		return AppApplication.getInstance().getSharedPreferences().getBoolean("isAutoLogin", false);
	}

	@Override
	protected boolean isSync() {
		return isAutoLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isAutoLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_home);
		mApplication.setHomeActivity(this);

		tab_hos = getView(R.id.home_tab_hos);
		tab_personal = getView(R.id.home_tab_personal);
		tab_hos.setOnClickListener(this);
		tab_personal.setOnClickListener(this);
		showTab(TAB_HOS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 首页没有返回
		setLeftBackViewVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home_tab_hos:
				showTab(TAB_HOS);
				break;
			case R.id.home_tab_personal:
				showTab(TAB_PERSONAL);
				break;
			default:
				break;
		}
	}

	/**
	 * 显示一个标签的页面，另一个隐藏；页面第一次显示时才创建
	 */
	private void showTab(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (homeHosFragment != null) {
			transaction.hide(homeHosFragment);
		}
		if (homePersonalFragment != null) {
			transaction.hide(homePersonalFragment);
		}
		if (tab == TAB_HOS) {
			if (homeHosFragment == null) {
				homeHosFragment = new HomeHosFragment();
				transaction.add(R.id.home_content, homeHosFragment);
			} else {
				transaction.show(homeHosFragment);
			}
			setTitleName(R.string.home_tab_hos);
		} else {
			if (homePersonalFragment == null) {
				homePersonalFragment = new HomePersonalFragment();
				transaction.add(R.id.home_content, homePersonalFragment);
			} else {
				transaction.show(homePersonalFragment);
			}
			setTitleName(R.string.home_title_personal);
		}
		transaction.commit();

		int selected = getResources().getColor(R.color.green);
		int normal = getResources().getColor(R.color.c_888888);
		tab_hos.setTextColor(tab == TAB_HOS ? selected : normal);
		tab_personal.setTextColor(tab == TAB_PERSONAL ? selected : normal);
	}

	@Override
	protected void onDestroy() {
		if (mApplication.getHomeActivity() == this) {
			mApplication.setHomeActivity(null);
		}
		super.onDestroy();
	}
}
