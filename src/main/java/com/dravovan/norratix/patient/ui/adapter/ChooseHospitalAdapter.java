/*
 * Shows each HospitalEntity as a row with its name and an icon that marks whether it is the
 * selected hospital. A row gets the selected icon when its entity id equals the stored selected
 * id. Tapping a row makes it the selection, redraws the list, posts the entity on the default
 * EventBus and then closes the screen. Because of that last step, the context passed in must be an
 * Activity.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import de.greenrobot.event.EventBus;

import norraTixUser.HospitalEntity;

import java.util.List;

public class ChooseHospitalAdapter extends BaseAdapter {

  private Context context;
  private List<HospitalEntity> hospitalEntities;
  private LayoutInflater inflater;
  /**
   * Starts at "-1", so no row is marked until setSelectedId is called, unless some entity's id is
   * itself "-1".
   */
  private String selectedId="-1";

  public ChooseHospitalAdapter(Context context, List<HospitalEntity> hospitalEntities) {
    this.context = context;
    this.hospitalEntities = hospitalEntities;
    inflater = LayoutInflater.from(context);
  }

  public String getSelectedId() {
    return selectedId;
  }

  public void setSelectedId(String selectedId) {
    this.selectedId = selectedId;
  }

  @Override
  public int getCount() {
    // The list is read directly, so a null list given to the constructor fails here.
    return hospitalEntities.size();
  }

  @Override
  public HospitalEntity getItem(int position) {
    return hospitalEntities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A row is inflated and its views cached in a ViewHolder tag only when no recycled row is
    // offered; otherwise the cached views are reused without new lookups.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_choose_hospital, null);
      viewHolder.item_footView= convertView.findViewById(R.id.item_footView);
      viewHolder.hospital_name_tv = (TextView) convertView.findViewById(R.id.hospital_name_tv);
      viewHolder.choose_status_iv= (ImageView) convertView.findViewById(R.id.choose_status_iv);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final HospitalEntity hospitalEntity = getItem(position);
    viewHolder.hospital_name_tv.setText(hospitalEntity.getName());
    // getId() must not be null, since equals is called on it; both branches set the icon so a
    // recycled row never keeps the old mark.
    if (hospitalEntity.getId().equals(selectedId)){
      viewHolder.choose_status_iv.setImageResource(R.mipmap.select_yes);
    }else {
      viewHolder.choose_status_iv.setImageResource(R.mipmap.select_no);
    }

    viewHolder.item_footView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The id is stored before notifyDataSetChanged so the redraw marks this row; the event is
        // posted before finish(), and a context that is not an Activity throws ClassCastException
        // at the cast.
        setSelectedId(hospitalEntity.getId());
        notifyDataSetChanged();
        EventBus.getDefault().post(hospitalEntity);
        ((Activity)context).finish();
      }
    });

    return convertView;
  }

  class ViewHolder {
    View item_footView;
    ImageView choose_status_iv;
    TextView hospital_name_tv;
  }
}
