/*
 * Lists a doctor's paid service items, one row per DocServerProjectEntity, each showing an icon, a
 * name, a fee line and a pay button. getView reuses recycled rows through a Holder kept in the
 * view tag. It colours the fee and the button green or gray depending on whether the item is
 * enabled and has fee text.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DocServerProjectEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorPaidServerEntity;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.List;

public class DoctorDatilPaidServerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DocServerProjectEntity> docServerProjectEntities;
    /**
     * Kept so getView can look up the green and gray colours on every bind.
     */
    private Resources resources;
    private DoctorPaidServerEntity doctorPaidServerEntity;

    public DoctorDatilPaidServerAdapter(Context context, List<DocServerProjectEntity> docServerProjectEntities) {
        this.docServerProjectEntities = docServerProjectEntities;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        // The list is read directly and must not be null; there is no header row, so row i is list
        // index i.
        return docServerProjectEntities.size();
    }

    @Override
    public DocServerProjectEntity getItem(int i) {
        return docServerProjectEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Holder holder;
        getItemViewType(position);
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.item_doctor_datil_paid_server, null);
            holder.item_money = (TextView) view.findViewById(R.id.item_money);
            holder.item_img = (ImageView) view.findViewById(R.id.item_img);
            holder.item_name = (TextView) view.findViewById(R.id.item_name);
            holder.to_pay = (TextView) view.findViewById(R.id.to_pay);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        DocServerProjectEntity docServerProjectEntity = getItem(position);
        // Enabled with fee text: the fee shows in green and the button gets the green background.
        // Disabled, or with empty fee text: the else branch overwrites the text with "暂未开通" in
        // gray and uses the gray button. So an empty fee ends up showing "暂未开通", not "无".
        holder.item_money.setText(TextUtils.isEmpty(docServerProjectEntity.getFeeInfo()) ? "无" : docServerProjectEntity.getFeeInfo());
        if (docServerProjectEntity.isEnable() && !TextUtils.isEmpty(docServerProjectEntity.getFeeInfo())) {
            holder.item_money.setTextColor(resources.getColor(R.color.green));
            holder.to_pay.setBackgroundResource(R.drawable.cb_green);
        } else {
            holder.item_money.setTextColor(resources.getColor(R.color.gray));
            holder.item_money.setText("暂未开通");
            holder.to_pay.setBackgroundResource(R.drawable.cb_gray_gray);
        }
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        // Loads the item icon from its URL, with cb_white passed for all three images that
        // getCommon takes.
        DisplayTypeUtils.displayImage(docServerProjectEntity.getIconUrl(), holder.item_img, displayTypeUtils.getCommon(R.drawable.cb_white, R.drawable.cb_white, R.drawable.cb_white));
        holder.item_name.setText(docServerProjectEntity.getName());
        return view;
    }

    private class Holder {
        private ImageView item_img;
        private TextView item_name;
        private TextView item_money;
        private TextView to_pay;
    }

    /**
     * Returns R.mipmap.doctor_private_icon for every argument combination, since each switch
     * branch only breaks.
     */
    private int getIcon(int itemViewType, boolean isEnable) {
        if (isEnable) {
            switch (itemViewType) {
                case 0:
                    break;
                case 1:
                    break;
            }
        } else {
            switch (itemViewType) {
                case 0:
                    break;
                case 1:
                    break;
            }
        }
        return R.mipmap.doctor_private_icon;
    }
}
