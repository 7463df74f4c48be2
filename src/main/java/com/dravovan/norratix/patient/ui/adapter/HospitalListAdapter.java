/*
 * Shows hospitals as rows of names and marks each row whose id equals selectedId with a visible
 * check image and green text. The selection lives only in this adapter, so callers set it and then
 * refresh the list for getView to redraw each row.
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

import norraTixUser.HospitalEntity;

import java.util.List;

public class HospitalListAdapter extends BaseAdapter {

    private List<HospitalEntity> hospitalListEntities;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Id of the highlighted hospital; null highlights no row.
     */
    private String selectedId;

    public String getSelectedId() {
        return selectedId;
    }

    /**
     * Only stores the id, so rows already on screen change once the list redraws them, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public HospitalListAdapter(Context context, List<HospitalEntity> hospitalListEntities) {
        mContext = context;
        this.hospitalListEntities = hospitalListEntities;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return hospitalListEntities.size() == 0 ? 0 : hospitalListEntities.size();
    }

    @Override
    public HospitalEntity getItem(int position) {
        return hospitalListEntities.get(position);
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
            convertView = inflater.inflate(R.layout.item_home_hos, null);
            viewHolder.hos_name = (TextView) convertView.findViewById(R.id.hos_name);
            viewHolder.selected_iv = (ImageView) convertView.findViewById(R.id.selected_iv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HospitalEntity hospitalEntity = getItem(position);
        viewHolder.hos_name.setText(hospitalEntity.getName());
        // Both branches set the visibility and the color because a recycled row keeps whatever the
        // previous hospital left on it.
        if(selectedId != null && selectedId.equals(hospitalEntity.getId())) {
            viewHolder.selected_iv.setVisibility(View.VISIBLE);
            viewHolder.hos_name.setTextColor(mContext.getResources().getColor(R.color.green));
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            viewHolder.selected_iv.setVisibility(View.INVISIBLE);
            viewHolder.hos_name.setTextColor(mContext.getResources().getColor(R.color.text_c323232));
        }

        return convertView;
    }

    class ViewHolder {
        TextView hos_name;
        ImageView selected_iv;
    }
}
