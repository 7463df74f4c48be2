/*
 * Lists prescriptions in list order. Each row is bound with its diagnosis, its department plus
 * doctor, and its creation time. A tap on a row is passed, with its entity and position, to an
 * optional MyItemClickListener. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PrescriptionEntity;

import java.util.List;

/**
 * 处方列表Adapter：每行显示诊断、科室与医生、开方日期，点击交给监听器
 */
public class RecipeAdapter extends BaseAdapter {
    private List<PrescriptionEntity> prescriptionEntities;
    private LayoutInflater inflater;
    /**
     * Read only when a row is tapped, so it may be set or replaced after the adapter is attached;
     * while it is null, taps do nothing.
     */
    private MyItemClickListener<PrescriptionEntity> myListener;

    public RecipeAdapter(Context context, List<PrescriptionEntity> prescriptionEntities) {
        this.prescriptionEntities = prescriptionEntities;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMyListener(MyItemClickListener<PrescriptionEntity> myListener) {
        this.myListener = myListener;
    }

    @Override
    public int getCount() {
        return prescriptionEntities.size();
    }

    @Override
    public PrescriptionEntity getItem(int position) {
        return prescriptionEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On a row's first use, its child views are looked up once and kept in the tag, so
        // recycled rows skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_recipe, null);
            viewHolder.root_layout = view.findViewById(R.id.root_layout);
            viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final PrescriptionEntity prescriptionEntity = getItem(position);
        // The click listener is set again on every bind; otherwise a recycled row would report the
        // entity and position it showed before.
        viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myListener != null) {
                    myListener.onItemClick(prescriptionEntity, position);
                }
            }
        });
        viewHolder.tv_name.setText(prescriptionEntity.getDiagnosis());
        // Department and doctor share one line, separated by two spaces, for example "Dept
        // Doctor".
        viewHolder.tv_dept_name.setText(prescriptionEntity.getDepartmentName() + "  " + prescriptionEntity.getDoctorName());
        viewHolder.tv_time.setText(prescriptionEntity.getCreateTime());
        return view;
    }

    class ViewHolder {
        View root_layout;
        TextView tv_name;
        TextView tv_dept_name;
        TextView tv_time;
    }
}
