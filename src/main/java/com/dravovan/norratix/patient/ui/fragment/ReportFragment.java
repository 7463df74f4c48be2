/*
 * Lists the logged-in patient's reports and opens one of two detail screens, chosen by the tapped
 * report's category code. A load starts from lazyLoad once the view is prepared and visible, from
 * pull-down, from the empty page's retry button, or from a PatientChangedEvent delivered through
 * EventBus. Every trigger goes through sendRequest, whose single BaseRequest listener refills
 * reportListEntityList and picks the MultiStateView page. The request is built on the first send,
 * and mHasLoadedOnce is reset whenever the view is recreated, so each new view loads once more.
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

import com.android.toolbox.util.Logger;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;
import com.dravovan.norratix.patient.http.Entity.response.ReportListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.ui.activity.LabResultsActivity;
import com.dravovan.norratix.patient.ui.activity.OuttheResultsActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.ReportAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import norraTix.PatientEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 报告
 * @Package com.dravovan.norratix.patient.ui.fragment
 */
public class ReportFragment extends BaseFragment {
	private SwipeMenuListView swipeMenuListView;
	private ReportAdapter adapter;

	private MultiStateView multiStateView;
	private PullToRefreshListView pullToRefreshlistView;
	private BaseRequest<ReportListResponse> request;
	private AppApplication application;
	private PatientEntity patientEntity;
	/**
	 * One list object for the fragment's whole life, given to the adapter at construction. Loads
	 * refill it in place with clear and addAll, then call notifyDataSetChanged.
	 */
	private List<ReportListEntity> reportListEntityList;
	private Context mCtx;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the context for the adapter, the detail intents and view setup.
		mCtx = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering makes onEventMainThread a subscriber until onDestroy unregisters it.
		EventBus.getDefault().register(this);
		reportListEntityList = new ArrayList<>();
		application = AppApplication.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logs every view creation at error level under the tag "ccccc".
		Logger.e("ccccc", "onCreateView");
		View view = inflater
				.inflate(R.layout.fragment_report, container, false);

		multiStateView = (MultiStateView) view
				.findViewById(R.id.multiStateView);
		((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
				.findViewById(R.id.empty_message)).setText("您还没有报告");
		((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)
				.findViewById(R.id.hint_text)).setText("手机查看检查检验报告");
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

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
					}
				});
		adapter = new ReportAdapter(mCtx, reportListEntityList);
		adapter.setMyListener(new MyItemClickListener<ReportListEntity>() {
			@Override
			public void onItemClick(ReportListEntity reportListEntity,
					int position) {
				// 检查报告（类别"2"）看检查详情，其余看检验详情
				Intent intent = new Intent(mCtx, "2".equals(reportListEntity.getCategory().getCode())
						? LabResultsActivity.class : OuttheResultsActivity.class);
				// The category is read with no null check, so every listed report needs one.
				// Either detail screen receives the whole entity under "ReportListEntity".
				intent.putExtra("ReportListEntity", reportListEntity);
				startActivity(intent);
			}
		});
		pullToRefreshlistView.setAdapter(adapter);
		// isPrepared is set only after every view field exists, because lazyLoad uses
		// multiStateView. Resetting mHasLoadedOnce here makes a recreated view load again even
		// after an earlier success.
		isPrepared = true;
		mHasLoadedOnce = false;
		lazyLoad();
		return view;
	}

	@Override
	protected void lazyLoad() {

		// Returns early until the views exist and the fragment is visible, and again once a load
		// has succeeded. A failed or non-success response leaves mHasLoadedOnce false, so the next
		// call retries.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}

		multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		sendRequest();
	}

	/**
	 * sendRequest calls this on the first send only; the URL comes from HttpUrls.REPORT_LIST
	 * rather than URLs.
	 */
	private void initRequest() {
		request = new BaseRequest<>(ReportListResponse.class,
				HttpUrls.REPORT_LIST.getUrlStr());
		request.setOnResponse(new GsonResponseListener<ReportListResponse>() {
			@Override
			public void onResponseSuccess(ReportListResponse response) {
				// The handler binds to the calling thread's looper. The list hears of new entries
				// at once; the refresh indicator and the view state follow after 500 ms.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						pullToRefreshlistView.onRefreshComplete();
					}
				}, 500);
				loadingDialog.dismiss();
				// On a non-success state the old entries stay, and the delayed check below decides
				// the page from their count.
				if (RequsetStatus.success.equals(response.getState())) {
					mHasLoadedOnce = true;
					reportListEntityList.clear();
					if (response.getData() != null
							&& response.getData().getDataList() != null)
						reportListEntityList.addAll(response.getData()
								.getDataList());
					if (reportListEntityList == null)
						reportListEntityList = new ArrayList<>();
					adapter.notifyDataSetChanged();
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 0 entries shows the empty page with its retry button; 5 entries shows
						// the list.
						if (reportListEntityList.size() == 0)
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
				// This path shows no toast. It dismisses the dialog and switches the page at once,
				// keeping any old entries on screen.
				loadingDialog.dismiss();
				if (reportListEntityList.size() == 0)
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
			public void onResponseLocal(ReportListResponse response) {

			}
		});
	}

	private void sendRequest() {
		// The first send builds the request; later sends cancel the previous one and reuse the
		// same object and listener.
		if (request == null) {
			initRequest();
		} else {
			request.cancel();
		}
		// Re-read on every send so a patient switch takes effect; it must be non-null because its
		// id is read directly. Unlike the prescription list, no hospital id is sent.
		patientEntity = application.getLoginUser();
		Map<String, String> params = new HashMap<>();
		params.put("patientId", patientEntity.getPatientId());
		// Only the first 20 reports are fetched, and pull-up does not fetch more.
		params.put("page", "1");
		params.put("pageSize", "20");
		request.post(params);
	}

	// 当切换就诊人的时候变更数据
	public void onEventMainThread(PatientChangedEvent event) {
		// Reloads regardless of mHasLoadedOnce. The previous patient's entries go first, so a
		// failed reload shows none of them.
		reportListEntityList.clear();
		// The adapter is notified right after clearing, so the previous patient's reports vanish
		// while the reload runs.
		adapter.notifyDataSetChanged();
		sendRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in onCreate, so no events arrive once the fragment is
		// destroyed.
		EventBus.getDefault().unregister(this);
	}

}
