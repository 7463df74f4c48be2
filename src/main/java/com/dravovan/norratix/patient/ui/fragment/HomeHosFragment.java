/*
 * Shows the hospital section of the home screen. A strip of four tabs sits over a ViewPager of
 * four child fragments (line-up, pay, report and recipe), with tiles for the hospital
 * introduction, map navigation and the department schedule. A banner shows when the patient has no
 * clinic card at the selected hospital. current_type holds the tapped tab index, and both taps and
 * swipes go through updateNavigation so the strip matches the page. sendGetRequest asks the server
 * for the card and toggles the banner. It runs on each view creation and on every
 * BindingClinicCardEvent, received from EventBus between onCreate and onDestroy.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.BindingClinicCardEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.response.ClinicCardResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.DepartmentListActivity;
import com.dravovan.norratix.patient.baidumap.BaiduMapViewActivity;
import com.dravovan.norratix.patient.ui.activity.ShowHTML5Activity;
import com.dravovan.norratix.patient.ui.activity.personal.PatientIDCardActivity;
import com.dravovan.norratix.patient.ui.adapter.MyPagerAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.fragment.seedoctor.LineUpFragment;
import com.dravovan.norratix.patient.ui.fragment.seedoctor.PayFragment;

import norraTix.PatientEntity;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页中的医院
 */
