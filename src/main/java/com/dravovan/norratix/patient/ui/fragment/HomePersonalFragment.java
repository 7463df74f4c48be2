/*
 * Shows the personal-center screen. onCreateView inflates the layout and links the header to the
 * user-info screen and the option list to six fixed screens. onResume then fills the avatar and
 * display name from the application's logged-in patient each time the fragment comes back to the
 * foreground. Because onResume writes into change_icon and tv_relName, it depends on onCreateView
 * having run first. A version check pairs initCheckVersionRequest, which builds the request and
 * its listener, with checkLastVersion, which posts it; getSDKVersionNumber is a standalone static
 * helper.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.response.CheckVersionResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.personal.AboutHKActivity;
import com.dravovan.norratix.patient.ui.activity.personal.AccountDetailsActivity;
import com.dravovan.norratix.patient.ui.activity.personal.MyRegisteredActivity;
import com.dravovan.norratix.patient.ui.activity.personal.MyServiceActivity;
import com.dravovan.norratix.patient.ui.activity.personal.PatientIDCardActivity;
import com.dravovan.norratix.patient.ui.activity.personal.SettingActivity;
import com.dravovan.norratix.patient.ui.activity.personal.UserInfoActivity;
import com.dravovan.norratix.patient.ui.adapter.PersonalCenterAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.InScrollListView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;
import com.dravovan.norratix.patient.util.NormalDialog;

import norraTix.PatientEntity;
import norraTix.UserEntity;

import java.util.HashMap;
import java.util.Map;

/** 
 * @Description 个人中心
 * @Package com.dravovan.norratix.patient.ui.fragment
 */
public class HomePersonalFragment extends BaseFragment {

