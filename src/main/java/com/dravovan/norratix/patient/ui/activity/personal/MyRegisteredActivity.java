package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.activity.registered.DepAndDocListActivity;
import com.dravovan.norratix.patient.ui.adapter.MyRegisteredAdapter;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the patient's registrations. The adapter is backed by an empty list that nothing fills, so
 * the screen always ends in the empty state.
 */
public class MyRegisteredActivity extends V_BaseActivity {

    private MultiStateView multiStateView;
    private PullToRefreshListView pullToRefreshlistView;
    private MyRegisteredAdapter myRegisteredAdapter;
    private List<String> strings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_registered);
        setTitleName("我的挂号");
        setRightImgViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mCtx,DepAndDocListActivity.class);
                // "default" is passed as fromType to the department and doctor list screen.
                intent.putExtra("fromType","default");
                startActivity(intent);
            }
        },R.mipmap.add);
        multiStateView=(MultiStateView)getView(R.id.multiStateView);
        // 2: empty state view
        ((TextView)multiStateView.getView(2).findViewById(R.id.empty_message)).setText("您还没有挂号，\n点击右上角加号去挂号");
        ((TextView)multiStateView.getView(2).findViewById(R.id.empty_message)).setTextColor(getResources().getColor(R.color.c_888888));
        ((ImageView)multiStateView.getView(2).findViewById(R.id.iv_img)).setImageResource(R.mipmap.default_icon);
        // INVISIBLE keeps the button's space, so the empty layout does not shift.
        multiStateView.getView(2).findViewById(R.id.empty_btn).setVisibility(View.INVISIBLE);
        pullToRefreshlistView=(PullToRefreshListView)getView(R.id.pullToRefreshlistView);
        strings=new ArrayList<>();
        myRegisteredAdapter=new MyRegisteredAdapter(mCtx,strings);
        pullToRefreshlistView.setAdapter(myRegisteredAdapter);
        // This empty view belongs to the list itself, separate from the MultiStateView empty
        // state.
        View empty_view = EmptyView.getInstance(getLayoutInflater(),"暂无我的挂号",R.mipmap.no_data);
        pullToRefreshlistView.setEmptyView(empty_view);
        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down loads nothing; it only ends the refresh animation after 500 ms.
                // Pull-up does nothing.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                    }
                }, 500);

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        // 3: loading state, then switch to the empty state
        multiStateView.setViewState(3);
        // The loading state is shown for 1000 ms before the switch.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                multiStateView.setViewState(2);
            }
        },1000);
    }
}
