/*
 * Shows the doctors of one department in the current hospital as a pull-to-refresh list, and opens
 * a consultation screen when a row is tapped. onCreate reads the department id from the intent and
 * binds the adapter to a list that the response callbacks later refill in place. It then builds
 * the request once in initRequest and posts it through sendRequest. That order matters, because
 * sendRequest uses requestProxy. Every response path ends the refresh indicator, so a pull-down
 * never leaves it spinning.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.RegisteredSpecialistAdapter;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllDoctorListActivity extends V_BaseActivity{
    private PullToRefreshListView pullToRefreshlistView;


    private BaseRequest<DoctorListResponse> requestProxy;
    /**
     * Shared with the adapter by reference, so the callbacks only clear and refill it and never
     * reassign it.
     */
    private List<DoctorListEntity> doctorListEntities;
    private String depId;
    private RegisteredSpecialistAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_doctor_list);
        setTitleName("医生列表");

        depId=getIntent().getStringExtra("depId");
        doctorListEntities=new ArrayList<DoctorListEntity>();
        pullToRefreshlistView= (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        adapter=new RegisteredSpecialistAdapter(mCtx,doctorListEntities);
        adapter.setMyItemClickListener(new MyItemClickListener<DoctorListEntity>() {
            @Override
            public void onItemClick(DoctorListEntity entity, int position) {
                Intent intent=new Intent(mCtx, ConsultDoctorActivity.class);
                // The tapped entity is passed under "DoctorListEntity", which
                // ConsultDoctorActivity reads back as a Serializable to fill its header.
                intent.putExtra("DoctorListEntity",entity);
                intent.putExtra(ChatFragment.KEY_TO_CHAT_ID,entity.getEmchatName());
                intent.putExtra(ChatFragment.KEY_CHAT_TYPE, 1);
                startActivity(intent);
            }
        });
        pullToRefreshlistView.setAdapter(adapter);
        // The list was created a few lines above, so this check always holds here and the empty
        // view is always installed.
        if(doctorListEntities.size()==0){
            View empty_view= EmptyView.getInstance(mCtx.getLayoutInflater(),"暂无数据", R.mipmap.no_data);
            pullToRefreshlistView.setEmptyView(empty_view);
        }
        // Only pull-down reloads the list; pull-up does nothing.
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        initRequest();
        sendRequest();

    }
    private void initRequest(){
        requestProxy=new BaseRequest<DoctorListResponse>(DoctorListResponse.class, URLs.getGetDoctorList());
        requestProxy.setOnResponse(new GsonResponseListener<DoctorListResponse>() {
            @Override
            public void onResponseSuccess(DoctorListResponse response) {
                // The rows are replaced only when the state equals success; otherwise the old rows
                // stay and only the refresh indicator is stopped.
                if(RequsetStatus.success.equals(response.getState())){
                    doctorListEntities.clear();
                    doctorListEntities.addAll(response.getData().getDataList());
                    adapter.notifyDataSetChanged();
                }
                pullToRefreshlistView.onRefreshComplete();
            }

            @Override
            public void onResponseLocal(DoctorListResponse response) {
                // Unlike the success path, this one also requires non-null data and notifies the
                // adapter even when nothing was replaced.
                if(RequsetStatus.success.equals(response.getState()) &&response.getData()!=null){
                    doctorListEntities.clear();
                    doctorListEntities.addAll(response.getData().getDataList());
                }
                adapter.notifyDataSetChanged();
                pullToRefreshlistView.onRefreshComplete();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // On error the list keeps its previous rows and the message is shown as a toast.
                ToastUtils.show(mCtx,errorMessage);
                pullToRefreshlistView.onRefreshComplete();
            }
        });
    }
    private void sendRequest(){
        Map<String ,String> params=new HashMap<String, String>();
        // The hospital id comes from the application-wide hospital entity. depId is null if the
        // starting intent lacked the "depId" extra.
        String hospId=mApplication.getHospitalEntity().getId();
        params.put("hospitalId",hospId);
        params.put("departmentId",depId);
        // Only page 1 with 20 entries per page is requested; no other page number is sent anywhere
        // in this class.
        params.put("pageSize","20");
        params.put("page","1");
        requestProxy.post(params);
    }

}
