/*
 * Binds doctor advice entries to rows showing the creation time, the type's message and an icon
 * picked by type code. Taps go to the optional MyItemClickListener together with the entry and its
 * position. The list is read directly by getCount and getItem, so it must not be null.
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
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorAdviceListEntity;

import java.util.List;

public class DocAdviceAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<DoctorAdviceListEntity> doctorAdviceListEntities;
  private MyItemClickListener<DoctorAdviceListEntity> myListener;

  public void setMyListener(MyItemClickListener<DoctorAdviceListEntity> myListener) {
    this.myListener = myListener;
  }

  public DocAdviceAdapter(Context context, List<DoctorAdviceListEntity> doctorAdviceListEntities) {
    super();
    this.doctorAdviceListEntities = doctorAdviceListEntities;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return doctorAdviceListEntities.size();
  }

  @Override
  public DoctorAdviceListEntity getItem(int position) {
    return doctorAdviceListEntities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Only a freshly inflated row has its four views looked up; a recycled row takes them from its
    // ViewHolder tag.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_report, null);
      viewHolder.root_layout = convertView.findViewById(R.id.root_layout);
      viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      viewHolder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final DoctorAdviceListEntity doctorAdviceListEntity = getItem(position);
    // Set again on every bind so a recycled row reports its current entry and position; nothing
    // happens when no listener has been set.
    viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myListener != null) {
          myListener.onItemClick(doctorAdviceListEntity, position);
        }
      }
    });
    viewHolder.tv_time.setText(doctorAdviceListEntity.getCreateTime());
    // getType() must return a non-null value here and again at the code check below.
    viewHolder.tv_name.setText(doctorAdviceListEntity.getType().getMsg());

    // The constant is the receiver so a null code falls to the else branch instead of throwing;
    // any code other than "1", null included, gets the temporary icon. Example: code "1" shows
    // long_advice_list, code "2" shows temporary_advice_list.
    if ("1".equals(doctorAdviceListEntity.getType().getCode())) {
      //长期
      viewHolder.left_icon.setImageResource(R.mipmap.long_advice_list);
    } else {
      //临时
      viewHolder.left_icon.setImageResource(R.mipmap.temporary_advice_list);
    }
    return convertView;
  }

  class ViewHolder {
    View root_layout;
    TextView tv_name, tv_time;
    ImageView left_icon;
  }
}
