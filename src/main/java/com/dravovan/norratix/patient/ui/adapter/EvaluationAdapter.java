/*
 * Shows a doctor's evaluations, one row per DoctorEvaluationEntity, with the patient nickname,
 * comment date and comment text. getView reuses recycled rows through a ViewHolder kept in the
 * view tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorEvaluationEntity;

import java.util.List;

/**
 * 获取个人评价
 */
public class EvaluationAdapter extends BaseAdapter{

    private Resources resources;
    private List<DoctorEvaluationEntity> evaluationEntityList;
    private LayoutInflater inflater;

    public EvaluationAdapter(Context context, List<DoctorEvaluationEntity> evaluationEntityList) {
        this.evaluationEntityList = evaluationEntityList;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        // The list is read directly and must not be null; row i is list index i.
        return evaluationEntityList.size();
    }

    @Override
    public DoctorEvaluationEntity getItem(int i) {
        return evaluationEntityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_evaluation, null);
            viewHolder.tv_patientName = (TextView) view.findViewById(R.id.tv_patientName);
            viewHolder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.tv_words = (TextView) view.findViewById(R.id.tv_words);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DoctorEvaluationEntity evaluationEntity = getItem(position);
        String patientName = evaluationEntity.getNickname();
        // A null nickname is shown as an empty name; date and content are set exactly as the
        // entity returns them.
        if (patientName == null){
            viewHolder.tv_patientName.setText("");
        } else {
            viewHolder.tv_patientName.setText(""+patientName);
        }
        viewHolder.tv_date.setText(evaluationEntity.getCommentDate());
        viewHolder.tv_words.setText(evaluationEntity.getContent());
        return view;
    }

    /**
     * Caches the three text views of one row so rebinding skips findViewById.
     */
    class ViewHolder {
        TextView tv_patientName;
        TextView tv_date;
        TextView tv_words;
    }
}
