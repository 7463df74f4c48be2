/*
 * List adapter over a caller-owned list of City objects. Each row shows the city's name in the
 * shared single-text row layout, and recycled rows are reused. The position doubles as the item
 * id, and getItem returns the City itself so click handlers can read it directly.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.bean.City;

import java.util.List;

/**
 * 选择城市列表，每行为城市名
 */
public class ChooseCityListAdapter extends BaseAdapter {

    private List<City> cities;
    private LayoutInflater inflater;

    public ChooseCityListAdapter(Context context, List<City> cities) {
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public City getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated with the parent for layout params but not attached to it. Recycled
            // rows keep their old text until the line below resets it, so that line must run on
            // every bind.
            convertView = inflater.inflate(R.layout.public_item_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(getItem(position).getName());
        return convertView;
    }
}
