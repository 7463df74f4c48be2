/*
 * Holds the three tab fragments and switches between them by hiding and showing, so each fragment
 * keeps its state once it has been created. Choosing a hospital from the title registers with
 * EventBus only for the trip to ChooseHospitalActivity: onEventMainThread stores the hospital that
 * was picked, and onResume stops listening once this page comes back. onHospitalListSynced is the
 * one path that refreshes the title and tells the hospital tab to reload.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.personal.ChooseHospitalActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.ui.fragment.HomeDoctorFragment;
import com.dravovan.norratix.patient.ui.fragment.HomeHosFragment;
import com.dravovan.norratix.patient.ui.fragment.HomePersonalFragment;

import norraTixUser.HospitalEntity;

/**
 * 首页，应用的启动页：底部三个标签，"首页"（HomeHosFragment，就诊医院）、"我的医生"（HomeDoctorFragment）
 * 和"我的"（HomePersonalFragment，个人中心）。
 * 没有自动登录（登录、注册成功时保存的 isAutoLogin）时转到登录页；登录后打开时同步医院列表（isSync）。
 * 首页标签的标题是当前医院，点击选择医院；标题右边的图标打开消息中心。首页在时监听熄屏，开着手势密码时要求解锁。
 */
public class HomeActivity extends V_BaseActivity implements View.OnClickListener {

	/**
	 * These indices are also positions in tabs, tabFragments and TAB_TITLES, so all three must
	 * keep this order.
	 */
	private static final int TAB_HOS = 0;
	private static final int TAB_DOCTOR = 1;
	private static final int TAB_PERSONAL = 2;
	private static final int[] TAB_TITLES = {R.string.home_tab_hos, R.string.home_tab_doctor, R.string.home_title_personal};

	/** 各标签的页面，第一次显示时才创建 */
	private final Fragment[] tabFragments = new Fragment[3];
	private TextView[] tabs;
	/**
	 * Index of the tab on screen; the hospital title logic runs only while it equals TAB_HOS.
	 */
	private int currentTab;
	/** 从标题选择医院时为 true：这时选出的医院才是当前医院（绑定就诊卡时选的不是） */
	private boolean isChoosingHospital;

	/**
	 * Read from shared preferences; a missing key counts as not logged in.
	 */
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
		// Without auto login the page finishes before any view is built, so tabs and the fragments
		// stay null.
		if (!isAutoLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_home);
		// Lets other code reach this page through the application object; onDestroy clears it only
		// if it still points here.
		mApplication.setHomeActivity(this);

		tabs = new TextView[]{getView(R.id.home_tab_hos), getView(R.id.home_tab_doctor), getView(R.id.home_tab_personal)};
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// The hospital tab is created first, which makes it the start screen.
		showTab(TAB_HOS);

		View.OnClickListener chooseHospital = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing on other tabs, or before the hospital list has loaded.
				if (currentTab == TAB_HOS && mApplication.getHospitalEntities() != null) {
					HospitalEntity hospital = mApplication.getHospitalEntity();
					// The flag stops a second tap from registering twice, which EventBus rejects.
					if (!isChoosingHospital) {
						isChoosingHospital = true;
						EventBus.getDefault().register(HomeActivity.this);
					}
					startActivity(new Intent(mCtx, ChooseHospitalActivity.class)
							.putExtra("hospitalId", hospital == null ? null : hospital.getId()));
				}
			}
		};
		// Both the title text and the arrow next to it open the chooser.
		getView(R.id.tx_top_title).setOnClickListener(chooseHospital);
		getView(R.id.top_arrow_iv).setOnClickListener(chooseHospital);
		setRightImgViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mCtx, MessageActivity.class));
			}
		}, android.R.drawable.ic_dialog_email);
		initScreen();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从选择医院页回来，选了或没选，都不再听选出的医院
		stopChoosingHospital();
	}

	/**
	 * Unregisters only while registered, so onResume and onDestroy can both call it safely in any
	 * order.
	 */
	private void stopChoosingHospital() {
		if (isChoosingHospital) {
			isChoosingHospital = false;
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 从标题选出的医院成为当前医院，与注册时选择医院一样保存（"s_h"）
	 */
	public void onEventMainThread(HospitalEntity hospital) {
		// The app-wide hospital is set first, so that showHospitalName and the fragment reload
		// read the new one.
		mApplication.setHospitalEntity(hospital);
		mApplication.getSharedPreferences().edit().putString("s_h", hospital.getId()).commit();
		onHospitalListSynced();
	}

	/**
	 * 当前医院选出或换了：首页标签的标题和绑定就诊卡的提示跟着变（地图打开时读当前医院）
	 */
	@Override
	protected void onHospitalListSynced() {
		// Other tabs show their own title, so the hospital title is only refreshed here; showTab
		// fills it in when the user comes back.
		if (currentTab == TAB_HOS) {
			showHospitalName();
		}
		// Skipped until the hospital tab has been created.
		if (tabFragments[TAB_HOS] != null) {
			((HomeHosFragment) tabFragments[TAB_HOS]).sendGetRequest();
		}
	}

	private void showHospitalName() {
		HospitalEntity hospital = mApplication.getHospitalEntity();
		// Falls back to the tab's own title until a hospital has been chosen.
		if (hospital == null) {
			setTitleName(TAB_TITLES[TAB_HOS]);
		} else {
			setTitleName(hospital.getName());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 首页没有返回
		setLeftBackViewVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Compares the clicked view by identity with each of the three tab views.
		for (int tab = 0; tab < tabs.length; tab++) {
			if (v == tabs[tab]) {
				showTab(tab);
			}
		}
	}

	/**
	 * Any index other than 0 or 1 gives the personal tab.
	 */
	private Fragment newTabFragment(int tab) {
		switch (tab) {
			case TAB_HOS:
				return new HomeHosFragment();
			case TAB_DOCTOR:
				return new HomeDoctorFragment();
			default:
				return new HomePersonalFragment();
		}
	}

	/**
	 * 显示一个标签的页面，其余的隐藏；页面第一次显示时才创建
	 */
	private void showTab(int tab) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Every page that exists is hidden first, so only the chosen one stays visible.
		for (Fragment fragment : tabFragments) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
		// On the first visit the fragment is added to home_content; later visits only show it
		// again, keeping its state.
		if (tabFragments[tab] == null) {
			tabFragments[tab] = newTabFragment(tab);
			transaction.add(R.id.home_content, tabFragments[tab]);
		} else {
			transaction.show(tabFragments[tab]);
		}
		// commit runs later, so the fragment may not be attached yet when the title is set below.
		transaction.commit();
		currentTab = tab;
		if (tab == TAB_HOS) {
			showHospitalName();
		} else {
			setTitleName(TAB_TITLES[tab]);
		}
		// The dropdown arrow is shown only beside the hospital title.
		setTopArrow(-1, tab == TAB_HOS ? View.VISIBLE : View.GONE);

		int selected = getResources().getColor(R.color.green);
		int normal = getResources().getColor(R.color.c_888888);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTextColor(i == tab ? selected : normal);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the reference only if no newer instance has taken its place.
		if (mApplication.getHomeActivity() == this) {
			mApplication.setHomeActivity(null);
		}
		// Also unregisters if the page is destroyed while the chooser is still open.
		stopChoosingHospital();
		super.onDestroy();
	}
}
