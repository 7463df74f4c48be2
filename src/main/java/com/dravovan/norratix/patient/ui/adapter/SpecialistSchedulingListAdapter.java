/*
 * Lists a specialist's schedule slots. Each row shows the date, a weekday label from DateUtil and
 * the time segment, the remaining count floored at zero, and the price in yuan. Its button
 * reflects whether the slot is paused or has places left. Tapping the button re-checks the same
 * state and shows a confirmation dialog through DialogUtils. Row views are reused through a
 * ViewHolder kept in the view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DialogUtils;

import java.util.List;

public class SpecialistSchedulingListAdapter extends BaseAdapter {
    private List<SchedulingEntity> schedulingEntityList;
    /**
     * Needed by DialogUtils to show the confirmation dialog from a button tap.
     */
    private Context context;
    private LayoutInflater inflater;


    public void setMyListener(MyItemClickListener<SchedulingEntity> myListener) {
        this.myListener = myListener;
    }

    /**
     * Stored through setMyListener; a tap only checks it for null.
     */
    private MyItemClickListener<SchedulingEntity> myListener;

    public SpecialistSchedulingListAdapter(Context context, List<SchedulingEntity> schedulingEntityList) {
        this.context = context;
        this.schedulingEntityList = schedulingEntityList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schedulingEntityList.size();
    }

    @Override
    public SchedulingEntity getItem(int position) {
        return schedulingEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final SchedulingEntity schedulingEntity;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_normal_scheduling, null);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_number = view.findViewById(R.id.tv_number);
            viewHolder.tv_price = view.findViewById(R.id.tv_price);
            viewHolder.btn_registered = view.findViewById(R.id.btn_registered);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        schedulingEntity = getItem(position);
        // The date, weekday label and time segment are joined with single spaces.
        viewHolder.tv_time.setText(schedulingEntity.getSchedulDate() + " " + DateUtil.getWeekStr
                (schedulingEntity.getWeekday()) + " " + schedulingEntity.getTimeSegment());
        // A zero or negative remaining count is shown as "0". Example: -2 shows "0" and 7 shows
        // "7".
        viewHolder.tv_number.setText(schedulingEntity.getRemain() <= 0 ? "0" : schedulingEntity
                .getRemain() + "");
        // Float division turns the stored amount into yuan. Example: 1500 becomes 15.0, shown as
        // "15.0元".
        viewHolder.tv_price.setText(schedulingEntity.getPrice() / 100.00f + "元");
        // A paused slot takes the gray background and "停诊" whatever its remaining count. Otherwise
        // a count of exactly 0 shows "加号" and any other value, including negatives, shows "预约" on
        // green_selector. Both branches set text and background because recycled rows keep old
        // values.
        if (schedulingEntity.isPause()) {
            viewHolder.btn_registered.setBackgroundResource(R.drawable.cb_gray);
            viewHolder.btn_registered.setText("停诊");
        } else {
            if (schedulingEntity.getRemain() == 0) {
                viewHolder.btn_registered.setText("加号");
            } else {
                viewHolder.btn_registered.setText("预约");
            }
            viewHolder.btn_registered.setBackgroundResource(R.drawable.green_selector);
        }
        // isPause and getRemain are read again when the tap happens. A paused slot shows "已停诊".
        // Any other slot, whether its count is 0 or not, shows "医院暂未开通".
        viewHolder.btn_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (schedulingEntity.isPause()) {
                    DialogUtils.showConfirmDialog(context, "已停诊");
                } else if (schedulingEntity.getRemain() == 0) {
                    DialogUtils.showConfirmDialog(context, "医院暂未开通");
                } else {
                    DialogUtils.showConfirmDialog(context, "医院暂未开通");
                    if (myListener != null) {
                    }

                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_number;
        TextView tv_price;
        TextView btn_registered;
    }
}
