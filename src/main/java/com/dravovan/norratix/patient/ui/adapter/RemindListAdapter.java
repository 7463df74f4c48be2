/*
 * Shows agenda reminders as rows with a title and a clock time. Tapping a row opens
 * RemindEditActivity in edit mode with the whole entry as an extra. A long press is consumed and
 * does nothing else. Row views are reused through a ViewHolder kept in the view tag.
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
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.ui.activity.RemindEditActivity;

import java.util.List;

public class RemindListAdapter extends BaseAdapter {
    private List<AgendasEntity> reminds;
    /**
     * Used to build the edit Intent and to start the activity when a row is tapped.
     */
    private Context mContext;
    private LayoutInflater inflater;

    public RemindListAdapter(Context context, List<AgendasEntity> reminds) {
        mContext = context;
        this.reminds = reminds;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reminds.size();
    }

    @Override
    public AgendasEntity getItem(int position) {
        return reminds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Declared final so the anonymous click handler can capture the entry bound to this row.
        final AgendasEntity remindEntity;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_remind, null);
            viewHolder.item_ll = view.findViewById(R.id.item_ll);
            viewHolder.remind_name = view.findViewById(R.id.remind_name);
            viewHolder.remind_time = view.findViewById(R.id.remind_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        remindEntity = getItem(position);
        // Rebuilt on every bind, so a recycled row opens the reminder it now shows.
        viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, RemindEditActivity.class);
                // The putExtra overloads accept a whole object only when it is Serializable or
                // Parcelable, so AgendasEntity must be one of these.
                intent.putExtra("RemindEntity", remindEntity);
                intent.putExtra("isEdit",true);
                mContext.startActivity(intent);
            }
        });

        // Returning true marks the long press as handled, so releasing the finger afterwards does
        // not also fire the tap handler and open the editor.
        viewHolder.item_ll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Takes characters 11 to 15 of the agenda time. For text laid out as yyyy-MM-dd HH:mm:ss
        // this is the HH:mm part. Text shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        viewHolder.remind_time.setText(remindEntity.getAgendaTime().substring(11,16));

        viewHolder.remind_name.setText(remindEntity.getTitle());

        return view;
    }

    //获取星期str
    private String getWeekStr(int week) {
        // Maps 0 to 6 onto a one-character weekday label, with 0 giving "日". Any other value
        // leaves the result empty.
        String weekStr = "";
        switch (week) {
            case 0:
                weekStr = "日";
                break;
            case 1:
                weekStr = "一";
                break;
            case 2:
                weekStr = "二";
                break;
            case 3:
                weekStr = "三";
                break;
            case 4:
                weekStr = "四";
                break;
            case 5:
                weekStr = "五";
                break;
            case 6:
                weekStr = "六";
                break;
        }

        return weekStr;
    }

    class ViewHolder {
        View item_ll;
        TextView remind_name;
        TextView remind_time;
    }
}
