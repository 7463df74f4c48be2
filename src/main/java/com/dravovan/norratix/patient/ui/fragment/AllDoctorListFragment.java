/*
 * Shows the doctors of one department at the hospital that `application` holds, in a
 * pull-to-refresh list, and opens a scheduling or detail screen when a row is tapped.
 * `sendRequest` builds one `BaseRequest` through `initRequest` on its first call and reuses it
 * after that, cancelling any pending call before it posts `hospitalId` and `departmentId`. The
 * listener callbacks refill `doctorListEntities` in place, and the adapter reads that same list.
 * In `"default"` mode they put a made-up general-clinic row first, marked by `imgUrl` `"default"`.
 * The host activity must implement `OnDataListener`, because every callback calls `DialogDismiss`
 * on it. `depChange` reloads the list after `setDepId`.
 */
package com.dravovan.norratix.patient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.registered.NormalSchedulingActivity;
import com.dravovan.norratix.patient.ui.activity.registered.SpecialistSchedulingDetailActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.RegisteredSpecialistAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看所有可预约医生
 */
public class AllDoctorListFragment extends BaseFragment {
    private View mView;
    /**
     * Set from outside through `setDepName`; it is only forwarded to `NormalSchedulingActivity`
     * when the general-clinic row is tapped.
     */
    private String depName;
    
    /**
     * Sent as `departmentId` on every request and used as the id of the made-up general-clinic
     * row, so it must be set before the view is created or `depChange` is called.
     */
    private String depId;
    
    /**
     * Created once in `onCreateView` and shared with the adapter; the callbacks only clear and
     * refill it, so the adapter keeps seeing the same list.
     */
    private List<DoctorListEntity> doctorListEntities;
    private String fromType;
    private PullToRefreshListView pullToRefreshlistView;
    private RegisteredSpecialistAdapter adapter;
    
    private BaseRequest<DoctorListResponse> requestProxy;
    
    /**
     * Taken from the host activity in `onAttach`; each response callback calls it with no null
     * check.
     */
    private OnDataListener onDataListener;
    
    public static interface OnDataListener {
        public void DialogDismiss();
    }
    
    public String getDepName() {
        return depName;
    }
    
    public void setDepName(String depName) {
        this.depName = depName;
    }
    
    public String getDepId() {
        return depId;
    }
    
    public void setDepId(String depId) {
        this.depId = depId;
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws `ClassCastException` unless the host activity implements
        // `OnDataListener`.
        onDataListener = (OnDataListener) activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_all_doctor_list, container, false);
        
        // The mode comes from the host activity's intent and falls back to `"default"`. Only
        // `"default"` and `"allDoctor"` lead anywhere on tap; any other value makes row taps do
        // nothing.
        fromType = mActivity.getIntent().getStringExtra("fromType");
        if (fromType == null) {
            fromType = "default";
        }
        doctorListEntities = new ArrayList<DoctorListEntity>();
        pullToRefreshlistView = getView(R.id.pullToRefreshlistView);
        pullToRefreshlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        
        adapter = new RegisteredSpecialistAdapter(mActivity, doctorListEntities);
        
        adapter.setMyItemClickListener(new MyItemClickListener<DoctorListEntity>() {
            
            @Override
            public void onItemClick(DoctorListEntity doctorListEntity, int position) {
                if ("default".equals(fromType)) {
                    // Only the made-up row built in `initRequest` has `imgUrl` `"default"`. Its id
                    // is just `depId`, so the department name and id are passed instead of the
                    // entity.
                    if ("default".equals(doctorListEntity.getImgUrl())) {
                        // 普通问诊门诊，id不是真实id
                        Intent intent = new Intent(mActivity, NormalSchedulingActivity.class);
                        intent.putExtra("depName", depName);
                        intent.putExtra("depId", depId);
                        startActivity(intent);
                    } else {
                        // A real doctor row: the whole entity goes as an extra, together with the
                        // department id that scheduling needs.
                        Intent intent = new Intent(mActivity, SpecialistSchedulingDetailActivity.class);
                        intent.putExtra("DoctorListEntity", doctorListEntity);
                        intent.putExtra("depId", depId);
                        startActivity(intent);
                    }
                    
                } else if ("allDoctor".equals(fromType)) {
                    // In `"allDoctor"` mode every row, made-up or not, opens the doctor detail
                    // screen. No made-up row is added in this mode, though.
                    Intent intent = new Intent(mActivity, DoctorDetailActivity.class);
                    intent.putExtra("DoctorListEntity", doctorListEntity);
                    startActivity(intent);
                }
            }
        });
        
