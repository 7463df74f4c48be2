/*
 * Shows a list of PatientEntity rows, each with a round photo, name, ID card text and a mark for
 * the current patient. getView reuses recycled rows through a Holder kept in the view's tag. It
 * then loads the photo through DisplayTypeUtils and sets the text and the mark from the entity at
 * that position. The list passed to the constructor is the live source for count and item lookups.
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
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import norraTix.PatientEntity;

import java.util.List;

public class PatientsListAdapter extends BaseAdapter {

  private List<PatientEntity> patientEntities;
  private LayoutInflater inflater;

  public PatientsListAdapter(Context context, List<PatientEntity> patientEntities) {
    this.patientEntities = patientEntities;
    inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return patientEntities.size();
  }

  public PatientEntity getItem(int position) {
    return patientEntities.get(position);
  }

  /**
   * The id is the position.
   */
  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    Holder holder = null;
    if (convertView == null) {
      holder = new Holder();
      convertView = inflater.inflate(R.layout.i_client, null);
      holder.icon = (CircleImageView) convertView.findViewById(R.id.per_head);
      holder.name = (TextView) convertView.findViewById(R.id.client_name);
      holder.client_content = (TextView)convertView.findViewById(R.id.client_content);
      holder.is_selected = (ImageView)convertView.findViewById(R.id.is_selected);
      convertView.setTag(holder);
    } else {
      holder = (Holder)convertView.getTag();
    }
    PatientEntity patientEntity = getItem(position);
    DisplayTypeUtils displayUtils = new DisplayTypeUtils();
    // The photo URL goes to DisplayTypeUtils.displayImage, with per_head passed for all three
    // drawable arguments of getCommon; a fresh DisplayTypeUtils is created on each bind only to
    // build those options.
    DisplayTypeUtils.displayImage(patientEntity.getPhotoURL(), holder.icon, displayUtils.getCommon(
          R.drawable.per_head, R.drawable.per_head, R.drawable.per_head));
    holder.name.setText(patientEntity.getPatientName());
    holder.client_content.setText(patientEntity.getIdcard());
    //0 默认就诊人
    if ("0".equals(patientEntity.getCurrentPatient())) {
      // Both branches set visibility because a recycled row may still show the mark from another
      // patient; INVISIBLE rather than GONE keeps the row layout the same whether or not the mark
      // is shown.
      holder.is_selected.setVisibility(View.VISIBLE);
    }else{
      holder.is_selected.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }

  class Holder {
    CircleImageView icon;
    TextView name,client_content;
    ImageView is_selected;
  }
}
