/*
 * Lists the sub-items of one doctor advice as numbered rows with a time range, content text and
 * connector lines. Row numbers are the position plus one. The time text joins a begin time and an
 * end time, with 至 placed before the end time. Either part is left out when it is null or empty.
 * Line visibility depends only on whether a row is first or last in the list, and the list must
 * not be null.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocAdviceSubItem;

import java.util.List;

/**
 * 长期医嘱列表
 */
public class DoctorAdviceDetailItemAdapter extends BaseAdapter {
  private LayoutInflater inflater;
  private List<DocAdviceSubItem> longAdviceEntities;
  private MyItemClickListener<DocAdviceSubItem> myListener;

  public void setMyListener(MyItemClickListener<DocAdviceSubItem> myListener) {
    this.myListener = myListener;
  }

  public DoctorAdviceDetailItemAdapter(Context context, List<DocAdviceSubItem> longAdviceEntities) {
    super();
    this.longAdviceEntities = longAdviceEntities;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return longAdviceEntities.size();
  }

  @Override
  public DocAdviceSubItem getItem(int position) {
    return longAdviceEntities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Views are looked up only for a freshly inflated row; recycled rows reuse the ViewHolder
    // stored in their tag.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_long_advice, null);
      viewHolder.line_top = convertView.findViewById(R.id.line_top);
      viewHolder.line_buttom = convertView.findViewById(R.id.line_buttom);
      viewHolder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
      viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
      viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final DocAdviceSubItem longAdviceEntity = getItem(position);
    // Position 0 shows "1" and position 4 shows "5"; the empty-string prefix makes the value a
    // String, so setText does not treat the int as a resource id.
    viewHolder.tv_position.setText("" + (position + 1));

    // Both parts start empty so a missing time adds nothing. Example: begin "A" and end "B" give
    // "A至B", an empty begin with end "B" gives "至B", and begin "A" with no end gives "A".
    String beginTimeStr = "";
    String endTimeStr = "";
    if (!TextUtils.isEmpty(longAdviceEntity.getBeginTime())) {
      beginTimeStr = longAdviceEntity.getBeginTime();
    }
    if (!TextUtils.isEmpty(longAdviceEntity.getEndTime())) {
      endTimeStr = "至" + longAdviceEntity.getEndTime();
    }
    viewHolder.tv_time.setText(beginTimeStr + endTimeStr);
    viewHolder.tv_content.setText(longAdviceEntity.getContent());

    // The top line is visible only on the first row and invisible, still taking its space, on
    // every other row.
    if (position == 0) {
      viewHolder.line_top.setVisibility(View.VISIBLE);//这里应该是top的line
      viewHolder.line_buttom.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.line_top.setVisibility(View.INVISIBLE);
      viewHolder.line_buttom.setVisibility(View.VISIBLE);

    }
    // This runs after the block above and alone decides the bottom line: visible only on the last
    // row. With three rows, row 0 shows just the top line, row 1 neither line and row 2 just the
    // bottom; with one row both lines show.
    if (position == longAdviceEntities.size()-1){
      viewHolder.line_buttom.setVisibility(View.VISIBLE);
    }else{
      viewHolder.line_buttom.setVisibility(View.INVISIBLE);
    }

    return convertView;
  }

  class ViewHolder {
    View line_top, line_buttom;
    TextView tv_position, tv_time, tv_content;
  }
}
