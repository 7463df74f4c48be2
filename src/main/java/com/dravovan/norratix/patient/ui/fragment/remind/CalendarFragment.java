/*
 * Shows a month calendar whose days with agendas are marked, and lists the agendas of the selected
 * day under it. onActivityCreated shows the current month, highlights today, wires the tap and
 * month-change listeners, builds the adapter over a list the fragment owns, and then posts the
 * agenda request. Each successful response groups the agendas by day into stringListMap, marks
 * those days, and refills the adapter list for the selected date. A RemindChangeEvent of type "1",
 * received while the fragment is registered between onCreate and onDestroy, repeats the request.
 */
package com.dravovan.norratix.patient.ui.fragment.remind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.RemindChangeEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.http.Entity.response.AgendasResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.ui.activity.RemindEditActivity;
import com.dravovan.norratix.patient.ui.adapter.RemindListAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.calendar.KCalendar;
import com.dravovan.norratix.patient.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历fragment
 */
public class CalendarFragment extends BaseFragment implements RehabilitationRemindActivity.OnDataChangeListener {

    //点击日期
    private String date = null;

    //后台数据
    private List<AgendasEntity> agendasEntities = new ArrayList<>();

    /**
     * Rebuilt on each response from the day part of every agenda, so a day with several agendas
     * appears once per agenda.
     */
    List<String> markDates = new ArrayList<>(); //设置标记列表
    private TextView calendar_month;  //日历年和月view
    private KCalendar calendar;  //日历
    RelativeLayout calendar_last_month;  //左边上一月按钮
    RelativeLayout calendar_next_month;  //右边下一月按钮

    private ListView show_remind_list;  //计划列表
    private RemindListAdapter remindListAdapter; //adapter
    private List<AgendasEntity> remindEntities;
    /**
     * The one list object handed to the adapter; it is only cleared and refilled, never replaced,
     * so the adapter keeps seeing it.
     */
    private List<AgendasEntity> adapterAgendasEntities;

    /**
     * Keys are the first ten characters of each agenda time, so a lookup by date only hits when
     * date uses that same form.
     */
    private Map<String, List<AgendasEntity>> stringListMap = new HashMap<>();  //Map<日期,计划列表>
    /**
     * Built on the first sendRequest and reused for every later request.
     */
    private BaseRequest<AgendasResponse> agendasResponseBaseRequest;

    public List<AgendasEntity> getRemindEntities() {
        return remindEntities;
    }

    public String getDate() {
        return date;
    }

