/*
 * Shows a fixed list of four sample messages built in onCreate and drawn through the inner
 * MessageDataAdapter. The adapter reads straight from messageEntities. Through ViewHolder it
 * reuses recycled rows, so a row's views are looked up once, when the row is inflated, and then
 * refilled with the content, time and source of its current position.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;

import norraTix.MessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 为用户提供实时消息，跟通知
 */
public class MessageCenterActivity extends V_BaseActivity {
    /**
     * Created in onCreate before the adapter; getView inflates every new row with it.
     */
    private LayoutInflater inflater;
    private MessageDataAdapter adapter;
    private List<MessageEntity> messageEntities;
    private ListView message_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        message_lv = getView(R.id.message_lv);
        inflater = LayoutInflater.from(mCtx);
        messageEntities = new ArrayList<MessageEntity>();
        // Builds four items with identical content, time and source; no message is loaded from
        // anywhere else.
        for (int i = 0; i < 4; i++) {
            MessageEntity messageEntity = new MessageEntity();
            messageEntity.setM_content("会康医生新版上线啦");
            messageEntity.setM_time("2015-08-31 10:58");
            messageEntity.setM_source("会康医生");
            messageEntities.add(messageEntity);
        }
        adapter = new MessageDataAdapter();
        message_lv.setAdapter(adapter);
    }

    class MessageDataAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messageEntities.size();
        }

        @Override
        public MessageEntity getItem(int position) {
            return messageEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a new row only when no recycled view is offered; otherwise the holder is
            // read back from the view's tag.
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
            MessageEntity messageEntity = getItem(position);
            // Text is set on every call because a recycled row still shows the text of the
            // position it last held.
            viewHolder.message_content.setText(messageEntity.getM_content());
            viewHolder.message_time.setText(messageEntity.getM_time());
            viewHolder.message_source.setText(messageEntity.getM_source());
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only once per inflated row.
         */
        class ViewHolder {
            TextView message_content;   //消息内容
            TextView message_time;      //消息时间
            TextView message_source;    //消息来源
            ImageView message_hotspot;  //消息热点，标识是否为新消息
        }
    }


}
