/*
 * Doctor page with a header and a three-tab pager: chat, scheduling and medical record. onCreate
 * reads an optional start tab and the doctor entity from the intent. findView then builds the
 * header, the fragments and the pager. Next, the header is filled from the entity and a detail
 * request is sent to refresh it. Tab clicks and pager swipes both go through setBg to style the
 * tabs and set the title. Back presses go first to the fragment registered through
 * setSelectedFragment.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorDetailResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.adapter.MyPagerAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BackHandledFragment;
import com.dravovan.norratix.patient.ui.fragment.base.BackHandledInterface;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.dravovan.norratix.patient.ui.fragment.mymedicalrecords.MedicalRecordFragment;
import com.dravovan.norratix.patient.ui.fragment.registered.DoctorSchedulingFragment;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 咨询医生.挂号.病历.
 *
 */
public class ConsultDoctorActivity extends V_BaseActivity implements View.OnClickListener,BackHandledInterface {
	/**
	 * The insertion order in findView fixes the tab indices: 0 chat, 1 scheduling, 2 medical
	 * record, as used by onClick and setBg.
	 */
	private List<Fragment> fragmentList;
	private DoctorListEntity doctorListEntity;
	private TextView tv_docName,tv_docProfessionalTitle,tv_intro,tv_begoodat;
	private CircleImageView img;
	private Context mContext;
	private View doctor_detail;
	/**
	 * 咨询
	 */
	private ChatFragment chatFragment;
	/**
	 * 挂号
	 */
	private DoctorSchedulingFragment registeredFragment;
	/**
	 * 病例
	 */
	private MedicalRecordFragment medicalRecordFragment;
	private ViewPager CD_vp;
	private TextView consulting, registered, record;
	private BackHandledFragment mBackHandedFragment;

	// viewPager当前的索引
	private int currentIndex = 0;
	private BaseRequest<DoctorDetailResponse> baseRequest;

