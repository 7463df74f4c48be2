/*
 * Shows the patient's reminders, fetched from the server, as one list grouped by day, with a
 * header row before each day's entries; tapping a reminder opens it for editing and swiping it
 * offers a delete. sendRequest posts the patient id, and the success callback sorts the results,
 * buckets them by the first ten characters of agendaTime, and rebuilds remindEntities, the list
 * the adapter reads. A delete posts the row's id; on success it removes the matching local
 * reminder, broadcasts a RemindChangeEvent and reloads. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, and reloads whenever a change event of type "0" arrives.
 */
package com.dravovan.norratix.patient.ui.fragment.remind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.RemindChangeEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RemindDeleteEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.response.AgendasResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.RehabilitationRemindActivity;
import com.dravovan.norratix.patient.ui.activity.RemindEditActivity;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshListView;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenu;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuCreator;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuItem;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.DensityUtil;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTix.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the host activity's data-change listener, so the activity can push extra entities
 * in through showData.
 */
public class RemindListFragment extends BaseFragment implements RehabilitationRemindActivity.OnRemindListDataChangeListener {

    private SwipeMenuListView swipeMenuListView;
    private SwipeMenuCreator creator;
    private PullToRefreshListView pullToRefreshlistView;
    private Context mContext;
    /**
     * Flat list of header and reminder rows in display order; the adapter holds this same
     * instance, so the load callback clears and refills it in place rather than replacing it.
     */
    private List<AgendasEntity> remindEntities;
    private RemindListAdapter listAdapter;
    private BaseRequest<ResponseEntity> deleteRequest;
    private BaseRequest<AgendasResponse> agendasResponseBaseRequest;
    private MultiStateView multiStateView;
    //分割线的集合
    private Map<String, ArrayList<AgendasEntity>> stringListMap = new HashMap<>();
    /**
     * Day keys in the order they were first met while walking the sorted response; header order
     * comes from this list.
     */
    private List<String> dayKeys = new ArrayList<>();
    //正在删除的日程时间（本地提醒的创建时间）
    private String deleteAgendaTime;

    public List<AgendasEntity> getRemindEntities() {
        return remindEntities;
    }

    /**
     * The adapter is built here only when none exists yet; otherwise the existing adapter is just
     * notified.
     */
    public void setRemindEntities(List<AgendasEntity> remindEntities) {
        this.remindEntities = remindEntities;
        if (listAdapter == null) {
            listAdapter = new RemindListAdapter(remindEntities);
        }
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Used for the adapter's inflater, toasts, intents and swipe items; onAttach runs before
        // onCreateView, so it is set before the adapter is built.
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventMainThread would never be
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_remind_list, container, false);

