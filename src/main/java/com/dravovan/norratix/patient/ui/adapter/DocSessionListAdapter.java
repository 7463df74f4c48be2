/*
 * Fills conversation rows with an avatar, a name, a department, a message, a type icon and a time.
 * Only the time is read from each DocSession. The other fields come from fixed values chosen by
 * position: one set for row 0 and another shared by every later row. Every row gets the same type
 * icon. The number of rows is the size of the list, which therefore must not be null.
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
import com.dravovan.norratix.patient.bean.DocSession;
import com.dravovan.norratix.patient.ui.view.CircleImageView;

import java.util.List;

public class DocSessionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<DocSession> docSessions;
    public DocSessionListAdapter(Context context, List<DocSession> docSessions) {
        this.docSessions = docSessions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return docSessions.size();
    }

    @Override
    public DocSession getItem(int position) {
        return docSessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row has its six views looked up once and stored in a Holder tag; recycled rows
        // skip the lookups and read the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.i_doc_session, null);
            holder.img = (CircleImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.doc_name);
            holder.type = (ImageView) convertView.findViewById(R.id.type);
            holder.department = (TextView) convertView.findViewById(R.id.doc_department);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DocSession docSession = getItem(position);
        // Position, not the DocSession, decides these four views: row 0 gets the doc_11 image with
        // its fixed name, department and message, while rows 1, 2, 3 and on all get the
        // head_portrait set. Each branch sets all four, so a recycled row never keeps text from
        // the other branch.
        if (position==0){
            holder.img.setImageResource(R.mipmap.doc_11);
            holder.name.setText("赵明");
            holder.department.setText("内科");
            holder.content.setText("药按时吃，等吃完这疗程你再过来看看");
        }else{
            holder.img.setImageResource(R.mipmap.head_portrait);
            holder.name.setText("陈芳");
            holder.department.setText("妇科");
            holder.content.setText("注意卫生，防寒保暖，多锻炼锻炼");
        }
        holder.type.setImageResource(R.mipmap.private_icon);
        // This is the only value taken from the item, so rows differ in time even where the other
        // fields repeat.
        holder.time.setText(docSession.getTime());
        return convertView;
    }

    class Holder{
        private CircleImageView img;
        private TextView name;
        private ImageView type;
        private TextView department;
        private TextView content;
        private TextView time;
    }
}
