/*
 * Shows the logged-in user's wallet transaction records in a paged pull-to-refresh list, with a
 * multi-state view that switches between loading, empty and content. pageIndex is state shared
 * between the refresh listeners and the response callbacks. Pull-down resets it to 1, pull-up
 * raises it, and the callbacks read it to choose whether to replace or append rows, and lower it
 * again when a later page fails. Every request goes through one BaseRequest, built on first use;
 * any earlier call on it is cancelled before each new post.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.TransactionRecordEntity;
import com.dravovan.norratix.patient.http.Entity.response.TransactionRecordResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.TransactionRecordListAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import norraTix.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细
 */
public class AccountDetailsActivity extends V_BaseActivity {
    private int pageSize = 20;//请求后台条目数量
    /**
     * The page number starts at 1; the retry button, the pull listeners and both response
     * callbacks all read or change it.
     */
    private int pageIndex = 1;//当前第几页
    private PullToRefreshListView pullToRefreshlistView;
    private List<TransactionRecordEntity> transactionRecordEntities; //交易记录
    private TransactionRecordListAdapter transactionRecordListAdapter; // 交易记录的适配器
    private UserEntity userEntity;
    private MultiStateView multiStateView;//多状态视图
    private BaseRequest<TransactionRecordResponse> baseRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        setTitleName("账户明细");
        userEntity= AppApplication.getInstance().getUserEntity();
        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无记录");
        // The empty-state button shows the loading state and asks again for the current pageIndex,
        // not always page 1.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendRequest(pageIndex);
            }
        });

        pullToRefreshlistView= (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        transactionRecordEntities = new ArrayList<>();
        transactionRecordListAdapter = new TransactionRecordListAdapter(mCtx, transactionRecordEntities);
        pullToRefreshlistView.setAdapter(transactionRecordListAdapter);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // 请求第一页列表数据
                pageIndex = 1;
                sendRequest(pageIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                //请求加载更多
                pageIndex++;
                sendRequest(pageIndex);
            }
        });

        // The first load shows the loading state and requests page 1, because pageIndex starts at
        // 1.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendRequest(pageIndex);
    }


    /**
     * Called only from sendRequest when no request object exists yet, so the callbacks are
     * attached once and read the current field values each time a response arrives.
     */
    private void initRequest() {
        //查询钱包交易记录
        baseRequest = new BaseRequest<TransactionRecordResponse>(TransactionRecordResponse.class, URLs.getTransactionRecordList());
        baseRequest.setOnResponse(new GsonResponseListener<TransactionRecordResponse>(){

            @Override
            public void onResponseSuccess(TransactionRecordResponse response) {
                // The refresh spinner is stopped on every success callback, whatever the state
                // field says.
                pullToRefreshlistView.onRefreshComplete();
                //   数据请求成功状态为0的时候
                if (RequsetStatus.success.equals(response.getState())) {
                    // Page 1 replaces the rows so a pull-down does not duplicate them; later pages
                    // are appended.
                    if (pageIndex == 1) {
                        transactionRecordEntities.clear();
                    }
                    if (response.getData() != null) {
                        transactionRecordEntities.addAll(response.getData().getDataList());//获取的列表数据
                        // If dataTotal is not a number, total stays 1, which hides pull-up
                        // loading.
                        int total = 1;
                        // 总页数
                        try {
                            total = Integer.valueOf(response.getData().getDataTotal());
                        } catch (NumberFormatException e) {
                        }
                        //加载更多存在第二页的情况
                        if (total > 1 && total > pageIndex) {
                            pullToRefreshlistView.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            pullToRefreshlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                } else if (pageIndex > 1) {
                    // 加载更多失败时退回上一页
                    pageIndex--;
                }
                // The view state depends only on whether the list holds rows, so a failed refresh
                // that leaves earlier rows still shows content.
                if (transactionRecordEntities.size() == 0) {
                    //设置状态 和 提示
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    //设置显示状态
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                // The adapter is notified after the list has been cleared or appended, so the rows
                // on screen match transactionRecordEntities.
                transactionRecordListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // On error, the message is shown as a toast and the spinner stops; the row list
                // itself is left as it was.
                ToastUtils.show(mCtx, errorMessage);
                pullToRefreshlistView.onRefreshComplete();
                // 加载更多失败时退回上一页，再次上拉重新请求这一页
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (transactionRecordEntities.size() == 0) {
                    //设置状态 和 提示
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    //设置显示状态
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

            // A local response leaves the list, the page number and the view state unchanged.
            @Override
            public void onResponseLocal(TransactionRecordResponse response) {

            }
        });
    }

    /**
     * An existing request is cancelled before it is reused; on the first call there is nothing to
     * cancel, so initRequest builds the request instead.
     */
    private void sendRequest(int page) {
        if (baseRequest != null) {
            baseRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        //这里只需要账户id
        params.put("accountId", userEntity.getUserId());
        params.put("pageSize", "20");
        // The page number is sent as a decimal string; for example, page 2 becomes "2".
        params.put("page", page + "");
        baseRequest.post(params);
    }
}
