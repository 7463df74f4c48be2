/*
 * Lists the departments of the hospital stored in `AppApplication` and reports the chosen
 * department to the host activity through `OnDataListener.changeDep`. `sendRequest` shows a
 * loading dialog, builds one `RequestProxy` on first use (its cache key includes the hospital id),
 * cancels any pending call after that, and sends `hospitalId`. Network and local results both go
 * through `success`, which replaces or appends rows depending on `currentPage` and reports the
 * first department. Tapping a different row reports that row and moves the adapter's selected
 * index. Without a hospital entity no request is made and the empty view is shown instead.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DepartmentListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DepartmentListResponse;
import com.dravovan.norratix.patient.http.RequestProxy;
import com.dravovan.norratix.patient.http.SimpleResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.adapter.DepartmentListAdapter;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室列表
 */
public class DepartmentListFragment extends Fragment {
    private View mView;
    private AppApplication mApplication;
    
    private DepartmentListAdapter adapter;
    
    private PullToRefreshListView pullToRefreshlistView;
    private HospitalEntity hospitalListEntity;
    private RequestProxy<DepartmentListResponse> requestProxy;
    private List<DepartmentListEntity> departmentListEntityList;
    private Context mCtx;
    /**
     * Built in `onCreateView`, shown by each `sendRequest` that has a hospital, and dismissed in
     * `success` and in `onResponseError`.
     */
    private LoadingDialog loadingDialog;
    
    private String fromType;
    private OnDataListener onDataListener;
    /**
     * Starts at 1. Pull-down resets it to 1 and pull-up adds 1; `success` clears the rows only
     * when it is 1, so later pages are appended.
     */
    private int currentPage = 1;
    
    public static interface OnDataListener {
        // 更换科室，返回科室id，name
        public void changeDep(String depId, String depName);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx = activity;
        // The cast throws `ClassCastException` unless the host activity implements
        // `OnDataListener`.
        onDataListener = (OnDataListener) activity;
    }
    
    protected <T extends View> T getView(int viewId) {
        return (T) mView.findViewById(viewId);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_registered, container, false);
        loadingDialog = new LoadingDialog(mCtx, R.style.dialog, false);
        loadingDialog.setProgressDialogJint("加载中...");
        fromType = ((Activity) mCtx).getIntent().getStringExtra("fromType");
        if (fromType == null) {
            fromType = "default";
        }
        mApplication = AppApplication.getInstance();
        // Read once per view creation; if it is null, `sendRequest` never builds a request.
        hospitalListEntity = mApplication.getHospitalEntity();
        
        pullToRefreshlistView = getView(R.id.pullToRefreshlistView);
        departmentListEntityList = new ArrayList<DepartmentListEntity>();
        adapter = new DepartmentListAdapter(mCtx, departmentListEntityList);
        pullToRefreshlistView.setAdapter(adapter);
        pullToRefreshlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                currentPage = 1;
                // Pull-down re-points the cache key at the current hospital and clears the cached
                // file through `requestProxy` before sending page 1 again.
                requestProxy.setCacheKey("DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId());
                requestProxy.clearCacheFile();
                sendRequest(currentPage);
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-up keeps the cache file and moves to the next page so that `success`
                // appends. Example: 10 rows on page 1 plus 5 returned on page 2 gives 15 rows.
                currentPage += 1;
                requestProxy.setCacheKey("DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId());
                sendRequest(currentPage);
            }
        });
        
        adapter.setMyListener(new MyItemClickListener<DepartmentListEntity>() {
            
            @Override
            public void onItemClick(DepartmentListEntity departmentListEntity, int position) {
                // Tapping the row that is already selected does nothing. Otherwise, for example
                // with index 0 and a tap at position 2, the host gets row 2's id and name and the
                // index becomes 2.
                if (adapter.getIndex() != position) {
                    onDataListener.changeDep(departmentListEntity.getId(), departmentListEntity.getName());
                    adapter.setIndex(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        
        sendRequest(currentPage);
        return mView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private void sendRequest(int page) {
        // Without a hospital there is nothing to ask for: the refresh is ended and the empty view
        // is installed.
        if (hospitalListEntity != null) {
            loadingDialog.show();
            // The proxy is created on the first call only; later calls cancel the pending one and
            // reuse it.
            if (requestProxy == null) {
                initRequest();
            } else {
                requestProxy.cancel();
            }
            Map<String, String> params = new HashMap<String, String>();
            params.put("hospitalId", hospitalListEntity.getId());
            requestProxy.sendRequestByProxy(params);
        } else {
            pullToRefreshlistView.onRefreshComplete();
            View empty_view = EmptyView.getInstance(getActivity().getLayoutInflater(), "暂无科室", R.mipmap.no_data);
            pullToRefreshlistView.setEmptyView(empty_view);
            adapter.notifyDataSetChanged();
        }
    }
    
    private void initRequest() {
        // The cache key is `DEPARTMENT_LIST_CACHE_` followed by the hospital id, so each
        // hospital's list is cached under its own key.
        requestProxy = new RequestProxy<DepartmentListResponse>(mCtx, DepartmentListResponse.class,
                URLs.getGetDepartmentList(), "DEPARTMENT_LIST_CACHE_" + hospitalListEntity.getId(), "getDepartmentList");
        requestProxy.setDiffSeconds(RemindUtils.getDifferSeconds(2));
        requestProxy.setResponseListener(new SimpleResponseListener<DepartmentListResponse>(requestProxy) {
            
            @Override
            public void onResponseSuccess(DepartmentListResponse response) {
                // The base listener's handling runs first, then the rows are updated in `success`.
                super.onResponseSuccess(response);
                success(response);
            }
            
            @Override
            public void onResponseError(String errorMessage) {
                super.onResponseError(errorMessage);
                loadingDialog.dismiss();
                ToastUtils.show(mCtx, errorMessage);
                // The empty view is installed only when nothing has loaded; any rows already shown
                // stay after an error.
                if (departmentListEntityList.size() == 0) {
                    View empty_view = EmptyView.getInstance(getActivity().getLayoutInflater(), "暂无科室",
                            R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                
                // The refresh end and the adapter refresh are posted 200 ms later on a `Handler`
                // bound to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
            }
            
            /**
             * 本地数据读取完成
             */
            @Override
            public void onResponseLocal(DepartmentListResponse response) {
                super.onResponseLocal(response);
                success(response);
            }
            
            // Shared by network and local results, so both fill the list and report the selected
            // department in the same way.
            private void success(DepartmentListResponse response) {
                loadingDialog.dismiss();
                // Page 1 replaces the rows; any later page is added to the end.
                if (currentPage == 1) {
                    departmentListEntityList.clear();
                }
                departmentListEntityList.addAll(response.getData().getDataList());
                adapter.notifyDataSetChanged();
                try {
                    // 总数
                    Integer total = Integer.valueOf(response.getData().getDataTotal());
                } catch (NumberFormatException e) {
                    
                }
                if (departmentListEntityList.size() == 0) {
                    View empty_view = EmptyView.getInstance(getActivity().getLayoutInflater(), "暂无科室",
                            R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                } else {
                    // Each load reports row 0 to the host, including loads that append a page, so
                    // the host's department follows the first row after every response. The
                    // adapter's selected index is not changed here.
                    if (onDataListener != null) {
                        onDataListener.changeDep(departmentListEntityList.get(0).getId(),
                                departmentListEntityList.get(0).getName());
                    }
                }
                
                // Same 200 ms delay as the error path before the refresh ends and the adapter
                // redraws.
                new Handler().postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                }, 200);
            }
        });
    }
}
