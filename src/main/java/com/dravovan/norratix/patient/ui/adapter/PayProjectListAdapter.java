/*
 * Lists payable items, each with a checkbox, a name and an amount. The caller supplies the list
 * and one CompoundButton.OnCheckedChangeListener shared by every row's checkbox. The adapter never
 * changes selection itself: it renders isSelected and exposes each row's entity on the checkbox
 * tag, and the caller's listener acts on it.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayProjectEntity;

import java.util.List;

/** 费用信息列表Adapter */
public class PayProjectListAdapter extends BaseAdapter {

  private List<PayProjectEntity> payProjectEntities;
  /**
   * Shared by all rows, so it receives no position; the row's PayProjectEntity can be reached from
   * the checkbox tag set in getView.
   */
  private CompoundButton.OnCheckedChangeListener clickListener;

  private LayoutInflater inflater;

  public PayProjectListAdapter(Context context, List<PayProjectEntity> payProjectEntities,
      CompoundButton.OnCheckedChangeListener clickListener) {
    this.payProjectEntities = payProjectEntities;
    this.clickListener = clickListener;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return payProjectEntities.size();
  }

  public PayProjectEntity getItem(int position) {
    return payProjectEntities.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_pay_project, null);

      viewHolder.cb_selected = (CheckBox) convertView.findViewById(R.id.cb_selected);
      viewHolder.tv_projectName = (TextView) convertView.findViewById(R.id.tv_projectName);
      viewHolder.tv_projectMoney = (TextView) convertView.findViewById(R.id.tv_projectMoney);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    PayProjectEntity payProjectEntity = getItem(position);
    viewHolder.tv_projectName.setText(payProjectEntity.getName());
    // The amount is in hundredths of a yuan and is divided as a float, so 1250 shows as "12.5元"
    // and 1200 as "12.0元".
    viewHolder.tv_projectMoney.setText(Integer.valueOf(payProjectEntity.getMoney()) / 100F + "元");
    // Copied from the entity on each bind, since a recycled checkbox keeps whatever state it had
    // for its previous row.
    viewHolder.cb_selected.setChecked(payProjectEntity.isSelected());
    viewHolder.cb_selected.setOnCheckedChangeListener(clickListener);
    // Re-tagged on each bind so the tag names the entity now shown in this row rather than the one
    // it held before recycling.
    viewHolder.cb_selected.setTag(payProjectEntity);

    return convertView;
  }

  class ViewHolder {

    TextView tv_projectName;
    TextView tv_projectMoney;
    CheckBox cb_selected;
  }
}
