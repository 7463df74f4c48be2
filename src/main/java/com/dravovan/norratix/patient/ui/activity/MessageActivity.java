/*
 * Lists the logged-in patient's notices, marks a notice read when it is tapped, and deletes one
 * after a long press and a confirmation. Three presenters carry the requests. Each request sends
 * the patient id under receiveId, and the read and delete requests add noticeId. Results come back
 * through the INoticeListView callbacks. The noticeListEntity field links the steps: a tap or long
 * press stores the chosen notice, and setNoticeRead or setNoticeDelete later changes whichever
 * notice is stored when the response arrives. MultiStateView shows loading, empty or content
 * depending on whether messgeEntityList holds items after a load or an error.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.NoticeListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.response.NoticeListResponse;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.presenter.NoticeDeletePresenter;
import com.dravovan.norratix.patient.presenter.NoticeListPresenter;
import com.dravovan.norratix.patient.presenter.NoticeReadPresenter;
import com.dravovan.norratix.patient.presenter.impl.NoticeDeletePresenterImpl;
import com.dravovan.norratix.patient.presenter.impl.NoticePresenterImpl;
import com.dravovan.norratix.patient.presenter.impl.NoticeReadPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.MessageAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.DialogUtils;
import com.dravovan.norratix.patient.util.NormalDialog;
import com.dravovan.norratix.patient.view.INoticeListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageActivity extends V_BaseActivity implements INoticeListView {

    private MultiStateView multiStateView;
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    /**
     * Backing list shared with MessageAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<NoticeListEntity> messgeEntityList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private NoticeListPresenter noticeListPresenter;
    private NoticeReadPresenter noticeReadPresenter;
    private NoticeDeletePresenter noticeDeletePresenter;
    /**
     * Last notice tapped or long-pressed. Read and delete responses apply to whatever entry is
     * stored here when they arrive.
     */
    private NoticeListEntity noticeListEntity;
    private NormalDialog dialog;
    private AppApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        application = AppApplication.getInstance();
        setTitleName("消息中心");
        multiStateView = getView(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无消息");
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                getNoticeList();
            }
        });
        // Stays in loading until setNoticeList or showError chooses empty or content.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        pullToRefreshListView = getView(R.id.pullToRefreshlistView);
        messageAdapter = new MessageAdapter(mCtx, messgeEntityList);
        pullToRefreshListView.setAdapter(messageAdapter);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> swipeMenuListViewPullToRefreshBase) {
                getNoticeList();
            }

            // Pull-up does nothing; only pull-down reloads the list.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> swipeMenuListViewPullToRefreshBase) {

            }
        });
        listView = pullToRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are shifted by one before indexing the list, so a tap at position 1
                // reads element 0.
                noticeListEntity = messgeEntityList.get(i - 1);
                // Only unread notices send a request; tapping a notice already marked read does
                // nothing.
                if (!noticeListEntity.isRead()) {
                    /**
                     * 消息一经查看，就读
                     */
                    setNoticeIsRead(noticeListEntity.getId());
                }
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                noticeListEntity = messgeEntityList.get(position - 1);
                // The dialog is kept in a field so that OnDeleteNoticeListener can dismiss it.
                // Nothing leaves the list until the delete response reports success.
                dialog = DialogUtils.showNormalDialog(mCtx, "删除此条消息？", new OnDeleteNoticeListener());
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });

        // The presenters are created after the views because their callbacks touch the list and
        // the state view. getNoticeList needs noticeListPresenter, so it is called last.
        noticeListPresenter = new NoticePresenterImpl(this);
        noticeReadPresenter = new NoticeReadPresenterImpl(this);
        noticeDeletePresenter = new NoticeDeletePresenterImpl(this);
        getNoticeList();
    }


    private void getNoticeList() {
        Map<String, String> params = new HashMap<>();
        // The patient id is the only parameter sent for the list request.
        params.put("receiveId", application.getLoginUser().getPatientId());
        noticeListPresenter.list(params);
    }

    private void setNoticeIsRead(String noticeId) {
        Map<String, String> params = new HashMap<>();
        params.put("receiveId", application.getLoginUser().getPatientId());
        params.put("noticeId", noticeId);
        noticeReadPresenter.noticeRead(params);
    }

    private void setNoticeDelete(String noticeId) {
        Map<String, String> params = new HashMap<>();
        params.put("receiveId", application.getLoginUser().getPatientId());
        params.put("noticeId", noticeId);
        noticeDeletePresenter.delete(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // loadingDialog comes from the base activity; showLoading above leaves it untouched.
        loadingDialog.dismiss();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(mCtx, msg);
        // After a failed reload, existing rows stay visible; the empty view appears only if
        // nothing was loaded before.
        if (messgeEntityList.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        // Ends the pull-to-refresh animation after 500 ms rather than at once; setNoticeList uses
        // the same delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void setNoticeList(NoticeListResponse noticeListResponse) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
            }
        }, 500);
        // Replaces the contents rather than appending. If the response, its data or its dataList
        // is null, the list stays empty and the empty view is shown.
        messgeEntityList.clear();
        if (noticeListResponse != null && noticeListResponse.getData() != null && noticeListResponse.getData().getDataList() != null)
            messgeEntityList.addAll(noticeListResponse.getData().getDataList());
        // Sorted with NoticeListEntity.SortComparator before display; that comparator defines the
        // order.
        Collections.sort(messgeEntityList, new NoticeListEntity.SortComparator());
        if (messgeEntityList.size() == 0) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNoticeRead(ResponseEntity responseEntity) {
        // State "0" means success: the tapped notice shows as read. Any other state leaves the
        // view untouched.
        if (RequsetStatus.success.equals(responseEntity.getState())) {
            noticeListEntity.setRead(true);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNoticeDelete(ResponseEntity responseEntity) {
        if (RequsetStatus.success.equals(responseEntity.getState())) {
            // Removes the object from the local list instead of reloading from the server.
            messgeEntityList.remove(noticeListEntity);
            messageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setNoticeSave(ResponseEntity responseEntity) {

    }

    private class OnDeleteNoticeListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Sends the delete for the long-pressed notice and closes the dialog at once, without
            // waiting for the response.
            setNoticeDelete(noticeListEntity.getId());
            dialog.dismiss();
        }
    }


}
