/*
 * Shows payment items with a checkbox on each row, a select-all checkbox and a running total. Each
 * item's money is an integer string divided by 100 for display, so 2500 becomes 25.0 followed by
 * 元. The row listener and the select-all listener both edit the same payProjectEntities list. The
 * flag field stops the select-all listener from acting while the row listener updates the
 * select-all box. lazyLoad and the empty-state button both show the loading state, then switch to
 * the empty state after 500 ms.
 */
package com.dravovan.norratix.patient.ui.fragment.seedoctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayProjectEntity;
import com.dravovan.norratix.patient.ui.adapter.PayProjectListAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费页面
 *
 */
public class PayFragment extends BaseFragment{
    private Context mCtx;

    /**
     * 控件
     */
    private PullToRefreshListView pullToRefreshlistView;
    private MultiStateView multiStateView;

    private Handler mHandler;
    private Button goToPay;
    private CheckBox cb_all_selected;
    private TextView tv_total;
    private List<PayProjectEntity> payProjectEntities;
    private PayProjectListAdapter adapter;
    /**
     * Stays true except while the row listener runs. That listener calls
     * cb_all_selected.setChecked, and the false value stops the select-all listener from then
     * overwriting every item's selection.
     */
    private boolean flag = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCtx=activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The adapter and both checkbox listeners read and change this list instance, so it is
        // filled and cleared in place rather than replaced.
        payProjectEntities = new ArrayList<PayProjectEntity>();
        payProjectEntities.clear();
        PayProjectEntity payProjectEntity01 = new PayProjectEntity();
        payProjectEntity01.setName("检查费（血常规）");
        payProjectEntity01.setMoney("2500");
        payProjectEntity01.setIsSelected(true);
        PayProjectEntity payProjectEntity02 = new PayProjectEntity();
        payProjectEntity02.setName("检查费（CT）");
        payProjectEntity02.setMoney("3000");
        payProjectEntity02.setIsSelected(true);
        PayProjectEntity payProjectEntity03 = new PayProjectEntity();
        payProjectEntity03.setName("检查费（血常规）");
        payProjectEntity03.setMoney("1500");
        payProjectEntity03.setIsSelected(true);

        payProjectEntities.add(payProjectEntity01);
        payProjectEntities.add(payProjectEntity02);
        payProjectEntities.add(payProjectEntity03);

        payProjectEntities.clear();

    }

    @Override
    protected void lazyLoad() {
        // Proceeds only when the views exist, the fragment is visible and the inherited
        // mHasLoadedOnce flag is false.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        // The Handler is created on the calling thread, so the delayed runnable closes the list
        // header and shows the empty state on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullToRefreshlistView.onRefreshComplete();
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }, 500);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);

        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("您还没有缴费项");
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.hint_text)).setText("使用手机缴纳挂号、诊疗、药品等费用");
        View empty_btn = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn);
        // Retry from the empty state repeats the lazyLoad sequence without checking the guard
        // flags.
        empty_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshlistView.onRefreshComplete();
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }, 500);
            }
        });
        pullToRefreshlistView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshlistView);

        pullToRefreshlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

                // Pull-down only closes the refresh header after 500 ms; the items are not
                // reloaded.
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

        // 绑定adapter
        adapter = new PayProjectListAdapter(mCtx, payProjectEntities,new CompoundButton.OnCheckedChangeListener() {


            // Each row's checkbox carries its PayProjectEntity as its tag. The handler stores the
            // new state, sums the selected amounts and leaves select-all checked only if every
            // item is selected. For example, with 2500 and 3000 selected and 1500 not, the total
            // reads 55.0元 and select-all is unchecked.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                flag = false;
                float total = 0;
                PayProjectEntity tag = (PayProjectEntity)buttonView.getTag();
                tag.setIsSelected(isChecked);
                boolean is_all = true;
                for (PayProjectEntity item : payProjectEntities){
                    if (item.isSelected()){
                        // Integer.valueOf throws NumberFormatException if the money text is not an
                        // integer, such as "25.00".
                        total += Integer.valueOf(item.getMoney())/(float)100;
                    }else{
                        is_all = false;
                    }
                }
                tv_total.setText(total + "元");
                adapter.notifyDataSetChanged();
                // Runs while flag is false, so the select-all listener ignores this change made in
                // code.
                cb_all_selected.setChecked(is_all);
                flag = true;
            }
        });
        pullToRefreshlistView.setAdapter(adapter);
        // Runs after the adapter is built, because setHeight measures its rows.
        setHeight();

        goToPay = (Button)view.findViewById(R.id.goToPay);
        goToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button only shows a confirmation dialog with a fixed message.
                DialogUtils.showConfirmDialog(mCtx,"暂无缴费项");
            }

        });

        tv_total = (TextView) view.findViewById(R.id.tv_total);
        cb_all_selected = (CheckBox)view.findViewById(R.id.cb_all_selected);
        cb_all_selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped when the change came from the row listener, which keeps each item's own
                // selection.
                if (flag){
                    float total = 0;
                    if (isChecked){
                        for (PayProjectEntity item : payProjectEntities){
                            item.setIsSelected(isChecked);
                            total += Integer.valueOf(item.getMoney())/(float)100;
                        }
                        tv_total.setText(total+"元");
                    }else{
                        for (PayProjectEntity item : payProjectEntities){
                            item.setIsSelected(isChecked);
                        }
                        // Unchecking deselects every item, so the total is written directly as
                        // zero rather than summed.
                        tv_total.setText("0.0元");
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The initial total sums the items already selected; with an empty list it reads 0.0元,
        // since a float 0 prints as 0.0.
        float total = 0;
        for (PayProjectEntity item : payProjectEntities){
            if (item.isSelected()){
                total += Integer.valueOf(item.getMoney())/(float)100;
            }
        }
        tv_total.setText(total + "元");
        // isPrepared is set after every view the delayed runnable touches has been assigned, and
        // before lazyLoad checks it.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    /**
     * Sets the list height to the sum of its rows' measured heights. measure(0, 0) passes
     * UNSPECIFIED specs, so each row reports its natural size. For example, three rows of 120 px
     * give 360 px, and no rows give a height of 0.
     */
    public void setHeight(){
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, pullToRefreshlistView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = pullToRefreshlistView.getLayoutParams();
        // Width is forced to MATCH_PARENT whatever the layout file set, because this overwrites
        // the existing params.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        pullToRefreshlistView.setLayoutParams(params);
    }


    /**
     * 监听病人更改变化
     */
    public void onEventMainThread(PatientChangedEvent event) {
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the register in onCreate so EventBus stops delivering events to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
