/*
 * Binds order entries to rows showing the order name, paid fee, order time and a status text. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.OrderListEntity;
import com.dravovan.norratix.patient.util.ResponseCodeUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private List<OrderListEntity> orderListEntities;
    private LayoutInflater inflater;
    private Context mCtx;

    public OrderListAdapter(Context context, List<OrderListEntity> orderListEntities) {
        mCtx = context;
        this.orderListEntities = orderListEntities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orderListEntities.size();
    }

    @Override
    public OrderListEntity getItem(int position) {
        return orderListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout parameters on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_order_details, null);
            viewHolder.order_name = (TextView) convertView.findViewById(R.id.order_name);
            viewHolder.order_payFee = (TextView) convertView.findViewById(R.id.order_payFee);
            viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each field is set on every bind, so no value from a recycled row survives.
        OrderListEntity orderListEntity = getItem(position);
        viewHolder.order_name.setText(orderListEntity.getOrderName());
        // Integer.valueOf turns the fee into an integer, and dividing by 100f gives the shown
        // value, so 990 becomes 9.9 and 1500 becomes 15.0. No unit is appended, and a text fee
        // that is not an integer throws NumberFormatException.
        viewHolder.order_payFee.setText(Integer.valueOf(orderListEntity.getPayFee()) / 100f+"");
        viewHolder.order_time.setText(orderListEntity.getOrderTime());
        // The raw order state goes through ResponseCodeUtil.getOrderStatusStr, which supplies the
        // text shown.
        viewHolder.order_status.setText(ResponseCodeUtil.getOrderStatusStr(orderListEntity.getOrderState()));
        return convertView;
    }

    class ViewHolder {
        TextView order_name, order_payFee, order_time, order_status;
    }
}
