/*
 * Lists a department's regular schedule slots. Each row shows the date, weekday and time segment,
 * a price, and a register button. Tapping the button opens RegisteredConfirmActivity with the slot
 * and with the department id and name given to the constructor.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.SchedulingEntity;
import com.dravovan.norratix.patient.ui.activity.welcome.RegisteredConfirmActivity;
import com.dravovan.norratix.patient.util.DateUtil;

import java.util.List;

// 普通排班
public class NormalSchedulingListAdapter extends BaseAdapter {

    private List<SchedulingEntity> schedulingEntityList;
    private LayoutInflater inflater;
    private Context context;
    /**
     * depId and depName are not shown on the rows; they are only forwarded with each registration.
     */
    private String depId;
    private String depName;
    public NormalSchedulingListAdapter(Context context,List<SchedulingEntity> schedulingEntityList,String depId,String depName) {
        this.context = context;
        this.schedulingEntityList = schedulingEntityList;
        this.depId = depId;
        this.depName = depName;
        inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_normal_scheduling, null);

            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.btn_registered = (TextView) convertView.findViewById(R.id.btn_registered);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SchedulingEntity schedulingEntity = getItem(position);
        // Joins the date, the weekday text from DateUtil and the time segment with single spaces.
        viewHolder.tv_time.setText(schedulingEntity.getSchedulDate()+ " "+ DateUtil.getWeekStr(schedulingEntity.getWeekday())+ " "+schedulingEntity.getTimeSegment());
        // The price is divided by 100f and followed by 元, so 1250 shows as 12.5元, and 1000 shows
        // as 10.0元 because a whole float prints with .0.
        viewHolder.tv_price.setText(schedulingEntity.getPrice()/100f+"元");

        // Re-attached on each bind so a recycled button opens the slot now shown; schedulingEntity
        // is final so the listener can capture it.
        viewHolder.btn_registered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's context, so the context given to the
                // constructor must be able to launch activities.
                Intent intent = new Intent(context,
                        RegisteredConfirmActivity.class);
                // putExtra with an object requires SchedulingEntity to be Serializable or
                // Parcelable.
                intent.putExtra("schedulingEntity",schedulingEntity);
                intent.putExtra("depId",depId);
                intent.putExtra("depName",depName);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_price;
        TextView btn_registered;

    }
}
