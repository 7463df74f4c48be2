/*
 * Shows an array of strings as a list of one-line rows built from the item_next_button layout.
 * There is one row per array entry, in array order. The row text is the only data that differs
 * between rows.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;

/**
 * 文字加右箭头的条目列表（关于会康等界面）
 */
public class NextButtonAdapter extends BaseAdapter {

    /**
     * Kept by reference; getCount and getItem index straight into it, so positions match array
     * indexes.
     */
    private String[] data;
    private LayoutInflater inflater;

    public NextButtonAdapter(Context context, String[] data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public String getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by their position because the strings carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has none to recycle; a recycled row just has
        // its text replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_next_button, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position));
        return convertView;
    }
}
