/*
 * Shows medical records in an expandable list. Each record is a group header with its visit date,
 * type and an expand arrow. Expanding it reveals exactly one child row with the hospital,
 * department, type and diagnosis of the same record. Group and child both read from the one list
 * by group position, so childPosition never matters. Group and child rows use separate layouts and
 * separate holder classes, each cached in the view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.MedicalRecordEntity;

import java.util.List;

/**
 * 病历列表适配器
 */
public class MedicalRecordListAdapter extends BaseExpandableListAdapter {

    private List<MedicalRecordEntity> medicalRecordEntities;
    private LayoutInflater inflater;
    /**
     * Holds only the holder of the child row most recently bound; getChildView overwrites it on
     * each call, so it carries no state between rows.
     */
    private ViewHolder viewHolder;

    public MedicalRecordListAdapter(Context context, List<MedicalRecordEntity> medicalRecordEntities) {
        this.medicalRecordEntities = medicalRecordEntities;
        for (MedicalRecordEntity medicalRecordEntity : medicalRecordEntities) {
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return medicalRecordEntities.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every record has a single child, which is its detail row.
        return 1;
    }

    @Override
    public MedicalRecordEntity getGroup(int groupPosition) {
        return medicalRecordEntities.get(groupPosition);
    }

    @Override
    public MedicalRecordEntity getChild(int groupPosition, int childPosition) {
        // childPosition is ignored; the child is the group's own record.
        return medicalRecordEntities.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // All children share id 1; with hasStableIds false the list does not treat ids as lasting
        // across data changes.
        return 1L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so the expandable list reports no child clicks for them.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_group_doctor_advice, null);
            groupViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            groupViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            groupViewHolder.show_arrow = (ImageView) convertView.findViewById(R.id.show_arrow);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        MedicalRecordEntity medicalRecordEntity = getGroup(groupPosition);
        // Keeps the first ten characters, so a value shaped yyyy-MM-dd HH:mm:ss shows as
        // yyyy-MM-dd; a shorter or null value throws.
        groupViewHolder.tv_time.setText(medicalRecordEntity.getVisitDate().substring(0, 10));
        groupViewHolder.tv_type.setText(medicalRecordEntity.getType().getMsg());
        // The arrow is set on every bind because a recycled header carries the icon of whatever
        // group it showed before.
        if (isExpanded) {
            groupViewHolder.show_arrow.setImageResource(R.mipmap.arrow_up);
        } else {
            groupViewHolder.show_arrow.setImageResource(R.mipmap.arrow_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_medical_record, null);
            viewHolder.item_ll = convertView.findViewById(R.id.item_ll);
            viewHolder.tv_hosName = (TextView) convertView.findViewById(R.id.tv_hosName);
            viewHolder.tv_depName = (TextView) convertView.findViewById(R.id.tv_depName);
            viewHolder.tv_patientName = (TextView) convertView.findViewById(R.id.tv_patientName);
            viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tv_diagnosisContents = (TextView) convertView.findViewById(R.id.tv_diagnosisContents);
            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Uses getGroup because the child shows the same record as its header.
        MedicalRecordEntity entity = getGroup(groupPosition);
        viewHolder.tv_hosName.setText(entity.getHosName());
        // The leading space is part of the displayed text, so a department named Cardiology shows
        // as " Cardiology".
        viewHolder.tv_depName.setText(" " + entity.getDepName());
        viewHolder.tv_type.setText(entity.getType().getMsg());
        viewHolder.tv_diagnosisContents.setText(entity.getDiagnosisContents());
        return convertView;
    }

    class GroupViewHolder {
        TextView tv_time;
        TextView tv_type;
        ImageView show_arrow;
    }

    class ViewHolder {
        TextView tv_hosName;
        TextView tv_patientName;
        TextView tv_depName;
        View item_ll;
        TextView tv_type;
        TextView tv_diagnosisContents;
    }
}