        multiStateView = (MultiStateView) mView.findViewById(R.id.multiStateView);

        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("您还没有健康提醒，\n点击右上角加号添加");
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setTextColor(getResources().getColor(R.color.c_888888));
        ((ImageView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.iv_img)).setImageResource(R.mipmap.default_icon);
        // INVISIBLE hides the empty view's button but keeps its space in the layout.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setVisibility(View.INVISIBLE);
        pullToRefreshlistView = (PullToRefreshListView) mView.findViewById(R.id.pullToRefreshlistView);
        swipeMenuListView = pullToRefreshlistView.getRefreshableView();
        // A fresh list and adapter are made on each view creation, so from here on the adapter and
        // remindEntities share one list instance.
        remindEntities = new ArrayList<>();
        listAdapter = new RemindListAdapter(remindEntities);
        // The creator must exist before setMenuCreator is called, so initListViewMenu runs first.
        initListViewMenu();
        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setAdapter(listAdapter);
        swipeMenuListView.setOnMenuItemClickListener(new MenuItemClickListener());
        // Pull gestures are off; the list reloads only through sendRequest.
        pullToRefreshlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullToRefreshlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one for both the type check and the
                // lookup, and only type 1 reminder rows open the editor; a click reported at
                // position 3 opens remindEntities index 2 unless that row is a header.
                if (1 == listAdapter.getItemViewType(position-1)) {
                    Intent intent = new Intent(mContext, RemindEditActivity.class);
                    intent.putExtra("RemindEntity", remindEntities.get(position - 1));
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                }
            }
        });
        // The loading view stays until one of the response callbacks switches to the empty or
        // content state.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendRequest();
        return mView;
    }

    /**
     * Builds the agenda request and its callbacks once; sendRequest reuses the same object
     * afterwards.
     */
    private void initRequest() {
        agendasResponseBaseRequest = new BaseRequest<>(AgendasResponse.class, URLs.getGetAgendas());
        agendasResponseBaseRequest.setOnResponse(new GsonResponseListener<AgendasResponse>() {
            @Override
            public void onResponseSuccess(AgendasResponse response) {
                // On a non-success state the three collections keep their old contents and only
                // the view state below is refreshed.
                if (RequsetStatus.success.equals(response.getState())) {
                    remindEntities.clear();
                    stringListMap.clear();
                    dayKeys.clear();
                    // Sorting first matters because dayKeys records each day key in first-seen order,
                    // and that list, not the unordered HashMap, decides header order.
                    Collections.sort(response.getData().getDataList(), new AgendasEntity.SortComparator());
                    for (AgendasEntity entity : response.getData().getDataList()) {
                        // The day key is the first ten characters of agendaTime, the yyyy-MM-dd
                        // part for a value shaped like yyyy-MM-dd HH:mm; entities sharing a key go
                        // into one bucket in their sorted order.
                        if (stringListMap.containsKey(entity.getAgendaTime().substring(0, 10))) {
                            ArrayList<AgendasEntity> mapList = stringListMap.get(entity.getAgendaTime().substring(0, 10));
                            mapList.add(entity);
                            stringListMap.put(entity.getAgendaTime().substring(0, 10), mapList);
                        } else {
                            dayKeys.add(entity.getAgendaTime().substring(0, 10));
                            ArrayList<AgendasEntity> mapList = new ArrayList<AgendasEntity>();
                            mapList.add(entity);
                            stringListMap.put(entity.getAgendaTime().substring(0, 10), mapList);
                        }
                    }
                    // Emits, for each day, a synthetic entity whose agendaTime is the bare day key
                    // and whose group flag is set, then that day's entities; two reminders on one
                    // day and one on the next give five rows: header, item, item, header, item.
                    for (int i = 0; i < dayKeys.size(); i++) {
                        AgendasEntity agendasEntity = new AgendasEntity();
                        agendasEntity.setAgendaTime(dayKeys.get(i));
                        agendasEntity.setIsGroup(true);
                        remindEntities.add(agendasEntity);
                        remindEntities.addAll(stringListMap.get(dayKeys.get(i)));
                    }
                }
                // An empty list selects the empty view, both after a success with no data and
                // after a non-success state when nothing was shown before.
                if(remindEntities.size()<=0){
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else{
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mContext, errorMessage);
                // Any rows already loaded are kept and shown after a failed load; only an empty
                // list switches to the empty view.
                if(remindEntities.size()<=0){
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }else{
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
            }

            @Override
            public void onResponseLocal(AgendasResponse response) {

            }
        });
    }


    /**
     * Built lazily on the first delete from the swipe menu.
     */
    private void initDeleteRequest() {
        deleteRequest = new BaseRequest<>(ResponseEntity.class, URLs.getDeleteAgenda());
        deleteRequest.setOnResponse(new com.dravovan.norratix.patient.http.GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                if (RequsetStatus.success.equals(response.getState())) {
                    // The local reminder is removed using the time captured when the delete was
                    // sent; the posted event has type "1", which onEventMainThread ignores, so the
                    // explicit sendRequest is what refreshes this list.
                    RemindUtils.delRemind(mContext, deleteAgendaTime);
                    EventBus.getDefault().post(new RemindChangeEvent("1"));
                    sendRequest();
                }else {
                    ToastUtils.show(mContext, "删除失败");
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mContext, "删除失败");
            }

            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }

    /**
     * Cancels a load still in flight before posting again, so a stale response does not overwrite
     * a newer one; the first call builds the request instead.
     */
    private void sendRequest() {
        if (agendasResponseBaseRequest != null) {
            agendasResponseBaseRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        // getUserEntity() must return a user here, since its patient id is read directly and is
        // the only parameter.
        params.put("userId", AppApplication.getInstance().getUserEntity().getPatientId());
        agendasResponseBaseRequest.post(params);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initListViewMenu() {
        if (creator != null) {
            creator = null;
        }
        // Each call builds a new creator; swipe menus are produced per view type by the list from
        // this creator.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only type 1 reminder rows get a menu, holding the single delete item at index 0;
                // header rows get an empty menu and nothing to delete.
                switch (menu.getViewType()) {
                    case 1:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                mContext);
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(getResources().getColor(R.color.white));
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                        // Ninety density-independent pixels converted to pixels for the current
                        // screen.
                        deleteItem.setWidth(DensityUtil.dip2px(mContext, 90));
                        menu.addMenuItem(deleteItem);
                        break;
                }
            }
        };
    }

    private class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Index 0 is the only item the creator adds, the delete button.
            switch (index) {
                case 0:
                    // A delete still in flight is cancelled before this one is sent, and
                    // deleteAgendaTime is overwritten below, so the success callback uses the
                    // latest swipe's time.
                    if (deleteRequest == null) {
                        initDeleteRequest();
                    } else {
                        deleteRequest.cancel();
                    }
                    UserEntity userEntity = AppApplication.getInstance().getUserEntity();
                    RemindDeleteEntity entity = new RemindDeleteEntity();
                    entity.setUserId(userEntity.getPatientId());
                    // The request carries a one-element id array for the swiped row.
                    entity.setIds(new String[]{remindEntities.get(position).getId()});
                    // Keeps the first sixteen characters, the date plus hours and minutes for a
                    // yyyy-MM-dd HH:mm value; an agendaTime shorter than that throws
                    // StringIndexOutOfBoundsException here.
                    deleteAgendaTime = remindEntities.get(position).getAgendaTime().substring(0, 16);
                    deleteRequest.post(entity);
                    break;
            }
        }
    }

    @Override
    public void showData(List<AgendasEntity> agendasEntities) {
        remindEntities.addAll(agendasEntities);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Renders header rows as type 0 and reminder rows as type 1 from the list passed in, which is
     * the fragment's remindEntities when built in onCreateView.
     */
    class RemindListAdapter extends BaseAdapter {
        private List<AgendasEntity> reminds;
        private LayoutInflater inflater;

        public RemindListAdapter(List<AgendasEntity> reminds) {
            this.reminds = reminds;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return reminds.size();
        }

        @Override
        public AgendasEntity getItem(int position) {
            return reminds.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, so ids change whenever the list is rebuilt.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Declaring two types lets the list recycle views per type, so a convertView always
            // matches its row's type and the tag casts in getView hold.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The group flag alone picks the type: header entities are 0, everything else 1.
            return getItem(position).isGroup() ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            TitleViewHolder titleViewHolder = null;
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 0:
                        titleViewHolder = new TitleViewHolder();
                        // Inflated without a parent, so the item layout's root layout parameters
                        // are not applied.
                        convertView = inflater.inflate(R.layout.item_remind_title, null);
                        titleViewHolder.tv_remind_title = (TextView) convertView.findViewById(R.id.tv_remind_title);
                        convertView.setTag(titleViewHolder);
                        break;
                    case 1:
                        viewHolder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.item_remind, null);
                        viewHolder.item_ll = convertView.findViewById(R.id.item_ll);
                        viewHolder.remind_name = (TextView) convertView.findViewById(R.id.remind_name);
                        viewHolder.remind_time = (TextView) convertView.findViewById(R.id.remind_time);
                        convertView.setTag(viewHolder);
                        break;
                }
            } else {
                switch (getItemViewType(position)) {
                    case 0:
                        titleViewHolder = (TitleViewHolder) convertView.getTag();
                        break;
                    case 1:
                        viewHolder = (ViewHolder) convertView.getTag();
                        break;
                }
            }
            AgendasEntity remindEntity = getItem(position);
            switch (getItemViewType(position)) {
                case 0:
                    // Headers show the bare day key stored when the header was built.
                    titleViewHolder.tv_remind_title.setText(remindEntity.getAgendaTime());
                    break;
                case 1:
                    // Characters 11 to 15, the HH:mm part of a yyyy-MM-dd HH:mm time; any
                    // agendaTime shorter than sixteen characters throws here.
                    viewHolder.remind_time.setText(remindEntity.getAgendaTime().substring(11, 16));
                    viewHolder.remind_name.setText(remindEntity.getTitle());
                    break;
            }
            return convertView;
        }

        /**
         * Maps 0 to 6 to a one-character weekday name with 0 as Sunday; any other value yields an
         * empty string.
         */
        private String getWeekStr(int i) {
            String str = "";
            switch (i) {
                case 0:
                    str = "日";
                    break;
                case 1:
                    str = "一";
                    break;
                case 2:
                    str = "二";
                    break;
                case 3:
                    str = "三";
                    break;
                case 4:
                    str = "四";
                    break;
                case 5:
                    str = "五";
                    break;
                case 6:
                    str = "六";
                    break;
            }
            return str;
        }

        class TitleViewHolder {
            TextView tv_remind_title;
        }

        class ViewHolder {
            View item_ll;
            TextView remind_name, remind_time;
        }
    }

    /**
     * EventBus delivers to this method on the main thread because of its name, so the reload and
     * the view updates it triggers run on the UI thread.
     */
    public void onEventMainThread(RemindChangeEvent event) {
        if ("0".equals(event.getType())) {
            sendRequest();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to this destroyed fragment and releases the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
