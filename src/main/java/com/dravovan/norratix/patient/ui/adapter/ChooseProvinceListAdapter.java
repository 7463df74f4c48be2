/*
 * List adapter for a caller-owned list of Province objects, using the item_next_button row layout.
 * Only the tv_name text is set, and the rest of that layout is shown as inflated. The list is held
 * by reference, so the caller's changes appear after notifyDataSetChanged.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.bean.Province;

import java.util.List;

/**
 * 选择省份列表，每行为省名和进入城市列表的箭头
 */
public class ChooseProvinceListAdapter extends BaseAdapter {

    private List<Province> provinces;
    private LayoutInflater inflater;

    public ChooseProvinceListAdapter(Context context, List<Province> provinces) {
        this.provinces = provinces;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Province getItem(int position) {
        return provinces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // No holder is cached, so findViewById runs on every bind, including for recycled
            // rows.
            convertView = inflater.inflate(R.layout.item_next_button, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