        pullToRefreshlistView.setAdapter(adapter);
        
        // The list was created a few lines above, so this check always passes here and the empty
        // view is always installed; it shows whenever the list has no rows.
        if (doctorListEntities.size() == 0) {
            View empty_view = EmptyView.getInstance(mActivity.getLayoutInflater(), "暂无医生", R.mipmap.no_data);
            pullToRefreshlistView.setEmptyView(empty_view);
        }
        
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                sendRequest();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
            }
            
        });
        // The first load starts as soon as the view is built; `lazyLoad` does nothing.
        sendRequest();
        return mView;
    }
    
    /**
     * Meant to be called after `setDepId`, and only once `onCreateView` has run, because it uses
     * `adapter`. It clears the rows at once so the old department's doctors disappear while the
     * new request runs.
     */
    public void depChange() {
        doctorListEntities.clear();
        adapter.notifyDataSetChanged();
        sendRequest();
    }
    
    protected <T extends View> T getView(int viewId) {
        return (T) mView.findViewById(viewId);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    @Override
    protected void lazyLoad() {
        
    }
    
    /**
     * Builds the single request object and its callbacks; `sendRequest` calls it only while
     * `requestProxy` is still null.
     */
    private void initRequest() {
        requestProxy = new BaseRequest<DoctorListResponse>(DoctorListResponse.class, URLs.getGetDoctorList());
        requestProxy.setOnResponse(new GsonResponseListener<DoctorListResponse>() {
            
            @Override
            public void onResponseSuccess(DoctorListResponse response) {
                // The host's dialog is dismissed first, whatever state comes back.
                onDataListener.DialogDismiss();
                // On a non-success state the current rows stay and only the refresh indicator is
                // stopped.
                if (RequsetStatus.success.equals(response.getState())) {
                    doctorListEntities.clear();
                    if ("default".equals(fromType)) {
                        // Example: with `depId` "12", row 0 becomes id "12", name 普通门诊, `imgUrl`
                        // `"default"`, and the server's doctors follow from index 1.
                        DoctorListEntity doctorListEntity = new DoctorListEntity();
                        doctorListEntity.setId(depId);
                        doctorListEntity.setName("普通门诊");
                        doctorListEntity.setImgUrl("default");
                        doctorListEntities.add(doctorListEntity);
                    }
                    doctorListEntities.addAll(response.getData().getDataList());
                    adapter.notifyDataSetChanged();
                }
                pullToRefreshlistView.onRefreshComplete();
            }
            
            @Override
            public void onResponseLocal(DoctorListResponse response) {
                onDataListener.DialogDismiss();
                if (RequsetStatus.success.equals(response.getState())) {
                    if (response.getData() != null) {
                        doctorListEntities.clear();
                        // The 普通门诊 row goes first here too, as in onResponseSuccess.
                        if ("default".equals(fromType)) {
                            DoctorListEntity doctorListEntity = new DoctorListEntity();
                            doctorListEntity.setId(depId);
                            doctorListEntity.setName("普通门诊");
                            doctorListEntity.setImgUrl("default");
                            doctorListEntities.add(doctorListEntity);
                        }
                        doctorListEntities.addAll(response.getData().getDataList());
                    }
                }
                adapter.notifyDataSetChanged();
                pullToRefreshlistView.onRefreshComplete();
            }
            
            @Override
            public void onResponseError(String errorMessage) {
                // The error is shown as a toast; rows already loaded are kept.
                onDataListener.DialogDismiss();
                ToastUtils.show(mActivity, errorMessage);
                adapter.notifyDataSetChanged();
                pullToRefreshlistView.onRefreshComplete();
            }
        });
    }
    
    /**
     * Reuses one request object: the first call creates it, and each later call cancels whatever
     * is pending before posting again. `initRequest` must run before `post`, which the if/else
     * guarantees.
     */
    private void sendRequest() {
        if (requestProxy != null) {
            requestProxy.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<String, String>();
        // Reads the hospital id from the application-wide hospital entity on every call, so a
        // hospital change shows up on the next reload.
        String hospId = application.getHospitalEntity().getId();
        params.put("hospitalId", hospId);
        params.put("departmentId", depId);
        requestProxy.post(params);
    }
    
}
