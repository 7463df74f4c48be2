/*
 * Shows a department list and, once a department is picked, a doctor list beside it. The
 * department fragment is added when the screen is created. Each department choice arrives through
 * changeDep, which either updates the doctor fragment already in the doctor container or puts a
 * new one there. changeDep always opens a loading dialog, and only DialogDismiss closes it.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.fragment.AllDoctorListFragment;
import com.dravovan.norratix.patient.ui.fragment.DepartmentListFragment;

/**
 * 科室和医生列表界面
 */
public class DepAndDocListActivity extends V_BaseActivity implements DepartmentListFragment.OnDataListener,AllDoctorListFragment.OnDataListener{
	public static String depId = "1";//科室ID
	private View fl_doc_list;
	FragmentManager manager;
	FragmentTransaction transaction;
	private DepartmentListFragment departmentListFragment;
	private AllDoctorListFragment allDoctorListFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dep_and_doc_list);
		setTitleName("选择医生");
		fl_doc_list = getView(R.id.fl_doc_list);
		manager = getSupportFragmentManager();
		// One transaction places the department fragment in its container, and the doctor
		// container stays empty until a department is chosen.
		transaction = manager.beginTransaction();
		departmentListFragment = new DepartmentListFragment();
		allDoctorListFragment = new AllDoctorListFragment();
		transaction.add(R.id.fl_dep_list,departmentListFragment,"departmentListFragment");
		transaction.commit();
	}

	@Override
	public void changeDep(String depId,String depName){
		loadingDialog.setProgressDialogJint("加载中...");
		loadingDialog.show();
		fl_doc_list.setVisibility(View.VISIBLE);
		// Looks up whatever fragment sits in the doctor container, so a fragment placed by an
		// earlier call is updated and reused rather than stacked again.
		allDoctorListFragment = (AllDoctorListFragment)getSupportFragmentManager().findFragmentById(R.id.fl_doc_list);
		if(allDoctorListFragment != null){
			allDoctorListFragment.setDepId(depId);
			allDoctorListFragment.setDepName(depName);
			allDoctorListFragment.depChange();
		}else{
			allDoctorListFragment = new AllDoctorListFragment();
			allDoctorListFragment.setDepId(depId);
			allDoctorListFragment.setDepName(depName);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fl_doc_list, allDoctorListFragment);
			// Even with the back stack entry, Back finishes the whole activity at once in
			// onKeyDown instead of first removing this doctor fragment.
			transaction.addToBackStack(null);
			transaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DepAndDocListActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void DialogDismiss() {
		loadingDialog.dismiss();
	}
}
