/*
 * Shows doctor-advice sub-items as a numbered timeline. Each row shows its 1-based position, the
 * end time and the content. The top and bottom connector lines are toggled from the row's position
 * in the list. Row views are reused through a ViewHolder kept in the view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocAdviceSubItem;

import java.util.List;

public class TemporaryDoctorAdviceDetailItemAdapter extends BaseAdapter {

    /**
     * Also read inside getView to find the last row, so its size must match what the list view was
     * told by getCount.
     */
    private List<DocAdviceSubItem> temporaryAdviceEntities;
    private LayoutInflater inflater;

    public void setMyListener(MyItemClickListener<DocAdviceSubItem> myListener) {
        this.myListener = myListener;
    }

    private MyItemClickListener<DocAdviceSubItem> myListener;

    public TemporaryDoctorAdviceDetailItemAdapter(Context context, List<DocAdviceSubItem> temporaryAdviceEntities) {
        this.temporaryAdviceEntities = temporaryAdviceEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return temporaryAdviceEntities.size();
    }

    @Override
    public DocAdviceSubItem getItem(int position) {
        return temporaryAdviceEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_long_advice, null);
            viewHolder.line_top = view.findViewById(R.id.line_top);
            viewHolder.line_buttom = view.findViewById(R.id.line_buttom);
            viewHolder.tv_position = view.findViewById(R.id.tv_position);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_content = view.findViewById(R.id.tv_content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DocAdviceSubItem temporaryAdviceEntity = getItem(position);
        // Rows are numbered from 1, so position 0 shows "1".
        viewHolder.tv_position.setText((position + 1) + "");

        viewHolder.tv_time.setText(temporaryAdviceEntity.getEndTime());

        viewHolder.tv_content.setText(temporaryAdviceEntity.getContent());

        // Only line_top keeps the value set here. The next block always overwrites line_buttom, so
        // the bottom line depends only on whether the row is last.
        if (position == 0) {
            viewHolder.line_top.setVisibility(View.VISIBLE);
            viewHolder.line_buttom.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line_top.setVisibility(View.INVISIBLE);
            viewHolder.line_buttom.setVisibility(View.VISIBLE);
        }

        // Trace for three items: row 0 has top visible and bottom hidden, row 1 has both hidden,
        // row 2 has top hidden and bottom visible. A single item shows both lines. INVISIBLE keeps
        // the line's space in the layout, unlike GONE.
        if (position == temporaryAdviceEntities.size() - 1) {
            viewHolder.line_buttom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line_buttom.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class ViewHolder {
        View line_top;
        View line_buttom;
        TextView tv_position;
        TextView tv_time;
        TextView tv_content;
    }
}
