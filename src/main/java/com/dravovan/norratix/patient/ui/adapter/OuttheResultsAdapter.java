/*
 * Binds report items to rows showing the item name, its result, a high or low marker, and the
 * reference range with its unit in parentheses. For example, a range of 3.5-5.5 with the unit
 * mmol/L reads 3.5-5.5(mmol/L).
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
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportSubItem;

import java.util.List;

public class OuttheResultsAdapter extends BaseAdapter {

    private List<ReportSubItem> outtheResults;
    private LayoutInflater inflater;

    public OuttheResultsAdapter(Context context, List<ReportSubItem> outtheResults) {
        this.outtheResults = outtheResults;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return outtheResults.size();
    }

    @Override
    public ReportSubItem getItem(int position) {
        return outtheResults.get(position);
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
            convertView = inflater.inflate(R.layout.item_outthe_results, null);
            viewHolder.tv_projectName = (TextView) convertView
                    .findViewById(R.id.tv_projectName);
            viewHolder.tv_result = (TextView) convertView
                    .findViewById(R.id.tv_result);
            viewHolder.iv_result_hint = (ImageView) convertView
                    .findViewById(R.id.iv_result_hint);
            viewHolder.tv_range = (TextView) convertView.findViewById(R.id.tv_range);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ReportSubItem outtheResultsEntity = getItem(position);
        // Name and result are set as given, without null or empty checks.
        viewHolder.tv_projectName.setText(outtheResultsEntity.getItemName());

        // getUnit is joined into the range text below, so a null unit would appear as "null"
        // inside the parentheses.
        viewHolder.tv_result.setText(outtheResultsEntity.getResult());
        // The result mark code picks the icon: "2" shows high_side, "3" shows low_side, and "1" or
        // any other code passes -1 instead of an icon. getResultMark must not be null, since its
        // code is read in each test.
        if ("1".equals(outtheResultsEntity.getResultMark().getCode())) {
            viewHolder.iv_result_hint.setImageResource(-1);
        } else if ("2".equals(outtheResultsEntity.getResultMark().getCode())) {
            viewHolder.iv_result_hint.setImageResource(R.mipmap.high_side);
        } else if ("3".equals(outtheResultsEntity.getResultMark().getCode())) {
            viewHolder.iv_result_hint.setImageResource(R.mipmap.low_side);
        } else {
            // Every branch sets the image, so no branch leaves a recycled row's earlier marker
            // untouched.
            viewHolder.iv_result_hint.setImageResource(-1);
        }
        //参考范围
        viewHolder.tv_range.setText(outtheResultsEntity.getResultRange()+"(" + outtheResultsEntity.getUnit() + ")");
        return convertView;
    }

    class ViewHolder {
        TextView tv_projectName;
        TextView tv_result;
        ImageView iv_result_hint;
        TextView tv_range;
    }

}
