/*
 * Binds a list of ClinicCardEntity objects to rows showing patient name, hospital name and card
 * number. The adapter keeps the caller's list and reads it directly for count and item lookups.
 * getView inflates a row only when no recycled view is offered, caches its three text views in a
 * ViewHolder stored as the view's tag, and then fills them from the entity at that position.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ClinicCardEntity;

import java.util.List;

/** 复诊卡列表Adapter */
public class PatientIdCardAdapter extends BaseAdapter {

  /**
   * Not copied, so changes the caller makes to this list appear once the list view redraws, for
   * example after notifyDataSetChanged.
   */
  private List<ClinicCardEntity> clinicCardEntities;

  private LayoutInflater inflater;
  private Context context;

  public PatientIdCardAdapter(Context context, List<ClinicCardEntity> clinicCardEntities) {
    this.context = context;
    this.clinicCardEntities = clinicCardEntities;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return clinicCardEntities.size();
  }

  public ClinicCardEntity getItem(int position) {
    return clinicCardEntities.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    // A null convertView means no row is available for reuse; otherwise the tag set below already
    // holds the looked-up views.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_patient_idcard, null);

      viewHolder.patientName = (TextView) convertView.findViewById(R.id.tv_patientName);
      viewHolder.hospitalName = (TextView) convertView.findViewById(R.id.tv_hospitalName);
      viewHolder.cardNumber = (TextView) convertView.findViewById(R.id.tv_cardNumber);
      
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    ClinicCardEntity clinicCardEntity = getItem(position);
    // All three fields are rewritten on every bind, so a recycled row keeps no text from the
    // patient it showed before.
    viewHolder.patientName.setText(clinicCardEntity.getPatientName());
    viewHolder.hospitalName.setText(clinicCardEntity.getHospitalName());
    viewHolder.cardNumber.setText(clinicCardEntity.getVscardNo());

    return convertView;
  }

  class ViewHolder {
    TextView patientName;
    TextView hospitalName;
    TextView cardNumber;
  }
}
