/*
 * Binds department entries to text rows and highlights the one row whose position equals index,
 * using a white background and green text. All other rows get the default background and dark
 * text. index starts at 0, so the first row is highlighted until setIndex is called. A tap is only
 * forwarded to the registered MyItemClickListener with the entity and its position. The adapter
 * never changes index itself, so the caller must call setIndex and then notifyDataSetChanged to
 * move the highlight.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DepartmentListEntity;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
  private int index = 0;
  private LayoutInflater inflater;
  private MyItemClickListener<DepartmentListEntity> myListener;
  private Resources resources;

  private List<DepartmentListEntity> departmentListEntities;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setMyListener(MyItemClickListener<DepartmentListEntity> myListener) {
    this.myListener = myListener;
  }

  public DepartmentListAdapter(Context context, List<DepartmentListEntity> data) {
    super();
    this.departmentListEntities = data;
    inflater = LayoutInflater.from(context);
    resources = context.getResources();
  }

  @Override
  public int getCount() {
    // A null list counts as empty here, so the adapter can be created and attached before data
    // arrives.
    return departmentListEntities == null ? 0 : departmentListEntities.size();
  }

  @Override
  public DepartmentListEntity getItem(int position) {
    return departmentListEntities.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
    // holder.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.public_item_text, null);
      viewHolder.item_group = convertView.findViewById(R.id.item_group);
      viewHolder.name = (TextView) convertView.findViewById(R.id.item_text);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    final DepartmentListEntity departmentListEntity = getItem(position);

    // The listener is replaced on every bind, so a recycled row reports the entity and position it
    // now shows, not those of its earlier position; with no listener set the tap does nothing.
    viewHolder.item_group.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (myListener != null) {
          myListener.onItemClick(departmentListEntity, position);
        }
      }
    });
    viewHolder.name.setText(departmentListEntity.getName());
    // Both branches set the background and the text colour, since a recycled row may still carry
    // the highlight from the position it showed before.
    if (index == position) {
      viewHolder.item_group.setBackgroundColor(resources.getColor(R.color.white));
      viewHolder.name.setTextColor(resources.getColor(R.color.green));
    } else {
      viewHolder.item_group.setBackgroundColor(resources.getColor(R.color.bg_color));
      viewHolder.name.setTextColor(resources.getColor(R.color.text_c323232));
    }

    return convertView;
  }


  class ViewHolder {
    View item_group;
    TextView name;
  }

}