public class HomeHosFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * This is the activity's support FragmentManager, not a child manager, and the pager adapter
	 * adds the four tab fragments through it.
	 */
	public  FragmentManager fm;

	private List<Fragment> fragmentList;
	private MyPagerAdapter myPagerAdapter;
	private View mView;

	/**
	 * 等候、支付、报告、处方
	 */
	private LineUpFragment lineUpFragment;
	private PayFragment payFragment;
	private ReportFragment reportFragment;
	private RecipeFragment recipeFragment;

	/**
	 * Page index 0 to 3 of the last tapped tab; as a field it outlives the view, so a recreated
	 * view reopens that tab.
	 */
	private int current_type = 0 ;

	private TextView line_up,pay,report,recipe;
	private TextView share;
	private View topView;

	private final String TAB_CHECKED_COLOR = "#EAEAEA";
	private final String TAB_NORMAL_COLOR = "#F9F9FB";

	private FrameLayout hos_fl;
	private LinearLayout foot_view;//布局底部的那个增加Item的
	private ViewPager hos_fl_vp;

	private Context mContext;

	private HospitalEntity hospitalListEntity;
	private PatientEntity patientEntity;
	private BaseRequest<ClinicCardResponse> getVisitingCardRequest;
	
	private View navigation_baidu;//百度导航
	private View docScheduling;//当天排班
	private View hosIntro;//医院简介
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Registration lasts the whole fragment lifetime, not only the view's, which is why
		// onEventMainThread checks the banner view for null.
		EventBus.getDefault().register(this);
		// The cached hospital is read again from the application before each use, since the
		// selection can change while this fragment lives.
		hospitalListEntity = application.getHospitalEntity();
		patientEntity = application.getLoginUser();
		fragmentList = new ArrayList<>();
	}

	@Override
	protected void lazyLoad() {

	}
	public void sendGetRequest(){
		// The request is built on first use; after that, any call still in flight is cancelled so
		// that only the newest response toggles the banner.
		if (getVisitingCardRequest == null) {
			initPatientIDCardRequest();
		} else {
			getVisitingCardRequest.cancel();
		}
		hospitalListEntity = application.getHospitalEntity();

		Map<String, String> params = new HashMap<>();
		params.put("patientId", patientEntity.getPatientId());

		// With no hospital selected nothing is posted and the banner keeps its current state.
		if (hospitalListEntity != null) {
			params.put("hospitalId", hospitalListEntity.getId());

			getVisitingCardRequest.post(params);
		}
	}
	private void initPatientIDCardRequest() {

		getVisitingCardRequest = new BaseRequest<>(ClinicCardResponse.class, URLs.getGetVisitingCard());
		getVisitingCardRequest.setOnResponse(new GsonResponseListener<ClinicCardResponse>() {

			@Override
			public void onResponseSuccess(ClinicCardResponse response) {
				// The banner is shown only for a success state with data and a null card id, and
				// hidden when an id is present; null data, other states and errors leave it
				// unchanged.
				if (RequsetStatus.success.equals(response.getState())) {
					if (response.getData() != null) {
						if (response.getData().getVscardId() == null) {
							top_nullView.setVisibility(View.VISIBLE);
						}else{
							top_nullView.setVisibility(View.GONE);
						}
					}					
				}
			}

			@Override
			public void onResponseError(String errorMessage) {
			}

			@Override
			public void onResponseLocal(ClinicCardResponse response) {

			}
		});

	}

	private TranslateAnimation mShowAction, mHiddenAction;

	private void showTopItem() {
		// The view slides in from one of its own heights above its place to its place, over 300
		// ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(300);
		bindingCard_item.setAnimation(mShowAction);
	}

	private void hiddenTopItem() {
		// The reverse slide, from its place to one height above; the visibility is set to GONE in
		// the same call, right after the animation is attached.
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(300);
		bindingCard_item.setAnimation(mHiddenAction);
		bindingCard_item.setVisibility(View.GONE);
	}

	private View top_nullView;
	private View bindingCard_item;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.f_home_hos, null);
		top_nullView = mView.findViewById(R.id.top_nullView);
		bindingCard_item = mView.findViewById(R.id.bindingCard_item);
		bindingCard_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the card item opens PatientIDCardActivity.
				startActivity(new Intent(mContext, PatientIDCardActivity.class));
			}
		});

		hosIntro = mView.findViewById(R.id.hosIntro);
		hosIntro.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ShowHTML5Activity.class)
							.putExtra("titleName", "医院简介")
							.putExtra("URL", "http://203.0.113.10/norratix/staticresource/hospital_introduce/index.html")
				);
			}
		});
		navigation_baidu = mView.findViewById(R.id.navigation_baidu);
		navigation_baidu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hospitalListEntity = application.getHospitalEntity();
				if (hospitalListEntity != null) {

					Intent intent = new Intent(mContext, BaiduMapViewActivity.class);
					// A missing latitude or longitude becomes "0", which parses to 0.0; a
					// non-numeric string makes parseDouble throw NumberFormatException.
					intent.putExtra("lat",
							Double.parseDouble(hospitalListEntity.getLatiude() == null ? "0" : hospitalListEntity.getLatiude()));
					intent.putExtra("lon",
							Double.parseDouble(hospitalListEntity.getLongitude() == null ? "0" : hospitalListEntity.getLongitude()));
					intent.putExtra("HosName", hospitalListEntity.getName());
					startActivity(intent);
				} else {
					ToastUtils.show(mContext, "请选择医院");
				}

			}
		});
		docScheduling = mView.findViewById(R.id.docScheduling);
		docScheduling.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				hospitalListEntity = application.getHospitalEntity();
				if (hospitalListEntity != null) {
					// The department list opens only when a hospital is selected; otherwise the
					// user gets a toast.
					startActivity(new Intent(mContext,DepartmentListActivity.class));
				} else {
					ToastUtils.show(mContext, "请选择医院");
				}

			}
		});
		
		line_up = (TextView)mView.findViewById(R.id.line_up);
		pay = (TextView)mView.findViewById(R.id.pay);
		report = (TextView)mView.findViewById(R.id.report);
		recipe = (TextView)mView.findViewById(R.id.recipe);

		line_up.setOnClickListener(this);
		pay.setOnClickListener(this);
		report.setOnClickListener(this);
		recipe.setOnClickListener(this);

		fm = getActivity().getSupportFragmentManager();

		//使用ViewPager 来实现 fragment 的切换时使用
		hos_fl_vp = (ViewPager) mView.findViewById(R.id.hos_fl_vp);
		// Keeps one page on each side of the current one alive, so a neighbouring tab's fragment
		// is not rebuilt on every swipe.
		hos_fl_vp.setOffscreenPageLimit(1); // 设置离屏的页面个数

		lineUpFragment = new LineUpFragment();
		payFragment = new PayFragment();
		reportFragment = new ReportFragment();
		recipeFragment = new RecipeFragment();

		// The order here fixes the page indices 0 to 3 that onClick and updateNavigation use for
		// the four tabs. A recreated view starts the list again, so it keeps four pages.
		fragmentList.clear();
		fragmentList.add(lineUpFragment);
		fragmentList.add(payFragment);
		fragmentList.add(reportFragment);
		fragmentList.add(recipeFragment);

		myPagerAdapter = new MyPagerAdapter(fm,fragmentList);
		hos_fl_vp.setAdapter(myPagerAdapter);

		// Reopens the page from the last tap, which is 0 on first creation.
		hos_fl_vp.setCurrentItem(current_type);

		hos_fl_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				// A swipe restyles the strip but leaves current_type as the last tap set it.
				updateNavigation(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Styles the strip for the starting page, since a fresh adapter and setCurrentItem are not
		// relied on to fire onPageSelected.
		updateNavigation(current_type);
		sendGetRequest();
		return mView;
	}

	@Override
	public void onClick(View v) {

		// Maps each tab view id to its page index; any other id keeps the current index.
		switch (v.getId()) {
			case R.id.line_up :
				current_type = 0;
				break;
			case R.id.pay :
				current_type = 1;
				break;
			case R.id.report :
				current_type = 2;
				break;
			case R.id.recipe :
				current_type = 3;
				break;
			default:
				break;
		}

		// The explicit updateNavigation call also covers tapping the tab already shown, where the
		// pager reports no page change.
		hos_fl_vp.setCurrentItem(current_type);
		updateNavigation(current_type);
	}

	/**
	 * Hides each of the four child fragments that exists, all within the transaction the caller
	 * supplies.
	 */
	private void hideFragments(FragmentTransaction transaction) {

		if (lineUpFragment != null) {
			transaction.hide(lineUpFragment);
		}

		if (payFragment != null) {
			transaction.hide(payFragment);
		}
		
		if (reportFragment != null) {
			transaction.hide(reportFragment);
		}

		if (recipeFragment != null) {
			transaction.hide(recipeFragment);
		}
	}

	/**
	 * Resets all four tabs to their normal look and then highlights one. recipe uses its own
	 * h_bar_center image pair, and an index outside 0 to 3 leaves every tab in the normal look.
	 */
	private void updateNavigation(int current_type){

		line_up.setBackgroundResource(R.mipmap.h_bar_blue_a);
		line_up.setTextColor(getResources().getColor(R.color.blue));
		pay.setBackgroundResource(R.mipmap.h_bar_blue_a);
		pay.setTextColor(getResources().getColor(R.color.blue));
		report.setBackgroundResource(R.mipmap.h_bar_blue_a);
		report.setTextColor(getResources().getColor(R.color.blue));
		recipe.setBackgroundResource(R.mipmap.h_bar_center_a);
		recipe.setTextColor(getResources().getColor(R.color.blue));

		switch (current_type){
			case 0:
				line_up.setBackgroundResource(R.mipmap.h_bar_blue_b);
				line_up.setTextColor(getResources().getColor(R.color.green));
				break;
			case 1:
				pay.setBackgroundResource(R.mipmap.h_bar_blue_b);
				pay.setTextColor(getResources().getColor(R.color.green));
				break;
			case 2:
				report.setBackgroundResource(R.mipmap.h_bar_blue_b);
				report.setTextColor(getResources().getColor(R.color.green));
				break;
			case 3:
				recipe.setBackgroundResource(R.mipmap.h_bar_center_b);
				recipe.setTextColor(getResources().getColor(R.color.green));
				break;
		}

	} ;

	/**
	 * The banner is hidden at once after a card is bound, and the card is then queried again so
	 * the server's answer decides the final state.
	 */
	public void onEventMainThread(BindingClinicCardEvent info) {
		if (top_nullView != null) {
			top_nullView.setVisibility(View.GONE);
		}
		sendGetRequest();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so that the bus stops delivering events to a
		// destroyed fragment.
		EventBus.getDefault().unregister(this);
	}

}
