/*
 * Lists hospitals from the hospital list the application already holds, with the one whose id came
 * in as "hospitalId" marked as selected. No request is made and pull-to-refresh is turned off, so
 * the list shows only what is cached. The empty state gets its own message, and its button
 * listener does nothing.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.ChooseHospitalAdapter;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.List;

public class ChooseHospitalActivity extends V_BaseActivity {
    private  MultiStateView multiStateView;
    private PullToRefreshListView pullToRefreshlistView;
    private List<HospitalEntity> hospitalEntities;
    private ChooseHospitalAdapter chooseHospitalAdapter;
    /**
     * Id passed by the caller; it is null when no extra was given, and it is handed to the adapter
     * unchanged either way.
     */
    private String selectedIdStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_hospital);
        setTitleName("选择医院");
        selectedIdStr = getIntent().getStringExtra("hospitalId");
        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("暂无医院");
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Copies the application's list into a new list, so the adapter has its own list object
        // while the hospital entities themselves are shared.
        hospitalEntities = new ArrayList<HospitalEntity>();
        hospitalEntities.addAll(mApplication.getHospitalEntities());
        pullToRefreshlistView = (PullToRefreshListView) getView(R.id.pullToRefreshlistView);
        // DISABLED turns off pulling in both directions, matching the lack of any refresh request.
        pullToRefreshlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        chooseHospitalAdapter = new ChooseHospitalAdapter(mCtx,hospitalEntities);
        chooseHospitalAdapter.setSelectedId(selectedIdStr);
        pullToRefreshlistView.setAdapter(chooseHospitalAdapter);
    }
}
