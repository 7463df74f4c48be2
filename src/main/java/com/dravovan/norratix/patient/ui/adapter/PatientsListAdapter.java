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

  /**
   * Rows read the caller's list directly, so changes to it show after notifyDataSetChanged.
   */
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
   * The parameter is a position despite its name, and the id is that position.
   */
  public long getItemId(int id) {
    return id;
  }

  public View getView(int position, View cover, ViewGroup parent) {
    // A new row is inflated and its views cached in the tag. A recycled row reuses that holder.
    Holder holder = null;
    if (cover == null) {
      holder = new Holder();
      cover = inflater.inflate(R.layout.i_client, null);
      holder.icon = (CircleImageView) cover.findViewById(R.id.per_head);
      holder.name = (TextView) cover.findViewById(R.id.client_name);
      holder.client_content = (TextView)cover.findViewById(R.id.client_content);
      holder.is_selected = (ImageView)cover.findViewById(R.id.is_selected);
      cover.setTag(holder);
    } else {
      holder = (Holder)cover.getTag();
    }
    PatientEntity patientEntity = getItem(position);
    DisplayTypeUtils displayUtils = new DisplayTypeUtils();
    DisplayTypeUtils.displayImage(patientEntity.getPhotoURL(), holder.icon, displayUtils.getCommon(
          R.drawable.per_head, R.drawable.per_head, R.drawable.per_head));
    holder.name.setText(patientEntity.getPatientName());
    holder.client_content.setText(patientEntity.getIdcard());
    //0 默认就诊人
    if ("0".equals(patientEntity.getCurrentPatient())) {
      holder.is_selected.setVisibility(View.VISIBLE);
    }else{
      // Both branches set visibility, because a recycled row may still show another patient's
      // mark. INVISIBLE keeps the mark's space in the layout.
      holder.is_selected.setVisibility(View.INVISIBLE);
    }
    return cover;
  }

  class Holder {
    CircleImageView icon;
    TextView name,client_content;
    ImageView is_selected;
  }
}
