/*
 * Binds purchased service entries to rows with an icon, name, status label, purchase time,
 * department and doctor name. A tap on a row's root layout goes to an optional MyItemClickListener
 * along with the entry and its position. The status is worked out at bind time from nowTimeMillis
 * and each entry's expire time, so the caller sets the time and refreshes the list when it
 * changes.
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
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.List;

/**
 * Lists purchased services. Each one shows as ended or ongoing, depending on nowTimeMillis and the
 * item's expire time.
 */
public class MyServiceAdapter extends BaseAdapter{

    private List<FeeservListEntity> feeservListEntities;
    private LayoutInflater inflater;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private MyItemClickListener<FeeservListEntity> myListener;
    private Resources resources;
    /**
     * A millisecond timestamp. It stays 0 until setNowTimeMillis is called, so set it before the
     * list is shown.
     */
    private long nowTimeMillis;

    public long getNowTimeMillis() {
        return nowTimeMillis;
    }

    /**
     * Only stores the value, so statuses already on screen update once the rows are bound again.
     */
    public void setNowTimeMillis(long nowTimeMillis) {
        this.nowTimeMillis = nowTimeMillis;
    }

    public void setMyListener(MyItemClickListener<FeeservListEntity> myListener) {
        this.myListener = myListener;
    }

    /**
     * Keeps the list by reference and takes Resources from the context for the status colors.
     */
    public MyServiceAdapter(Context context, List<FeeservListEntity> feeservListEntities) {
        this.feeservListEntities = feeservListEntities;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return feeservListEntities.size();
    }

    @Override
    public FeeservListEntity getItem(int position) {
        return feeservListEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_my_service, null);

            viewHolder.root_layout = convertView.findViewById(R.id.root_layout);
            viewHolder.iv_server_icon = (ImageView) convertView.findViewById(R.id.iv_server_icon);
            viewHolder.tv_server_name = (TextView) convertView.findViewById(R.id.tv_server_name);
            viewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.tv_purchaseTime = (TextView) convertView.findViewById(R.id.tv_purchaseTime);
            viewHolder.tv_doc_dep = (TextView) convertView.findViewById(R.id.tv_doc_dep);
            viewHolder.tv_doc_name = (TextView) convertView.findViewById(R.id.tv_doc_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FeeservListEntity feeservListEntity = getItem(position);

        // A new listener is attached on every bind so a recycled row reports the entry and
        // position it now shows, not the ones it was built for.
        viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myListener != null)
                    myListener.onItemClick(feeservListEntity, position);
            }
        });

        // The same icon is passed for all three getCommon arguments, and iv_server_icon receives
        // the image loaded from the entry's icon URL.
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        DisplayTypeUtils.displayImage(feeservListEntity.getIconUrl(), viewHolder.iv_server_icon,
                displayTypeUtils.getCommon(R.mipmap.doctor_private_icon,R.mipmap.doctor_private_icon,R.mipmap.doctor_private_icon));
        // Empty or null names become an empty string rather than being passed through, and the
        // purchase time, department and doctor fields below follow the same rule.
        viewHolder.tv_server_name.setText(TextUtils.isEmpty(feeservListEntity.getFeeservName())?"":feeservListEntity.getFeeservName());
        // nowTimeMillis is formatted into a date string and compared with the expire time under
        // the pattern yyyy-MM-dd HH:mm:ss. A true result shows the ended label in grey, and
        // anything else shows the ongoing label in orange.
        if(DateUtil.compareTime(DateUtil.millisecondToDateStr(nowTimeMillis),
                feeservListEntity.getExpireTime(),
                "yyyy-MM-dd HH:mm:ss")) {
            viewHolder.tv_status.setText("已结束");
            viewHolder.tv_status.setTextColor(resources.getColor(R.color.c_999999));
        } else {
            viewHolder.tv_status.setText("进行中");
            viewHolder.tv_status.setTextColor(resources.getColor(R.color.orange));
        }
        viewHolder.tv_purchaseTime.setText(TextUtils.isEmpty(feeservListEntity.getPurchaseTime())?"":feeservListEntity.getPurchaseTime());
        viewHolder.tv_doc_dep.setText(TextUtils.isEmpty(feeservListEntity.getDepartmentName())?"":feeservListEntity.getDepartmentName());
        viewHolder.tv_doc_name.setText(TextUtils.isEmpty(feeservListEntity.getDoctorName())?"":feeservListEntity.getDoctorName());
        return convertView;
    }

    /**
     * Cached in the row's tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        View root_layout;
        ImageView iv_server_icon;
        TextView tv_server_name;
        TextView tv_status;
        TextView tv_purchaseTime;
        TextView tv_doc_dep;
        TextView tv_doc_name;
    }
}