	private MyPagerAdapter myPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_doctor);
		mContext = this;
		fragmentList = new ArrayList<>();
		Intent intent=getIntent();
		// This must be read before findView, which uses it for the pager's first page and the
		// initial tab style.
		currentIndex=intent.getIntExtra("currentIndex",0);
		// This must also be read before findView, which picks the avatar placeholder from this
		// entity's gender.
		doctorListEntity=(DoctorListEntity)intent.getSerializableExtra("DoctorListEntity");
		findView();
		// Without an entity, no request is sent and the header keeps the layout's own text.
		if(doctorListEntity!=null){
			tv_docName.setText(doctorListEntity.getName());
			tv_docProfessionalTitle.setText(doctorListEntity.getProfessionalTitle());
			tv_intro.setText(doctorListEntity.getDepartmentName());
			tv_begoodat.setText(doctorListEntity.getAdept());
			// sendRequest reads doctorListEntity.getId(), so it is only called once the entity is
			// known to be non-null.
			sendRequest();
		}

	}

	private void initBaseRequest() {
		baseRequest = new BaseRequest<DoctorDetailResponse>(
				DoctorDetailResponse.class, URLs.getGetDoctorDetail());
		baseRequest.setOnResponse(new GsonResponseListener<DoctorDetailResponse>() {
			@Override
			public void onResponseSuccess(DoctorDetailResponse response) {
				// On success the name view shows the name, two spaces and the title, for example
				// "Name  Title". The entity is replaced so the detail screen opened from the
				// header gets the fresh data. The avatar is not redrawn.
				if (RequsetStatus.success.equals(response.getState())) {
					String professStr=response.getData().getProfessionalTitle();
					tv_docName.setText(response.getData().getName()+"  "+professStr);
 					tv_docProfessionalTitle.setText(professStr);
					tv_intro.setText(response.getData().getDepartmentName());
					tv_begoodat.setText(response.getData().getAdept());
					doctorListEntity=response.getData();
				}
			}

			// Errors and local responses are ignored, so the header keeps the values from the
			// intent.
			@Override
			public void onResponseError(String errorMessage) {

			}

			@Override
			public void onResponseLocal(DoctorDetailResponse response) {

			}
		});
	}

	/**
	 * The first call builds the request object; later calls cancel any pending post on the same
	 * object and post again.
	 */
	private void sendRequest() {
		if (baseRequest != null) {
			baseRequest.cancel();
		} else {
			initBaseRequest();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("doctorId",doctorListEntity.getId());
		baseRequest.post(params);
	}
	private void findView() {
		doctor_detail=getView(R.id.doctor_detail);
		doctor_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, DoctorDetailActivity.class);
				intent.putExtra("DoctorListEntity",doctorListEntity);
				startActivity(intent);
			}
		});
		img = (CircleImageView) getView(R.id.img);
		DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
		// Gender code "0" selects the female placeholder and any other code the male one. A
		// missing entity or gender falls back to the generic head image.
		if (doctorListEntity != null && doctorListEntity.getGender() != null) {
			int head;
			if ("0".equals(doctorListEntity.getGender().getCode())) {
				head = R.mipmap.doctor_head_female;
			} else {
				head = R.mipmap.doctor_head_male;
			}
			DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(),
					img, displayTypeUtils.getCommon(head, head, head));
		} else {
			DisplayTypeUtils.displayImage(doctorListEntity != null ? doctorListEntity.getImgUrl() : null,
					img, displayTypeUtils.getCommon(R.mipmap.per_head,
							R.mipmap.per_head, R.mipmap.per_head));
		}
		tv_docName=(TextView) getView(R.id.tv_docName);
		// Tapping the name makes the department line visible; tv_intro is assigned below, before
		// any click can arrive.
		tv_docName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_intro.setVisibility(View.VISIBLE);
			}
		});
		tv_docProfessionalTitle=(TextView) getView(R.id.tv_docProfessionalTitle);
		tv_intro=(TextView) getView(R.id.tv_intro);
		tv_begoodat=(TextView) getView(R.id.tv_begoodat);
		CD_vp=(ViewPager)findViewById(R.id.CD_vp);

		chatFragment=new ChatFragment();

		registeredFragment=new DoctorSchedulingFragment();
		medicalRecordFragment=new MedicalRecordFragment();
		fragmentList.add(chatFragment);
		fragmentList.add(registeredFragment);
		fragmentList.add(medicalRecordFragment);
		myPagerAdapter=new MyPagerAdapter(getSupportFragmentManager(),fragmentList);
		CD_vp.setAdapter(myPagerAdapter);
		CD_vp.setCurrentItem(currentIndex);

		// Swiping restyles the tabs but does not update currentIndex; only tab clicks change that
		// field.
		CD_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				setBg(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		consulting = (TextView) findViewById(R.id.consulting);
		registered = (TextView) findViewById(R.id.registered);
		record = (TextView) findViewById(R.id.record);
		consulting.setOnClickListener(this);
		registered.setOnClickListener(this);
		record.setOnClickListener(this);
		setBg(currentIndex);
	}

	@Override
	public void onClick(View v) {
		// A click from any other view leaves currentIndex unchanged, so the pager and tab style
		// are simply reapplied.
		switch(v.getId()){
			case R.id.consulting:
				currentIndex=0;
				break;
			case R.id.registered:
				currentIndex=1;
				break;
			case R.id.record:
				currentIndex=2;
				break;
			default:
				break;
		}
		CD_vp.setCurrentItem(currentIndex);
		setBg(currentIndex);
	}

	@Override

	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}

	@Override
	public void onBackPressed() {
		// The registered fragment may consume the back press. If it does not, a back stack entry
		// is popped if there is one; otherwise the activity finishes.
		if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}

		}
	}

	/**
	 * First resets all three tabs to the unselected look, then highlights the one at index. An
	 * index outside 0 to 2 leaves every tab unselected and the title unchanged.
	 */
	private void setBg(int index) {
		consulting.setBackgroundResource(R.mipmap.h_bar_blue_a);
		consulting.setTextColor(getResources().getColor(R.color.blue));
		registered.setBackgroundResource(R.mipmap.h_bar_blue_a);
		registered.setTextColor(getResources().getColor(R.color.blue));
		record.setBackgroundResource(R.mipmap.h_bar_center_a);
		record.setTextColor(getResources().getColor(R.color.blue));
		switch (index) {
			case 0:
				setTitleName("咨询");
				consulting.setBackgroundResource(R.mipmap.h_bar_blue_b);
				consulting.setTextColor(getResources().getColor(R.color.green));
				break;
			case 1:
				setTitleName("挂号");
				registered.setBackgroundResource(R.mipmap.h_bar_blue_b);
				registered.setTextColor(getResources().getColor(R.color.green));
				break;
			case 2:
				setTitleName("病历");
				record.setBackgroundResource(R.mipmap.h_bar_center_b);
				record.setTextColor(getResources().getColor(R.color.green));
				break;
		}
	}
}
