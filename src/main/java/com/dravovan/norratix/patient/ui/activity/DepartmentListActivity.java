/*
 * Lists a hospital's departments in a pull-to-refresh list filled page by page, 20 rows a page,
 * and on a row tap can open a follow-on screen with that department's id and name. onCreate wires
 * the views and listeners and asks for page 1; sendRequest builds the request proxy through
 * initRequest on first use and reuses it after that. Network and cached responses both end in
 * success, which, 200 ms later, replaces the rows for page 1, appends them for later pages, and
 * turns pull-up on only while pages remain. currentPage is shared by the pull listeners, the retry
 * button and the callbacks.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DepartmentListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DepartmentListResponse;
import com.dravovan.norratix.patient.http.RequestProxy;
import com.dravovan.norratix.patient.http.SimpleResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.registered.SchedulingActivity;
import com.dravovan.norratix.patient.ui.adapter.DepartmentListAdapter;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentListActivity extends V_BaseActivity {
    private MultiStateView multiStateView;
    private PullToRefreshListView pullToRefreshlistView;
    private DepartmentListAdapter adapter;
    /**
     * The adapter's backing list; it is only changed in place (clear, addAll), then
     * notifyDataSetChanged redraws the rows.
     */
    private List<DepartmentListEntity> departmentListEntityList;
    private String fromType;
    private RequestProxy<DepartmentListResponse> requestProxy;
    /**
     * 1-based number of the last page asked for: pull-down sets it to 1, pull-up adds 1, and a
     * failed later page takes 1 back off.
     */
    private int currentPage = 1;
    /**
     * Taken from the application in onCreate; when null, sendRequest sends nothing and only
     * settles the view state.
     */
    private HospitalEntity hospitalListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list);
        setTitleName("选择科室");
        // A missing extra falls back to "default", which opens SchedulingActivity on
        // tap. A value other than "default" or "allDoctor" makes taps do nothing.
        fromType = getIntent().getStringExtra("fromType");
        if (fromType == null) {
            fromType = "default";
        }

        hospitalListEntity = mApplication.getHospitalEntity();
        pullToRefreshlistView = (PullToRefreshListView) getView(R.id.pullToRefreshlistView);

        departmentListEntityList = new ArrayList<>();
        adapter = new DepartmentListAdapter(mCtx, departmentListEntityList);
        adapter.setIndex(-1);
        pullToRefreshlistView.setAdapter(adapter);
        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        TextView txtEmpty = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message);
        txtEmpty.setText("暂无科室");

        // Retry resends currentPage, page 1 here: this empty view shows only while nothing is loaded.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendRequest(currentPage);
            }
        });
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down restarts at page 1 and clears the cached file stored under the page-1
                // key before sending. The key joins the hospital id and the page with no
                // separator, e.g. id "12" and page 1 give DEPARTMENT_LIST_CACHE_121.
                currentPage = 1;
                requestProxy.setCacheKey("DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId() + currentPage);
                requestProxy.clearCacheFile();
                sendRequest(currentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up moves to the next page under its own cache key and, unlike pull-down,
                // keeps any cached file for it.
                currentPage++;
                requestProxy.setCacheKey("DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId() + currentPage);
                sendRequest(currentPage);
            }
        });

        adapter.setMyListener(new MyItemClickListener<DepartmentListEntity>() {
            //回调
            @Override
            public void onItemClick(DepartmentListEntity departmentListEntity, int position) {
                // Both branches send the tapped department's id and name under the same depId and
                // depName extras.
                if ("default".equals(fromType)) {
                    Intent intent = new Intent(mCtx, SchedulingActivity.class);
                    intent.putExtra("depId", departmentListEntity.getId());
                    intent.putExtra("depName", departmentListEntity.getName());
                    startActivity(intent);
                } else if ("allDoctor".equals(fromType)) {
                    Intent intent = new Intent(mCtx, AllDoctorListActivity.class);
                    intent.putExtra("depId", departmentListEntity.getId());
                    intent.putExtra("depName", departmentListEntity.getName());
                    startActivity(intent);
                }
            }
        });
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendRequest(currentPage);
    }

    /**
     * Sends one page request for the current hospital with a fixed page size of 20. With no
     * hospital it sends nothing; it ends the refresh animation and shows the empty or content view
     * according to whether rows are already loaded.
     */
    private void sendRequest(int page) {
        if (hospitalListEntity != null) {
            if (requestProxy == null) {
                initRequest();
            } else {
                // An existing proxy has cancel called on its previous request before the next one
                // is sent through the same proxy.
                requestProxy.cancel();
            }
            Map<String, String> params = new HashMap<>();
            params.put("hospitalId", hospitalListEntity.getId());
            params.put("pageSize", "20");
            // The page goes as decimal text, e.g. 3 becomes "3".
            params.put("page", page + "");
            requestProxy.sendRequestByProxy(params);
        } else {
            pullToRefreshlistView.onRefreshComplete();
            if (departmentListEntityList.size() == 0) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void initRequest() {
        // The first cache key uses currentPage at the moment the proxy is made, normally 1; the
        // pull listeners replace it with setCacheKey later.
        requestProxy = new RequestProxy<>(mCtx, DepartmentListResponse.class, URLs.getGetDepartmentList(), "DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId() + currentPage, "getDepartmentList");
        requestProxy.setDiffSeconds(RemindUtils.getDifferSeconds(2));
        requestProxy.setResponseListener(new SimpleResponseListener<DepartmentListResponse>(requestProxy) {
            @Override
            public void onResponseSuccess(DepartmentListResponse response) {
                // Each callback runs its super method first; a fresh result and a local one then
                // share success.
                super.onResponseSuccess(response);
                success(response);
            }

            @Override
            public void onResponseError(String errorMessage) {
                super.onResponseError(errorMessage);
                // Only the refresh end waits 200 ms, as in success; the toast, the page step-back
                // and the view state happen at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 200);
                ToastUtils.show(mCtx, errorMessage);
                // A failed pull-up steps the page back, so the next pull-up asks for it again.
                if (currentPage > 1) {
                    currentPage--;
                }
                // A failed page keeps the rows already loaded. The empty view appears
                // only when nothing has been loaded yet.
                if (departmentListEntityList.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseLocal(DepartmentListResponse response) {
                super.onResponseLocal(response);
                success(response);
            }

            // Runs after 200 ms through a Handler bound to the calling thread's looper, so the
            // list and view changes happen on that thread.
            private void success(final DepartmentListResponse response) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                        // A null or empty data list leaves the rows and the pull mode as they
                        // were; only the view state below is recomputed.
                        if (response.getData() != null && response.getData().getDataList().size() > 0) {
                            if (currentPage == 1) {
                                departmentListEntityList.clear();
                            }
                            departmentListEntityList.addAll(response.getData().getDataList());

                            // dataTotal is read as a page count; text that does not parse keeps 1,
                            // which turns pull-up off.
                            int totalPage = 1;

                            try {
                                totalPage = Integer.valueOf(response.getData().getDataTotal());
                            } catch (NumberFormatException e) {

                            }
                            // E.g. a dataTotal of 3 at page 2 gives BOTH, while at page 3 it gives
                            // PULL_FROM_START.
                            if (totalPage > 1 && totalPage > currentPage) {
                                pullToRefreshlistView.setMode(PullToRefreshBase.Mode.BOTH);
                            } else {
                                pullToRefreshlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }

                        if (departmentListEntityList.size() == 0) {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        } else {
                            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        });
    }
}
