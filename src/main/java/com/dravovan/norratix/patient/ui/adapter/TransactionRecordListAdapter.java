/*
 * Lists transaction records. Each row shows the product name, the amount converted to yuan with a
 * leading minus sign, the exchange time text and the message of the record's type. Row views are
 * reused through a ViewHolder kept in the convertView tag, so fields are looked up only for a
 * newly inflated row.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.TransactionRecordEntity;

import java.util.List;

public class TransactionRecordListAdapter extends BaseAdapter {
    private List<TransactionRecordEntity> transactionRecordEntities;
    private LayoutInflater inflater;
    private Context mCtx;

    public TransactionRecordListAdapter(Context context, List<TransactionRecordEntity> transactionRecordEntities) {
        mCtx = context;
        this.transactionRecordEntities = transactionRecordEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Backs the row count directly, so the list must be non-null when the list view first
        // asks.
        return transactionRecordEntities.size();
    }

    @Override
    public TransactionRecordEntity getItem(int position) {
        return transactionRecordEntities.get(position);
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
            convertView = inflater.inflate(R.layout.item_order_details, null);
            viewHolder.order_name = convertView.findViewById(R.id.order_name);
            viewHolder.order_payFee = convertView.findViewById(R.id.order_payFee);
            viewHolder.order_time = convertView.findViewById(R.id.order_time);
            viewHolder.order_status = convertView.findViewById(R.id.order_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final TransactionRecordEntity transactionRecordEntity = getItem(position);

        viewHolder.order_name.setText(transactionRecordEntity.getProdName());
        // The amount passes through Integer.valueOf and is then divided by 100 as a float.
        // Example: 2550 gives 25.5, shown as "-25.5元". If getAmount returns text that does not
        // parse as an integer, Integer.valueOf throws NumberFormatException.
        viewHolder.order_payFee.setText("-"+(Integer.valueOf(transactionRecordEntity.getAmount()) / 100f) + "元");
        viewHolder.order_time.setText(transactionRecordEntity.getExchangeHour());
        // getType must be non-null, since its message is read directly.
        viewHolder.order_status.setText(transactionRecordEntity.getType().getMsg());
        return convertView;
    }

    class ViewHolder {
        TextView order_name;
        TextView order_payFee;
        TextView order_time;
        TextView order_status;
    }
}
