/*
 * Shows the available payment channels, each with a logo, name, hint text and checkbox. Each
 * checkbox gets a listener bound to its row's position. Checking a box clears isChecked on every
 * entity in the list, sets it on the chosen one and asks for a redraw. The other rows then reset
 * their checkboxes from the model when they are next bound. Unchecking only clears that row. The
 * entities in the caller's list are changed in place.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PayWayEntity;

import java.util.List;

/** 支付方式列表Adapter */
public class PayWayAdapter extends BaseAdapter {

  private List<PayWayEntity> payWayList;

  private LayoutInflater inflater;

  public PayWayAdapter(Context context, List<PayWayEntity> payWayList) {
    this.payWayList = payWayList;
    this.inflater = LayoutInflater.from(context);
  }

  public int getCount() {
    return payWayList.size();
  }

  public PayWayEntity getItem(int position) {
    return payWayList.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_pay_way, null);

      viewHolder.trademarkUrl = (ImageView) convertView.findViewById(R.id.iv_trademarkUrl);
      viewHolder.channelName = (TextView) convertView.findViewById(R.id.tv_channelName);
      viewHolder.channelInfo = (TextView) convertView.findViewById(R.id.tv_channelInfo);
      viewHolder.cb_isSelected = (CheckBox) convertView.findViewById(R.id.cb_isSelected);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    final PayWayEntity payWayEntity = getItem(position);
    viewHolder.channelName.setText(payWayEntity.getChannelName());
    // Channel code "1" gets the Alipay logo and "2" the WeChat logo, and an empty channelInfo is
    // replaced by a fixed hint. Any other code leaves the icon and info text as they were.
    if ("1".equals(payWayEntity.getChannelCode())) {//支付宝
      viewHolder.trademarkUrl.setImageResource(R.mipmap.alipay);
      viewHolder.channelInfo.setText(TextUtils.isEmpty(payWayEntity.getChannelInfo()) ?
          "推荐安装支付宝客户端的用户使用" : payWayEntity.getChannelInfo());
    } else if ("2".equals(payWayEntity.getChannelCode())) {//微信
      viewHolder.trademarkUrl.setImageResource(R.mipmap.weixin);
      viewHolder.channelInfo.setText(TextUtils.isEmpty(payWayEntity.getChannelInfo()) ? "推荐安装微信5.0以上版本的用户使用" :payWayEntity.getChannelInfo());
    }
    // A new listener is attached on every bind so that the captured position matches the row now
    // displayed.
    viewHolder.cb_isSelected.
        setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          for (PayWayEntity payWayEntity : payWayList) {
            payWayEntity.setIsChecked(false);
          }
          payWayList.get(position).setIsChecked(true);
        } else {
          payWayList.get(position).setIsChecked(false);
        }
        notifyDataSetChanged();
      }
    });
    // This call comes after the listener is attached. So when a recycled checkbox's state differs
    // from this entity's, the listener runs for this position with the entity's own value and
    // requests another redraw.
    viewHolder.cb_isSelected.setChecked(payWayEntity.isChecked());

    return convertView;
  }

  class ViewHolder {
    ImageView trademarkUrl;
    TextView channelName;
    TextView channelInfo;
    CheckBox cb_isSelected;
  }
}
