/*
 * Lists the logged-in patient's prescriptions at the application's current hospital and opens
 * RecipeDatialActivity for a tapped entry. A load starts from lazyLoad once the view exists and
 * the fragment is visible, from pull-down, from the retry button on the empty page, or from a
 * PatientChangedEvent delivered through EventBus. Every trigger goes through sendRequest, which
 * reuses one BaseRequest whose listener refills prescriptionEntities and picks the MultiStateView
 * page. The fragment stays registered on the bus from onCreate until onDestroy. Only the first
 * page of up to 20 entries is requested.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PrescriptionEntity;
import com.dravovan.norratix.patient.http.Entity.response.PrescriptionResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.RecipeDatialActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.RecipeAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import norraTix.PatientEntity;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 处方
 * @Package com.dravovan.norratix.patient.ui.fragment
 */
public class RecipeFragment extends BaseFragment {

	private SwipeMenuListView swipeMenuListView;
	private RecipeAdapter recipeAdapter;
	/**
	 * One list object for the fragment's whole life, handed to the adapter at construction. Loads
	 * refill it in place with clear and addAll, followed by notifyDataSetChanged.
	 */
	private List<PrescriptionEntity> prescriptionEntities;
	private Context mCtx;
	private BaseRequest<PrescriptionResponse> baseRequest;
	private AppApplication application;
	private PatientEntity patientEntity;
	/**
	 * Read once in onCreate, so every request uses the hospital that was current when the fragment
	 * was created.
	 */
	private HospitalEntity hospitalEntity;
	private MultiStateView multiStateView;
	private PullToRefreshListView pullToRefreshlistView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for the adapter, the detail intent and the toasts.
		mCtx = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering makes onEventMainThread a subscriber; onDestroy removes it again.
		EventBus.getDefault().register(this);
		hospitalEntity = AppApplication.getInstance().getHospitalEntity();
		prescriptionEntities = new ArrayList<>();
		application = AppApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_recipe, container, false);

		multiStateView = (MultiStateView) view
				.findViewById(R.id.multiStateView);
		((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
				.findViewById(R.id.empty_message)).setText("您还没有处方");
		((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
				.findViewById(R.id.hint_text)).setText("手机查看医院就医门诊处方");
		multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
				.findViewById(R.id.empty_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retrying from the empty page shows the loading page before the request
						// goes out.
						multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
						sendRequest();
					}
				});

		pullToRefreshlistView = (PullToRefreshListView) view
				.findViewById(R.id.pullToRefreshlistView);
		pullToRefreshlistView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						sendRequest();
					}

					// There is no paging: pull-up does nothing, and sendRequest always asks for
					// page 1.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
					}
				});
		recipeAdapter = new RecipeAdapter(mCtx, prescriptionEntities);
		recipeAdapter.setMyListener(new MyItemClickListener<PrescriptionEntity>() {
			@Override
			public void onItemClick(PrescriptionEntity prescriptionEntity,
					int position) {
				// The tapped entity itself travels to the detail screen under the key
				// "PrescriptionEntity".
				startActivity(new Intent(mCtx, RecipeDatialActivity.class)
						.putExtra("PrescriptionEntity", prescriptionEntity));
			}
		});
		pullToRefreshlistView.setAdapter(recipeAdapter);

		// The request is built before lazyLoad runs, so the first sendRequest finds it ready.
		// isPrepared is set only after every view field is assigned, because lazyLoad uses
		// multiStateView.
		initRequset();
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {
		// Loads until one load succeeds. mHasLoadedOnce is set only when the server reports
		// success, so after an error or a non-success state, a later call to lazyLoad tries again.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		sendRequest();
	}

	private void initRequset() {
		baseRequest = new BaseRequest<>(PrescriptionResponse.class,
				URLs.getPrescriptionList());
		baseRequest
				.setOnResponse(new GsonResponseListener<PrescriptionResponse>() {

					@Override
					public void onResponseSuccess(
							PrescriptionResponse response) {
						// loadingDialog comes from the base class and is dismissed on both
						// outcomes.
						loadingDialog.dismiss();
						// new Handler() binds to the calling thread's looper. The list hears of new
						// entries at once; ending the refresh and the view state wait 500 ms.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								pullToRefreshlistView.onRefreshComplete();
							}
						}, 500);
						// On a non-success state the list keeps its old entries, and the delayed
						// check below shows them as content. For example, 3 earlier prescriptions
						// stay visible.
						if (RequsetStatus.success.equals(response.getState())) {
							mHasLoadedOnce = true;
							prescriptionEntities.clear();
							if (response.getData() != null
									&& response.getData().getDataList() != null)
								prescriptionEntities.addAll(response.getData()
										.getDataList());
							if (prescriptionEntities == null)
								prescriptionEntities = new ArrayList<>();
							recipeAdapter.notifyDataSetChanged();
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The page is chosen from the list size after any refill. 0
								// entries shows the empty page with its retry button; 1 or more
								// shows the list.
								if (prescriptionEntities.size() == 0)
									multiStateView
											.setViewState(MultiStateView.VIEW_STATE_EMPTY);
								else
									multiStateView
											.setViewState(MultiStateView.VIEW_STATE_CONTENT);
							}
						}, 500);
					}

					@Override
					public void onResponseError(String errorMessage) {
						// Unlike on success, the page switches at once here; only ending the
						// pull-down animation waits 500 ms.
						ToastUtils.show(mCtx, errorMessage);
						loadingDialog.dismiss();
						if (prescriptionEntities.size() == 0)
							multiStateView
									.setViewState(MultiStateView.VIEW_STATE_EMPTY);
						else
							multiStateView
									.setViewState(MultiStateView.VIEW_STATE_CONTENT);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								pullToRefreshlistView.onRefreshComplete();
							}
						}, 500);
					}

					@Override
					public void onResponseLocal(PrescriptionResponse response) {

					}
				});
	}

	/**
	 * Every trigger calls this. It builds the request on first use, otherwise cancels the previous
	 * one, then posts again on the same object and listener.
	 */
	private void sendRequest() {
		if (baseRequest == null) {
			initRequset();
		} else {
			baseRequest.cancel();
		}
		// Re-read on every send so a patient switch takes effect. getLoginUser() and
		// hospitalEntity must be non-null because their ids are read directly.
		patientEntity = application.getLoginUser();
		Map<String, String> params = new HashMap<>();
		params.put("patientId", patientEntity.getPatientId());
		params.put("hospitalId", hospitalEntity.getId());
		// Always page 1 with size 20, so a patient with 25 prescriptions sees only the server's
		// first 20.
		params.put("page", "1");
		params.put("pageSize", "20");
		baseRequest.post(params);
	}

	// 当切换就诊人的时候变更数据
	public void onEventMainThread(PatientChangedEvent event) {
		// Reloads even after a successful load, because mHasLoadedOnce is not checked here. The
		// previous patient's entries go first, so a failed reload shows none of them.
		prescriptionEntities.clear();
		// The adapter is notified right after clearing, so the old patient's rows disappear while
		// the new request runs.
		recipeAdapter.notifyDataSetChanged();
		sendRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so the bus stops delivering events once the
		// fragment is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
