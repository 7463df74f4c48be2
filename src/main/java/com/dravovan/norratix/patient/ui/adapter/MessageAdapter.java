/*
 * Binds notice entities to message rows through a ViewHolder stored as the row's tag. A new row is
 * inflated and its four views are looked up once, and a recycled row gets its holder back from
 * getTag. Every bind sets all four fields, including the unread marker's visibility, so a recycled
 * row never keeps the previous notice's values.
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
import com.dravovan.norratix.patient.http.Entity.BaseEntity.NoticeListEntity;

import java.util.List;

/**
 * 消息中心列表：发送者、时间、内容，未读消息显示热点
 */
public class MessageAdapter extends BaseAdapter {
    private List<NoticeListEntity> notices;
    private LayoutInflater inflater;

    public MessageAdapter(Context context, List<NoticeListEntity> notices) {
        this.notices = notices;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public NoticeListEntity getItem(int position) {
        return notices.get(position);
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
            convertView = inflater.inflate(R.layout.item_message, null);
            viewHolder.message_content = (TextView) convertView.findViewById(R.id.message_content);
            viewHolder.message_time = (TextView) convertView.findViewById(R.id.message_time);
            viewHolder.message_source = (TextView) convertView.findViewById(R.id.message_source);
            viewHolder.message_hotspot = (ImageView) convertView.findViewById(R.id.message_hotspot);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NoticeListEntity notice = getItem(position);
        viewHolder.message_content.setText(notice.getContent());
        viewHolder.message_time.setText(notice.getCreateTime());
        viewHolder.message_source.setText(notice.getSender());
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows have the
        // same layout.
        viewHolder.message_hotspot.setVisibility(notice.isRead() ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        TextView message_content;   //消息内容
        TextView message_time;      //消息时间
        TextView message_source;    //消息来源
        ImageView message_hotspot;  //未读标识
    }
}