	private View mView;
	private Context mContext;
	private PersonalCenterAdapter mPerAdapter;// 个人中心adapter
	private InScrollListView mInScrollListView;// 选项view
	private UserEntity mUserEntity;
	private PatientEntity patientEntity;
	/**
	 * Built by initCheckVersionRequest and then reused by checkLastVersion, so one listener serves
	 * every check.
	 */
	private BaseRequest<CheckVersionResponse> checkVersionRequest; //检查新版本请求
	private View userInfo_ll;
	private CircleImageView change_icon;
	private TextView tv_relName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity is captured once and serves as the Context for the click handlers,
		// intents and toasts below.
		mContext = getActivity();
	}

	/**
	 * Nothing is deferred here; this screen refreshes its data in onResume instead.
	 */
	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// 每次加载页面刷新个人信息
		mUserEntity = application.getUserEntity();
		// Both are read fresh from the application on every resume, so the header shows whichever
		// user is current; a null patient leaves the previous avatar and name untouched.
		patientEntity = application.getLoginUser();
		if (patientEntity != null) {
			DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
			// per_head fills all three drawable arguments of getCommon, so whichever one the
			// loader uses shows the default head picture.
			DisplayTypeUtils.displayImage(
					patientEntity.getPhotoURL(),
					change_icon,
					displayTypeUtils.getCommon(R.drawable.per_head,
							R.drawable.per_head, R.drawable.per_head));
			// The name falls back in order: patient name, then nickname, then the account's phone
			// number. TextUtils.isEmpty treats null and "" alike, so a patient name of "" and a
			// nickname of "Lan" shows "Lan".
			if (!TextUtils.isEmpty(patientEntity.getPatientName())) {
				tv_relName
						.setText(patientEntity.getPatientName());
			} else if (!TextUtils.isEmpty(patientEntity.getNickName())) {
				tv_relName.setText(patientEntity.getNickName());
			} else {
				// Reached when both names are null or empty, which requires getUserEntity() to be
				// non-null for such a patient.
				tv_relName.setText(patientEntity.getUserEntity().getPhoneNum());
			}
		}
	}

	/**
	 * Fragment中View用
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null root, the layout root's own layout parameters are not resolved against the
		// container.
		mView = inflater.inflate(R.layout.f_personal_center, null);
		userInfo_ll = mView.findViewById(R.id.userInfo_ll);
		userInfo_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UserInfoActivity.class);
				// The action type is passed as the String "0", not as an int, so the receiver must
				// read it as a String.
				intent.putExtra("actionType", "0");
				startActivity(intent);
			}
		});
		change_icon = (CircleImageView) mView.findViewById(R.id.change_icon);
		tv_relName = (TextView) mView.findViewById(R.id.tv_relName);
		mInScrollListView = (InScrollListView) mView
				.findViewById(R.id.personal_lv);
		mPerAdapter = new PersonalCenterAdapter(mContext);
		mInScrollListView.setAdapter(mPerAdapter);
		mInScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are fixed indices into the option list, so reordering the adapter's
				// rows means changing these cases too. A position outside 0–5 does nothing.
				switch (position) {
				case 0:
					startActivity(new Intent(mContext, MyRegisteredActivity.class));
					break;
				case 1:
					startActivity(new Intent(mContext, MyServiceActivity.class));
					break;
				case 2:
					startActivity(new Intent(mContext, AccountDetailsActivity.class));
					break;
				case 3:
					startActivity(new Intent(mContext, PatientIDCardActivity.class));
					break;
				case 4:
				    startActivity(new Intent(mContext, AboutHKActivity.class));
					break;
				case 5:
					startActivity(new Intent(mContext, SettingActivity.class));
					break;

				}
			}
		});
		return mView;
	}
	/**
	 * Creates the version-check request and its listener; checkLastVersion calls this only while
	 * no request exists.
	 */
	private void initCheckVersionRequest() {
		checkVersionRequest = new BaseRequest<>(CheckVersionResponse.class,
				URLs.getCheckVersion());
		checkVersionRequest
				.setOnResponse(new GsonResponseListener<CheckVersionResponse>() {
					@Override
					public void onResponseSuccess(CheckVersionResponse response) {
						// Any state other than success is ignored without a message; only request
						// errors reach onResponseError and show a toast.
						if (RequsetStatus.success.equals(response.getState())) {
							PackageInfo mPackageInfo;
							try {
								mPackageInfo = getActivity().getPackageManager()
										.getPackageInfo(
												getActivity().getPackageName(),0);
								// The server's lastVersion is parsed as an integer build number
								// and compared with the installed versionCode. "12" against
								// versionCode 10 offers the update dialog, while "10" against 10
								// toasts the current versionName. A non-numeric value or null data
								// throws, and the catch below only prints the trace.
								if(Integer.parseInt(response.getData().getLastVersion())>mPackageInfo.versionCode){
									final NormalDialog dialog = new NormalDialog(getActivity());
									dialog.setTextViewContent("检查到最新版本，是否更新?") ;
									// The first choice gets no listener. The second only toasts
									// and dismisses; this code starts no download.
									dialog.setChoiceTwoListener(null, new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											ToastUtils.show(mContext, "已开始下载");
											dialog.dismiss();
											
										}
									}) ;
									dialog.show() ;
								}else{
									ToastUtils.show(mContext, "当前已是最新版本 "+mPackageInfo.versionName);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}  
							
						}
					}

					@Override
					public void onResponseError(String errorMessage) {
						// Request failures surface the error text directly as a toast.
						ToastUtils.show(mContext, errorMessage);

					}

					@Override
					public void onResponseLocal(CheckVersionResponse response) {

					}
				});
	}
	private void checkLastVersion(){

		// The first call builds the request; later calls cancel the previous one and post again on
		// the same object.
		if (checkVersionRequest == null) {
			initCheckVersionRequest();
		} else {
			checkVersionRequest.cancel();
		}

		Map<String, String> param = new HashMap<String, String>();
		// A fixed form parameter sent with every check.
		param.put("deviceType", "1");
		checkVersionRequest.post(param);
		
		
	}
	/** 获取当前Android版本号 */  
	public static int getSDKVersionNumber() {  
	    // Build.VERSION.SDK holds the API level as a String, so "19" gives 19. A value that does
	    // not parse as a number yields 0.
	    int sdkVersion;  
	    try {  
	        sdkVersion = Integer.valueOf(Build.VERSION.SDK);  
	    } catch (NumberFormatException e) {  
	        sdkVersion = 0;  
	    }  
	    return sdkVersion ;
	}  

}
