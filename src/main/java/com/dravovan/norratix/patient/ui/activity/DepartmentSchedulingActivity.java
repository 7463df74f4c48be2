/*
 * Shows a department's name as the title and, as onCreate runs it through initView, a loading
 * state that turns into the empty view after 500 ms, with the retry button repeating that same
 * sequence. The class also holds builders for paged grids: a date strip in pages of 5 labels and
 * morning and afternoon doctor grids in pages of 4. Each page is inflated into its own GridView
 * and kept in a View array that MyPagerAdapter can hand to a ViewPager. GridViewAdapter keeps the
 * date selection in the shared selectInfos list and redraws every page on a tap;
 * DocGridViewAdapter draws doctor cards.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.bean.SelectInfo;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.ui.view.CirclePageIndicator;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.WrapContentHeightViewPager;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;
import com.dravovan.norratix.patient.util.PagingUtils;
import com.dravovan.norratix.patient.util.SelectInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSchedulingActivity extends V_BaseActivity {

    private MultiStateView multiStateView;
    private DateUtil dateUtil;
    private String depId;
    private String depName;

    /**
     * Every date label across all pages; a tap passes this list to SelectInfoUtils.changeAll with
     * false before marking the tapped label, and intData replaces it with the items from
     * PagingUtils.getItems.
     */
    private List<SelectInfo> selectInfos = new ArrayList<>();
    /**
     * Date labels in pages of 5; arrayLists.get(i) backs gridView[i] and adapters.get(i).
     */
    List<List<SelectInfo>> arrayLists = new ArrayList<>();
    /**
     * One inflated grid per page, in page order, the form MyPagerAdapter takes.
     */
    private View[] gridView;
    /**
     * Adapters of every date page, so one tap can redraw all pages.
     */
    private List<GridViewAdapter> adapters = new ArrayList<>();
    private WrapContentHeightViewPager date_list_vp;

    private List<DoctorListEntity> AM_doctorListEntities = new ArrayList<>();
    /**
     * Morning doctors in pages of 4; index i matches AM_gridView[i] and
     * AM_docGridViewAdapters.get(i).
     */
    List<List<DoctorListEntity>> AM_arrayLists = new ArrayList<>();
    private View[] AM_gridView;
    private List<DocGridViewAdapter> AM_docGridViewAdapters = new ArrayList<>();
    private WrapContentHeightViewPager AM_wch_vp;
    private CirclePageIndicator AM_indicator;

    private List<DoctorListEntity> PM_doctorListEntities = new ArrayList<>();
    /**
     * Afternoon doctors in pages of 4; index i matches PM_gridView[i] and
     * PM_docGridViewAdapters.get(i).
     */
    List<List<DoctorListEntity>> PM_arrayLists = new ArrayList<>();
    private View[] PM_gridView;
    private List<DocGridViewAdapter> PM_docGridViewAdapters = new ArrayList<>();
    private WrapContentHeightViewPager PM_wch_vp;
    private CirclePageIndicator PM_indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_scheduling);
        Intent intent = getIntent();
        depId = intent.getStringExtra("depId");
        depName = intent.getStringExtra("depName");
        // A missing or empty name becomes "", so the title is never set from null.
        if (TextUtils.isEmpty(depName)) {
            depName = "";
        }
        setTitleName(depName);
        initView();
    }

    private void initView() {

        multiStateView = (MultiStateView) getView(R.id.multiStateView);
        TextView txtEmpty = (TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message);
        txtEmpty.setText("暂无排班");

        // The retry button fetches nothing: it shows loading and puts the empty view back after
        // 500 ms.
        multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }, 500);
            }
        });

        // Shows the loading state, then switches to the empty view, the one holding empty_message
        // and empty_btn, 500 ms later.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
        }, 500);
    }

    /**
     * Builds the date pages from PagingUtils.getItems(DateUtil.afterNDay()). Pages are fetched by
     * 1-based number, 1 through getTotalPages, and stored 0-based, so page 1 lands at index 0 of
     * both arrayLists and gridView. Each call appends to arrayLists and adapters rather than
     * replacing them.
     */
    private void intData() {
        selectInfos = PagingUtils.getItems(DateUtil.afterNDay());
        PagingUtils paging = new PagingUtils(selectInfos, 5);
        int size = paging.getTotalPages();
        for (int i = 1; i <= size; i++) {
            arrayLists.add(paging.getObjects(i));
        }
        gridView = new View[arrayLists.size()];
        for (int i = 0; i < arrayLists.size(); i++) {
            // Inflating with a null parent drops the root's XML layout params; the page gets its
            // parent when the pager adds it.
            View chlid = LayoutInflater.from(mCtx).inflate(R.layout.item_gridview, null);
            GridView item_gv = (GridView) chlid.findViewById(R.id.item_gv);
            // Five columns match the page size of 5, so each date page fills at most one row.
            item_gv.setNumColumns(5);
            item_gv.setHorizontalSpacing(1);

            GridViewAdapter adapter = new GridViewAdapter(arrayLists.get(i));
            item_gv.setAdapter(adapter);
            adapters.add(adapter);
            item_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                }
            });
            gridView[i] = chlid;
        }
    }

    /**
     * Fills the morning list with 13 entries, each with the same image address and title and a
     * name ending in its index 0 to 12. It then splits them into pages of 4 and builds one grid
     * per page the same way intData does.
     */
    private void intAMData() {
        for (int i = 0; i < 13; i++) {
            DoctorListEntity doctorListEntity = new DoctorListEntity();
            doctorListEntity.setImgUrl("http://www.baidu.com");
            doctorListEntity.setName("张三" + i);
            doctorListEntity.setProfessionalTitle("主任医师");
            AM_doctorListEntities.add(doctorListEntity);
        }
        PagingUtils paging = new PagingUtils(AM_doctorListEntities, 4);
        int size = paging.getTotalPages();
        for (int i = 1; i <= size; i++) {
            AM_arrayLists.add(paging.getObjects(i));
        }
        AM_gridView = new View[AM_arrayLists.size()];
        for (int i = 0; i < AM_arrayLists.size(); i++) {
            View chlid = LayoutInflater.from(mCtx).inflate(R.layout.item_gridview, null);
            GridView item_gv = (GridView) chlid.findViewById(R.id.item_gv);
            // Four columns match the page size of 4, so each doctor page fills at most one row.
            item_gv.setNumColumns(4);

            DocGridViewAdapter adapter = new DocGridViewAdapter(AM_arrayLists.get(i));
            item_gv.setAdapter(adapter);
            AM_docGridViewAdapters.add(adapter);
            item_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                }
            });
            AM_gridView[i] = chlid;
        }
    }

    /**
     * Same steps as intAMData for the afternoon list, writing only the PM_ lists, views and
     * adapters.
     */
    private void intPMData() {
        for (int i = 0; i < 13; i++) {
            DoctorListEntity doctorListEntity = new DoctorListEntity();
            doctorListEntity.setImgUrl("http://www.baidu.com");
            doctorListEntity.setName("张三" + i);
            doctorListEntity.setProfessionalTitle("主任医师");
            PM_doctorListEntities.add(doctorListEntity);
        }

        PagingUtils paging = new PagingUtils(PM_doctorListEntities, 4);
        int size = paging.getTotalPages();
        for (int i = 1; i <= size; i++) {
            PM_arrayLists.add(paging.getObjects(i));
        }
        PM_gridView = new View[PM_arrayLists.size()];
        for (int i = 0; i < PM_arrayLists.size(); i++) {
            View chlid = LayoutInflater.from(mCtx).inflate(R.layout.item_gridview, null);
            GridView item_gv = (GridView) chlid.findViewById(R.id.item_gv);
            item_gv.setNumColumns(4);

            DocGridViewAdapter adapter = new DocGridViewAdapter(PM_arrayLists.get(i));
            item_gv.setAdapter(adapter);
            PM_docGridViewAdapters.add(adapter);
            item_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                }
            });
            PM_gridView[i] = chlid;
        }
    }


    /**
     * Serves a fixed array of prebuilt views; instantiateItem adds the view for a position to the
     * container and returns that view as the page key, so isViewFromObject matches by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        View[] views;

        public MyPagerAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        /**
         * Removes the page view but keeps it in the array, so instantiateItem can add the same
         * instance back when the page returns.
         */
        @Override
        public void destroyItem(View v, int position, Object object) {
            ((ViewPager) v).removeView(views[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }
    }

    /**
     * Draws one page of date labels from its list: a selected label gets a green background with
     * white text, and any other label gets a white background with text_c646464 text.
     */
    private class GridViewAdapter extends BaseAdapter {

        List<SelectInfo> labelStrs;

        public GridViewAdapter(List<SelectInfo> objects) {
            this.labelStrs = objects;
        }

        @Override
        public int getCount() {
            return labelStrs.size();
        }

        @Override
        public SelectInfo getItem(int arg0) {
            return labelStrs.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder viewHolder;

            // A recycled view carries its ViewHolder in its tag, so findViewById runs only when a
            // view is first inflated.
            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = LayoutInflater.from(mCtx).inflate(
                        R.layout.item_label_item, null);
                viewHolder.label_name = (TextView) arg1
                        .findViewById(R.id.label_name);
                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }

            // The item at arg0 of this page's list; its select flag decides the colours and is
            // what the click handler changes.
            final SelectInfo selectInfo = getItem(arg0);
            viewHolder.label_name.setText(selectInfo.title);

            if (selectInfo.select) {
                viewHolder.label_name.setBackgroundResource(R.color.green);
                viewHolder.label_name.setTextColor(getResources().getColor(R.color.white));
            } else {
                viewHolder.label_name.setBackgroundResource(R.color.white);
                viewHolder.label_name.setTextColor(getResources().getColor(R.color.text_c646464));
            }
            // The listener is set on every bind because a recycled view may now show another
            // label.
            viewHolder.label_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Tapping the label that is already selected changes no flags but still
                    // redraws.
                    if (!selectInfo.select) {
                        SelectInfoUtils.changeAll(selectInfos, false);
                        selectInfo.select = true;
                    }
                    // Every page's adapter is notified, not just this one, since the label that
                    // lost its selection may sit on another page.
                    for (GridViewAdapter adapter : adapters) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            return arg1;
        }

        class ViewHolder {
            TextView label_name;
        }
    }

    /**
     * Draws one page of doctor cards, each with an avatar loaded from the entity's image address,
     * the name and the professional title.
     */
    private class DocGridViewAdapter extends BaseAdapter {

        List<DoctorListEntity> doctorListEntities;

        public DocGridViewAdapter(List<DoctorListEntity> objects) {
            this.doctorListEntities = objects;
        }

        @Override
        public int getCount() {
            return doctorListEntities.size();
        }

        @Override
        public DoctorListEntity getItem(int arg0) {
            return doctorListEntities.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            ViewHolder viewHolder;

            if (arg1 == null) {
                viewHolder = new ViewHolder();
                arg1 = LayoutInflater.from(mCtx).inflate(R.layout.item_doc_gv, null);
                viewHolder.foot_view = arg1.findViewById(R.id.foot_view);
                viewHolder.doc_avatar = (CircleImageView) arg1.findViewById(R.id.avatar);
                viewHolder.doc_name = (TextView) arg1.findViewById(R.id.doc_name);
                viewHolder.doc_label_name = (TextView) arg1.findViewById(R.id.doc_label_name);

                arg1.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) arg1.getTag();
            }

            DoctorListEntity doctorListEntity = getItem(arg0);
            DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
            int head;

            // Gender code "0" picks the female default head; any other code, or no gender at all,
            // picks the male one.
            if (doctorListEntity.getGender() != null) {
                if ("0".equals(doctorListEntity.getGender().getCode())) {
                    head = R.mipmap.doctor_head_female;
                } else {
                    head = R.mipmap.doctor_head_male;
                }
            } else {
                head = R.mipmap.doctor_head_male;
            }
            // The chosen head resource goes into all three arguments of getCommon, whose result is
            // the option set displayImage uses for this avatar.
            DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), viewHolder.doc_avatar, displayTypeUtils.getCommon(head, head, head));

            viewHolder.doc_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            viewHolder.doc_label_name.setText(doctorListEntity.getProfessionalTitle());
            viewHolder.doc_name.setText(doctorListEntity.getName());

            viewHolder.foot_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                }
            });
            return arg1;
        }

        class ViewHolder {
            View foot_view;
            CircleImageView doc_avatar;
            TextView doc_name;
            TextView doc_label_name;
        }
    }
}
