/*
 * Shows one doctor's header (name, title, department, specialty and avatar) above a
 * pull-to-refresh list of that doctor's schedule slots, loaded by a POST keyed on the doctor id.
 * onCreate reads the doctor entity and department id from the launching intent, then initView
 * binds the views, wires the adapter and refresh listener, builds the request and sends it once.
 * Each reply or error updates the shared slot list that the adapter draws from, ends the refresh
 * spinner half a second later and shows an empty view when no slots remain. Tapping a slot opens
 * the confirm screen; tapping the header opens the doctor detail screen.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.http.Entity.response.SchedulingResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.RegisteredConfirmActivity;
import com.dravovan.norratix.patient.ui.adapter.MyItemClickListener;
import com.dravovan.norratix.patient.ui.adapter.SpecialistSchedulingListAdapter;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专家详情排班页
 */
public class SpecialistSchedulingDetailActivity extends V_BaseActivity {

    private CircleImageView iv_doctor_head;
    private TextView tv_docName;
    private TextView tv_docProfessionalTitle;
    private TextView tv_docIntro;
    private TextView tv_begoodat;

    /**
     * Built once in initRequest and reused by every sendRequest call, so it must exist before the
     * first post.
     */
    private BaseRequest<SchedulingResponse> baseRequest;

    private View ll_title_top;

    /**
     * Null when the launching intent lacks the extra; the header is only filled when it is
     * present.
     */
    private DoctorListEntity doctorListEntity;
    private String depId;
    private PullToRefreshListView pullToRefreshlistView;

    /**
     * One list instance is shared with the adapter and changed in place through clear and addAll,
     * so the adapter sees new rows after notifyDataSetChanged.
     */
    private List<SchedulingEntity> schedulingEntityList;
    private SpecialistSchedulingListAdapter adapter;

    @Override
    public int getStatusTitleColor() {
        // Hands the base activity a transparent colour resource for the status bar area.
        return R.color.transparent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialist_scheduling_detail);
        Intent intent = getIntent();
        // The extra keys "DoctorListEntity" and "depId" must match the ones the launching screen
        // puts into the intent.
        doctorListEntity = (DoctorListEntity) intent.getSerializableExtra("DoctorListEntity");
        depId = intent.getStringExtra("depId");
        initView();
    }

    private void initView() {
        tv_docName = (TextView) getView(R.id.tv_docName);
        ll_title_top = getView(R.id.ll_title_top);
        ll_title_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Forwards the same doctor entity under the same key, so the detail screen reads
                // it the way this screen does.
                Intent intent = new Intent(mCtx, DoctorDetailActivity.class);
                intent.putExtra("DoctorListEntity", doctorListEntity);
                startActivity(intent);
            }
        });

        tv_docProfessionalTitle = (TextView) getView(R.id.tv_docProfessionalTitle);
        tv_docIntro = (TextView) getView(R.id.tv_docIntro);
        tv_begoodat = (TextView) getView(R.id.tv_begoodat);

        iv_doctor_head = (CircleImageView) getView(R.id.doc_head);

        if (doctorListEntity != null) {
            tv_docName.setText(doctorListEntity.getName());
            tv_docProfessionalTitle.setText(doctorListEntity.getProfessionalTitle());
            // The department name gets a trailing space appended before display.
            tv_docIntro.setText(doctorListEntity.getDepartmentName() + " ");
            tv_begoodat.setText(doctorListEntity.getAdept());
            // Placeholder avatar: gender code "0" picks the female image, any other code picks the
            // male one, and a missing gender picks the generic head; the chosen resource is passed
            // as all three getCommon arguments.
            int head;
            if (doctorListEntity.getGender() != null) {
                if ("0".equals(doctorListEntity.getGender().getCode())) {
                    head = R.mipmap.doctor_head_female;
                } else {
                    head = R.mipmap.doctor_head_male;
                }
            } else {
                head = R.mipmap.per_head;
            }
            DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
            DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), iv_doctor_head, displayTypeUtils.getCommon(head, head, head));
        }

        pullToRefreshlistView = (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        schedulingEntityList = new ArrayList<SchedulingEntity>();
        adapter = new SpecialistSchedulingListAdapter(mCtx, schedulingEntityList);
        // A tapped slot is sent on together with the doctor id, the department id from the intent
        // and the doctor's department name.
        adapter.setMyListener(new MyItemClickListener<SchedulingEntity>() {

            @Override
            public void onItemClick(SchedulingEntity t, int position) {
                Intent intent = new Intent(mCtx, RegisteredConfirmActivity.class);
                intent.putExtra("schedulingEntity", t);
                intent.putExtra("docId", doctorListEntity.getId());
                intent.putExtra("depId", depId);
                intent.putExtra("depName", doctorListEntity.getDepartmentName());
                startActivity(intent);
            }
        });
        pullToRefreshlistView.setAdapter(adapter);
        // Only pulling down reloads the schedule; pulling up does nothing.
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
            }
        });

        // initRequest must run before sendRequest, because baseRequest stays null until it is
        // created.
        initRequest();
        sendRequest();
    }

    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The doctor id is the only parameter, so every refresh asks for the full schedule again.
        params.put("doctorId", doctorListEntity.getId());
        baseRequest.post(params);
    }

    private void initRequest() {
        baseRequest = new BaseRequest<SchedulingResponse>(SchedulingResponse.class, URLs.getGetDoctorScheduling());

        baseRequest.setOnResponse(new GsonResponseListener<SchedulingResponse>() {
            @Override
            public void onResponseSuccess(SchedulingResponse response) {
                // Ending the spinner is delayed 500 ms, so it stays visible briefly even when the
                // reply arrives at once.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // Rows are replaced only when the state equals the success constant; any other
                // state leaves the earlier rows in place.
                if (RequsetStatus.success.equals(response.getState())) {
                    schedulingEntityList.clear();
                    schedulingEntityList.addAll(response.getData().getDataList());
                }
                // An empty view is attached only when no rows remain, for example when the first
                // load returns a non-success state or an empty data list.
                if (schedulingEntityList.size() == 0) {
                    View empty_view = EmptyView.getInstance(mCtx.getLayoutInflater(), "暂无号源信息", R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                // The error path also ends the refresh after 500 ms, so a failed pull does not
                // leave the spinner running.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);
                // The error text is shown as a toast, while rows that were already loaded stay on
                // screen.
                ToastUtils.show(mCtx, errorMessage);
                if (schedulingEntityList.size() == 0) {
                    View empty_view = EmptyView.getInstance(mCtx.getLayoutInflater(), "暂无号源信息", R.mipmap.no_data);
                    pullToRefreshlistView.setEmptyView(empty_view);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseLocal(SchedulingResponse t) {

            }
        });

    }

}
