/*
 * Lists reports as rows showing the first ten characters of the sent time (the date part of a
 * yyyy-MM-dd text), the test name, and an icon chosen by category code. Tapping a row passes the
 * entry and its position to the listener given to setMyListener, if one is set. Row views are
 * reused through a ViewHolder kept in the view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;

import java.util.List;

public class ReportAdapter extends BaseAdapter {
    private List<ReportListEntity> reportListEntities;
    private LayoutInflater inflater;

    public void setMyListener(MyItemClickListener<ReportListEntity> myListener) {
        this.myListener = myListener;
    }

    /**
     * Read when a tap happens, so it may be assigned after rows are bound.
     */
    private MyItemClickListener<ReportListEntity> myListener;


    public ReportAdapter(Context context, List<ReportListEntity> reportListEntities) {
        this.reportListEntities = reportListEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return reportListEntities.size();
    }

    @Override
    public ReportListEntity getItem(int position) {
        return reportListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_report, null);
            viewHolder.root_layout = view.findViewById(R.id.root_layout);
            viewHolder.tv_time = view.findViewById(R.id.tv_time);
            viewHolder.tv_name = view.findViewById(R.id.tv_name);
            viewHolder.left_icon = view.findViewById(R.id.left_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final ReportListEntity reportListEntity = getItem(position);

        // Rebuilt on every bind so a recycled row reports the entry and position it currently
        // shows.
        viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myListener != null) {
                    myListener.onItemClick(reportListEntity, position);
                }
            }
        });
        //2检查报告，1检验报告3病理报告
        viewHolder.tv_time.setText(reportListEntity.getSentTime().substring(0, 10));
        viewHolder.tv_name.setText(reportListEntity.getTestName());

        // getCategory must be non-null here. Only code "2" selects examine_icon_1. Every other
        // code, including those in the note above, falls through to examine_icon_2, as does a null
        // code because the constant is compared first.
        if ("2".equals(reportListEntity.getCategory().getCode())) {

            viewHolder.left_icon.setImageResource(R.mipmap.examine_icon_1);
        } else {
            viewHolder.left_icon.setImageResource(R.mipmap.examine_icon_2);
        }

        return view;
    }

    class ViewHolder {
        View root_layout;
        TextView tv_time;
        TextView tv_name;
        ImageView left_icon;
    }
}
