/*
 * Binds a list of score entries to rows that each show a name and a star rating. Inflated rows are
 * reused through a ViewHolder kept in each row's tag. The list is held by reference, so the caller
 * changes it and then asks the list to refresh.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ScoreDatasEntity;

import java.util.List;

public class EvaluationTotalAdapter extends BaseAdapter {

    /**
     * Backing list whose size is the row count, so it must not be null.
     */
    private List<ScoreDatasEntity> scoreDatasEntities;
    private LayoutInflater inflater;
    private Resources resources;

    public EvaluationTotalAdapter(Context context, List<ScoreDatasEntity> scoreDatasEntities) {
        this.scoreDatasEntities = scoreDatasEntities;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return scoreDatasEntities.size();
    }

    @Override
    public ScoreDatasEntity getItem(int position) {
        return scoreDatasEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views are cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_evaluation_total, null);
            viewHolder.tv_satisfaction = (TextView) convertView
                    .findViewById(R.id.tv_satisfaction);
            viewHolder.attitudeScoreRatingBar = (RatingBar) convertView
                    .findViewById(R.id.attitudeScoreRatingBar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ScoreDatasEntity scoreDatasEntity = getItem(position);
        viewHolder.tv_satisfaction.setText(scoreDatasEntity.getName());
        // The score is halved before display, so a score of 7 sets a rating of 3.5 and a score of
        // 10 sets 5.
        viewHolder.attitudeScoreRatingBar.setRating(Float.valueOf(scoreDatasEntity.getScore())/2);
        return convertView;
    }

    class ViewHolder {
        TextView tv_satisfaction;
        RatingBar attitudeScoreRatingBar;
    }

}