    public void setRemindEntities(List<AgendasEntity> remindEntities) {
        this.remindEntities = remindEntities;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus calls onEventMainThread while the
        // fragment is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holds today's date at first and then follows the day the user selects; the parsing below
        // expects it as year-month-day split by dashes.
        date = DateUtil.getDate();
        calendar_month = ((TextView) getView().findViewById(R.id.calendar_month));//设置年和月
        calendar = ((KCalendar) getView().findViewById(R.id.calendar));

        // Replaced by the month/year form below whenever date is not null.
        calendar_month.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");

        if (date != null) {
            // Year is the text before the first dash; month is the text between the first and last
            // dash, and parseInt turns a padded "07" into 7.
            int year = Integer.parseInt(date.substring(0, date.indexOf("-")));
            int month = Integer.parseInt(date.substring(date.indexOf("-") + 1, date.lastIndexOf("-")));
            // Month is zero-padded before the year, so month 7 shows as "07/" then the year.
            calendar_month.setText(String.format("%02d", month) + "/" + year);
            calendar.showCalendar(year, month);
            calendar.setCalendarDayBgColor(date, getResources().getColor(R.color.red));
        }
        //日历时间监听
        calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {

            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                //再次点击已选日期就跳转到添加计划的界面,选中时间
                if (date.equals(dateFormat)) {
                    Intent intent = new Intent(mActivity, RemindEditActivity.class);
                    intent.putExtra("data", date + " " + DateUtil.getCurrentTime("HH:mm"));
                    startActivity(intent);
                } else {

                    // Month of the tapped cell, parsed the same way as in onActivityCreated.
                    int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));

                    // A difference of 1 or -11 means the tapped cell belongs to the month before,
                    // with -11 covering the wrap: showing month 1 and tapping month 12 gives 1 -
                    // 12 = -11. The next branch mirrors this for the month after. A page flip
                    // leaves date and the highlight unchanged.
                    if (calendar.getCalendarMonth() - month == 1 || calendar.getCalendarMonth() - month == -11) {
                        //跳到上一个月
                        calendar.lastMonth();

                    } else if (month - calendar.getCalendarMonth() == 1 || month - calendar.getCalendarMonth() == -11) {
                        //跳到下一月
                        calendar.nextMonth();


                    } else {

                        // Tap inside the shown month: clear the old highlight, paint the tapped
                        // day red, then make it the selected date.
                        calendar.removeAllBgColor();
                        calendar.setCalendarDayBgColor(dateFormat, getResources().getColor(R.color.red));
                        date = dateFormat;
                    }
                    if (stringListMap.containsKey(date)) {
                        // The list shows the selected day, which a page flip leaves as it was.
                        // The adapter holds this same list object, so it is cleared and refilled
                        // in place rather than replaced.
                        adapterAgendasEntities.clear();
                        adapterAgendasEntities.addAll(stringListMap.get(date));

                    } else {
                        adapterAgendasEntities.clear();
                    }
                    // Needed after every tap, since the list was changed in place.
                    remindListAdapter.notifyDataSetChanged();
                }
            }
        });
        //月份切换监听
        calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Also runs for flips made by the tap handler and the arrow buttons, keeping the
                // header in step.
                calendar_month.setText(String.format("%02d", month) + "/" + year);
            }
        });
        //左边上一月按钮监听
        calendar_last_month = ((RelativeLayout) getView().findViewById(R.id.calendar_last_month));
        calendar_last_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.lastMonth();
            }
        });
        //右边按钮监听
        calendar_next_month = ((RelativeLayout) getView().findViewById(R.id.popupwindow_calendar_next_month));
        calendar_next_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.nextMonth();
            }
        });
        // Must exist before sendRequest below, because the response callback clears and refills
        // this list.
        adapterAgendasEntities = new ArrayList<>();
        remindListAdapter = new RemindListAdapter(mActivity, adapterAgendasEntities);
        show_remind_list = (ListView) getView().findViewById(R.id.show_remind_list);
        show_remind_list.setAdapter(remindListAdapter);
        // First load of agendas for the calendar marks and the list.
        sendRequest();


    }

    /**
     * 初始化请求体
     */
    private void initRequest() {
        agendasResponseBaseRequest = new BaseRequest<>(AgendasResponse.class, URLs.getGetAgendas());
        agendasResponseBaseRequest.setOnResponse(new GsonResponseListener<AgendasResponse>() {
            @Override
            public void onResponseSuccess(AgendasResponse response) {
                // Both collections are emptied before the state check, so a response without the
                // success state clears all marks and the list.
                agendasEntities.clear();
                stringListMap.clear();
                if (RequsetStatus.success.equals(response.getState())) {
                    agendasEntities.addAll(response.getData().getDataList());
                }
                markDates.clear();
                for (AgendasEntity agendasEntity : agendasEntities) {
                    // Each agenda time needs at least ten characters, or substring throws and the
                    // loop stops.
                    markDates.add(agendasEntity.getAgendaTime().substring(0, 10));
                    if (stringListMap.containsKey(agendasEntity.getAgendaTime().substring(0, 10))) {
                        List<AgendasEntity> agendasEntityList = stringListMap.get(agendasEntity.getAgendaTime().substring(0, 10));
                        agendasEntityList.add(agendasEntity);
                        stringListMap.put(agendasEntity.getAgendaTime().substring(0, 10), agendasEntityList);
                    } else {
                        List<AgendasEntity> agendasEntityList = new ArrayList<>();
                        agendasEntityList.add(agendasEntity);
                        stringListMap.put(agendasEntity.getAgendaTime().substring(0, 10), agendasEntityList);
                    }
                }
                //设置标记
                calendar.addMarks(markDates, 0);
                // Reselects the list for the current date, so a reload after an edit updates what
                // is on screen.
                if (stringListMap.containsKey(date)) {
                    adapterAgendasEntities.clear();
                    adapterAgendasEntities.addAll(stringListMap.get(date));

                } else {
                    adapterAgendasEntities.clear();
                }
                remindListAdapter.notifyDataSetChanged();


            }

            @Override
            public void onResponseError(String errorMessage) {
                // Only a toast is shown; the current marks and list stay as they were.
                ToastUtils.show(mActivity, errorMessage);
            }

            // Local responses are ignored, so only onResponseSuccess updates the screen.
            @Override
            public void onResponseLocal(AgendasResponse agendasResponse) {

            }
        });
    }

    /**
     * 发送请求
     */
    private void sendRequest() {
        // A request still running is cancelled before the same object posts again, so two
        // responses don't both refill the list.
        if (agendasResponseBaseRequest != null) {
            agendasResponseBaseRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        // The only parameter is the patient id of the user held by the application; a null user
        // entity would throw here.
        params.put("userId", AppApplication.getInstance().getUserEntity().getPatientId());
        agendasResponseBaseRequest.post(params);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    public void showData(List<AgendasEntity> agendasEntities) {


    }

    /**
     * 接收到事件消息
     *
     * @param event
     */
    public void onEventMainThread(RemindChangeEvent event) {
        // Only type "1" reloads; other event types are ignored.
        if ("1".equals(event.getType())) {
            //刷新数据
            sendRequest();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus no longer delivers events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
