/*
 * Renders the drugs of a prescription, one row per DrugListEntity, showing name, unit price,
 * specification, count and dosage. Rows are recycled through a ViewHolder kept in the view's tag.
 * Every field is rewritten on each bind, so nothing from a previous row remains.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DrugListEntity;

import java.util.List;

/** 处方详情列表Adapter */
public class RecipeDatialListAdapter extends BaseAdapter {

  private List<DrugListEntity> subList;
  private LayoutInflater inflater;

  public RecipeDatialListAdapter(Context context, List<DrugListEntity> subList) {
    this.subList = subList;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return subList.size();
  }

  public DrugListEntity getItem(int position) {
    return subList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      // Inflation and the five lookups happen only for a new row; reused rows take the holder from
      // the tag.
      convertView = inflater.inflate(R.layout.item_recipe_detial, null);

      viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      viewHolder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
      viewHolder.tv_specifications = (TextView) convertView.findViewById(R.id.tv_specifications);
      viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
      viewHolder.tv_usage = (TextView) convertView.findViewById(R.id.tv_usage);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    DrugListEntity drugListEntity = this.getItem(position);

    viewHolder.tv_name.setText(drugListEntity.getItemName());
    // Integer.valueOf turns getPrice into an integer, which is then divided by 100 as a float and
    // labelled 元, so 350 becomes "3.5元".
    viewHolder.tv_unit_price.setText(Integer.valueOf(drugListEntity.getPrice()) / 100F + "元");
    // The specification, count and dosage get fixed labels, and the count gets an "x" prefix, so a
    // count of 2 shows as "x2".
    viewHolder.tv_specifications.setText("规格：" + drugListEntity.getSpecification());
    viewHolder.tv_number.setText("x" + drugListEntity.getCount());
    viewHolder.tv_usage.setText("用法用量：" + drugListEntity.getDosage());

    return convertView;
  }

  class ViewHolder {
    TextView tv_name;
    TextView tv_unit_price;
    TextView tv_specifications;
    TextView tv_number;
    TextView tv_usage;
  }
}
