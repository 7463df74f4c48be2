/*
 * Shows the user's queue entries, each with department, doctor and place, visit time, the user's
 * and the current sequence number, people ahead, estimated wait and a refresh stamp. getView
 * compares the two sequence numbers to pick a waiting, called or passed state. In the waiting
 * state it multiplies the average wait by the gap to get minutes. Numbers are styled with size
 * spans in dip and a shared color span. The row's refresh button only calls notifyDataSetChanged,
 * which rebinds every row from the same entities and recomputes the texts and the refresh time.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RegLineupEntity;
import com.dravovan.norratix.patient.util.DateUtil;

import java.util.List;

/** 我的排队列表Adapter */
public class RegLineupListAdapter extends BaseAdapter {

  private List<RegLineupEntity> regLineupEntities;

  private LayoutInflater inflater;
  /**
   * Used only to resolve the text color applied by the number spans.
   */
  private Resources resources;

  public RegLineupListAdapter(Context context, List<RegLineupEntity> regLineupEntities) {
    this.regLineupEntities = regLineupEntities;
    this.inflater = LayoutInflater.from(context);
    this.resources = context.getResources();
  }

  public int getCount() {
    return regLineupEntities.size();
  }

  public RegLineupEntity getItem(int position) {
    return regLineupEntities.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.item_line_up, null);

      viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
      viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
      viewHolder.tv_mySeq = (TextView) convertView.findViewById(R.id.tv_mySeq);
      viewHolder.tv_currentSeq = (TextView) convertView.findViewById(R.id.tv_currentSeq);
      viewHolder.tv_waitPeople = (TextView) convertView.findViewById(R.id.tv_waitPeople);
      viewHolder.tv_waitTime = (TextView) convertView.findViewById(R.id.tv_waitTime);
      viewHolder.tv_refreshTime = (TextView) convertView.findViewById(R.id.tv_refreshTime);
      viewHolder.refresh_btn = convertView.findViewById(R.id.refresh_btn);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    RegLineupEntity regLineupEntity = getItem(position);
    viewHolder.tv_content.setText(regLineupEntity.getDeptName() + "  " + regLineupEntity.getDoctorName() + "  " + regLineupEntity.getDeptPlace());
    viewHolder.tv_date.setText(regLineupEntity.getVisitDate() + " " + regLineupEntity.getTimeSegment());
    // Cleared first because the styled number is added with append, which would otherwise add to
    // the text left by a recycled row.
    viewHolder.tv_mySeq.setText("");
    SpannableString mySeq_msp = new SpannableString("" + regLineupEntity.getMySeq());
    // The size is in dip because the second argument is true; the current number below uses 33
    // dip.
    AbsoluteSizeSpan mySeq_ass = new AbsoluteSizeSpan(24, true);
    ForegroundColorSpan mySeq_fcs = new ForegroundColorSpan(resources.getColor(R.color.text_c1a1a1a));
    // SPAN_EXCLUSIVE_EXCLUSIVE covers exactly the digits, so the "号" appended afterwards keeps the
    // view's default size and color.
    mySeq_msp.setSpan(mySeq_fcs, 0, mySeq_msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    mySeq_msp.setSpan(mySeq_ass, 0, mySeq_msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    viewHolder.tv_mySeq.append(mySeq_msp);
    viewHolder.tv_mySeq.append("号");
    viewHolder.tv_currentSeq.setText("");
    SpannableString currentSeq_msp = new SpannableString("" + regLineupEntity.getCurrentSeq());
    AbsoluteSizeSpan currentSeq_ass = new AbsoluteSizeSpan(33, true);
    currentSeq_msp.setSpan(currentSeq_ass, 0, currentSeq_msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    viewHolder.tv_currentSeq.append(currentSeq_msp);
    viewHolder.tv_currentSeq.append("号");
    // For example, mySeq 12 and currentSeq 8 shows 4 people ahead. Equal numbers show 请就诊, and a
    // mySeq below currentSeq shows 已过号; both of these cases set the wait to "--".
    if (regLineupEntity.getMySeq() > regLineupEntity.getCurrentSeq()) {
      viewHolder.tv_waitPeople.setText("");
      SpannableString waitPeople_msp = new SpannableString("" + (regLineupEntity.getMySeq() - regLineupEntity.getCurrentSeq()));
      AbsoluteSizeSpan waitPeople_ass = new AbsoluteSizeSpan(24, true);
      // The color span made for mySeq is reused here and for the wait time, with a separate
      // setSpan call on each SpannableString.
      waitPeople_msp.setSpan(mySeq_fcs, 0, waitPeople_msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      waitPeople_msp.setSpan(waitPeople_ass, 0, waitPeople_msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      viewHolder.tv_waitPeople.append(waitPeople_msp);
      viewHolder.tv_waitPeople.append("人");
      viewHolder.tv_waitTime.setText("约");
      String waitTime;
      // The average wait per person is multiplied by the number of people ahead, so an average of
      // 15 with 4 ahead gives 60 and is shown as "1.0小时".
      int realWaitTime = Integer.valueOf(regLineupEntity.getAvgWaitTime()) * (regLineupEntity.getMySeq() - regLineupEntity.getCurrentSeq());
      // From 60 upward the value is shown in hours to one decimal, so 90 gives "1.5小时" and 100
      // "1.7小时". Below 60 it stays whole and is labelled 分钟.
      if (realWaitTime >= 60) {
        waitTime = "" + Math.round(realWaitTime / 6D) / 10D;
      } else {
        waitTime = "" + realWaitTime;
      }
      SpannableString waitTime_msp = new SpannableString(waitTime);
      waitTime_msp.setSpan(mySeq_fcs, 0, waitTime_msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      waitTime_msp.setSpan(waitPeople_ass, 0, waitTime_msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      viewHolder.tv_waitTime.append(waitTime_msp);
      // Uses the same 60 threshold as the formatting above, so the unit label matches how the
      // number was written.
      if (realWaitTime >= 60) {
        viewHolder.tv_waitTime.append("小时");
      } else {
        viewHolder.tv_waitTime.append("分钟");
      }
    } else if (regLineupEntity.getMySeq() == regLineupEntity.getCurrentSeq()) {
      viewHolder.tv_waitPeople.setText("请就诊");
      viewHolder.tv_waitTime.setText("--");
    } else {
      viewHolder.tv_waitPeople.setText("已过号");
      viewHolder.tv_waitTime.setText("--");
    }
    // The stamp is the moment this row was bound, not a value carried by the entity, so it changes
    // on every redraw.
    viewHolder.tv_refreshTime.setText(DateUtil.getCurrentTime("yyyy/MM/dd HH:mm:ss"));

    // The listener is replaced on every bind. It fetches no new data; it only redraws all rows
    // from the current list.
    viewHolder.refresh_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RegLineupListAdapter.this.notifyDataSetChanged();
      }
    });

    return convertView;
  }

  class ViewHolder {
    TextView tv_content;
    TextView tv_date;
    TextView tv_mySeq;
    TextView tv_currentSeq;
    TextView tv_waitPeople;
    TextView tv_waitTime;
    TextView tv_refreshTime;
    View refresh_btn;
  }
}
