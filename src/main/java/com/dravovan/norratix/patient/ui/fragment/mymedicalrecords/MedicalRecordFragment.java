/*
 * Shows the logged-in patient's medical records as a three-level expandable list: admission date,
 * then one of six fixed content categories, then the individual record documents. onCreateView
 * builds the views and the RequestProxy, then calls lazyLoad, which sends the first request only
 * when the fragment is prepared and visible and has not yet loaded. Network and cached responses
 * both go through the same success path, which rebuilds the shared items tree. setNoData then
 * chooses the empty or content state from the size of items and refreshes MainAdapter, which reads
 * items directly at every level. Tapping a document opens WebBrowserActivity with that record's
 * title and id.
 */
package com.dravovan.norratix.patient.ui.fragment.mymedicalrecords;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.NewMedicalRecordEntity;
import com.dravovan.norratix.patient.http.Entity.response.NewMedicalRecordListResponse;
import com.dravovan.norratix.patient.http.RequestProxy;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.SimpleResponseListener;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.WebBrowserActivity;
import com.dravovan.norratix.patient.ui.adapter.ThreeLevelExpandableAdapter;
import com.dravovan.norratix.patient.ui.fragment.base.BaseFragment;
import com.dravovan.norratix.patient.ui.view.EmptyView;
import com.dravovan.norratix.patient.ui.view.MultiStateView;
import com.dravovan.norratix.patient.ui.view.PullToRefreshBase;
import com.dravovan.norratix.patient.ui.view.PullToRefreshExpandableListView;

import norraTix.PatientEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 我的病历
 */
public class MedicalRecordFragment extends BaseFragment {


    private View mView;

    /**
     * Set in onAttach and used by the RequestProxy and error toasts, so it must be assigned before
     * initRequest runs in onCreateView.
     */
    private Context context;

    private List<NewMedicalRecordEntity> medicalRecordEntityList;

    /**
     * Sent as the page parameter. Nothing in this class changes it, so every request, including
     * pull-down refresh, asks for page 1 of 20.
     */
    private int page = 1;

    private PullToRefreshExpandableListView medical_record_lv;
    private ExpandableListView expandableListView;

    /**
     * Passed to MainAdapter; it only logs the position. Document taps are handled by the listener
     * set in getThreeLevleView.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    MainAdapter mMainAdapter;

    private AppApplication application;
    /**
     * The logged-in user. Its patient id keys both the request parameters and the cache entry.
     */
    private PatientEntity patientEntity;

    /**
     * Built once in initRequest. sendRequest depends on it, so initRequest must run before the
     * first sendRequest.
     */
    private RequestProxy<NewMedicalRecordListResponse> requestProxy;

    /**
     * Tree shared between the response callback, which clears and refills it, and MainAdapter,
     * which reads it for every count and view.
     */
    private ArrayList<Level1> items;
    private ArrayList<NewMedicalRecordEntity> arrayList;

    private MultiStateView multiStateView;

    /**
     * Maps each category label to its code, and contentTypeIcon maps that code to a drawable; for
     * example "病程" gives "BC", which gives bc_point. All six labels in contentTypeArray have a
     * code, and each code has an icon, so the icon lookup in getSecondLevleView never unboxes
     * null.
     */
    private Map<String, String> contentType = new HashMap<>();  //内容类型
    private Map<String, Integer> contentTypeIcon = new HashMap<>();  //内容类型对于的ICON
    /**
     * Sets the order in which categories appear under each admission date, whatever order the
     * server returns records in.
     */
    private String contentTypeArray[] = {"住院志", "病程", "手术记录", "护理文档", "三测单", "护理记录"};


    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Fills the label-to-code and code-to-icon tables before any response can arrive, because the
     * success callback and the adapter both read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        medicalRecordEntityList = new ArrayList<>();

        application = AppApplication.getInstance();
        patientEntity = application.getLoginUser();

        contentType.put("住院志", "ZYZ");
        contentType.put("病程", "BC");
        contentType.put("手术记录", "SSJL");
        contentType.put("护理文档", "HLWD");
        contentType.put("三测单", "SCD");
        contentType.put("护理记录", "HLJL");


        contentTypeIcon.put("ZYZ", R.mipmap.zyz_point);
        contentTypeIcon.put("BC", R.mipmap.bc_point);
        contentTypeIcon.put("SSJL", R.mipmap.ssjl_point);
        contentTypeIcon.put("HLWD", R.mipmap.hlwd_point);
        contentTypeIcon.put("SCD", R.mipmap.scd_point);
        contentTypeIcon.put("HLJL", R.mipmap.hljl_point);



        items = new ArrayList<Level1>();
    }

    /**
     * mHasLoadedOnce is set only after a response whose state is success. A failed or unsuccessful
     * load therefore lets a later lazyLoad call try again.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }

        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        sendRequest();

    }

    /**
     * The order matters here: views first, then initRequest so requestProxy exists, then
     * isPrepared, and finally lazyLoad, which needs both multiStateView and requestProxy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_medical_record, container, false);

        multiStateView = (MultiStateView) mView.findViewById(R.id.multiStateView);
        ((TextView) multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_message)).setText("您还没有病历");

        ((TextView)multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.hint_text)).setText("查看自己在全部医院的就诊病历");

        // The retry button on the empty state puts the loading state back and sends the same
        // first-page request again.
        View relativeBtn = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.empty_btn);
        relativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                sendRequest();
            }
        });


        medical_record_lv = (PullToRefreshExpandableListView) mView.findViewById(R.id.pullToRefreshExpandableListView);
        expandableListView = medical_record_lv.getRefreshableView();

        expandableListView.setGroupIndicator(null);

        // A collapsed group is expanded and scrolled into view, and returning true consumes the
        // click. An expanded group returns false, so ExpandableListView's default handling
        // collapses it.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean isExpanded = parent.isGroupExpanded(groupPosition);
                boolean shouldExpand = false;
                if (!isExpanded) {
                    expandableListView.expandGroup(groupPosition);
                    //将点击过的条目尾端显示在可见界面中
                    expandableListView.setSelectedGroup(groupPosition);
                    shouldExpand = true;
                }
                return shouldExpand;
            }
        });

        // Registered as the list's empty view, so the adapter view shows it while MainAdapter
        // reports zero groups.
        empty_view = EmptyView.getInstance(getActivity().getLayoutInflater(), "暂无病历", R.mipmap.no_data);
        expandableListView.setEmptyView(empty_view);

        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.d("", "position:" + position);

            }

        };

        mMainAdapter = new MainAdapter(getActivity(), mOnItemClickListener);
        expandableListView.setAdapter(mMainAdapter);


        // Pull-down refetches page 1 through the same callback, replacing items. Pull-up does
        // nothing.
        medical_record_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                sendRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });

        initRequest();
        isPrepared = true;
        lazyLoad();
        return mView;
    }



    /**
     * Sorts the admission groups in place by comparing their title strings, for example
     * "2019-03-01" before "2019-11-05".
     */
    private void sortListByTitle(ArrayList<Level1> items) {
        Collections.sort(items, new SortByHosFlag());
    }

    public class SortByHosFlag implements Comparator<Level1> {
        public int compare(Level1 lhs, Level1 rhs) {
            return lhs.title.compareTo(rhs.title);
        }
    }

    /**
     * One admission. title holds the in-hospital date, and child holds only the categories that
     * have at least one document.
     */
    class Level1 {
        String title;
        ArrayList<Level2> child = new ArrayList<Level2>();
    }

    /**
     * One content category within an admission. title is the display label, and code is its key in
     * contentTypeIcon.
     */
    class Level2 {
        String title, code;
        ArrayList<Level3> child = new ArrayList<Level3>();
    }

    /**
     * One record document. id is passed to WebBrowserActivity as recordContentId when the row is
     * tapped.
     */
    class Level3 {
        String title, code, id;
    }

    private void initRequest() {
        // The cache key includes the patient id, so different logged-in patients do not read each
        // other's cached list.
        requestProxy = new RequestProxy<>(context, NewMedicalRecordListResponse.class, URLs.getMdicalrcord(), "MEDICAL_RECORD_LIST_CACHE" + patientEntity.getPatientId(), "getMdicalRcordList");
        // cache for three days
        requestProxy.setDiffSeconds(259200L);
        // Fresh responses and cached responses both go to success, so the tree is built the same
        // way whichever arrives.
        requestProxy.setResponseListener(new SimpleResponseListener<NewMedicalRecordListResponse>(requestProxy) {
            @Override
            public void onResponseSuccess(NewMedicalRecordListResponse response) {
                super.onResponseSuccess(response);
                success(response);
            }

            @Override
            public void onResponseLocal(NewMedicalRecordListResponse response) {
                super.onResponseLocal(response);
                success(response);
            }

            // After an error, items still holds any earlier result, so setNoData keeps showing
            // that content and falls back to the empty state only when nothing was loaded.
            @Override
            public void onResponseError(String errorMessage) {
                super.onResponseError(errorMessage);
                ToastUtils.show(context, errorMessage);
                loadingDialog.dismiss();
                medical_record_lv.onRefreshComplete();

                setNoData();
            }

            // Stops the dialog and, half a second later, the pull-to-refresh indicator. Then it
            // rebuilds the tree if the response state is success.
            private void success(NewMedicalRecordListResponse response) {
                loadingDialog.dismiss();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        medical_record_lv.onRefreshComplete();
                    }
                }, 500);

                // When the state is anything other than success, the tree is not rebuilt, and
                // setNoData decides from whatever items already holds.
                if (RequsetStatus.success.equals(response.getState())) {
                    mHasLoadedOnce = true;
                    // Clearing first makes a refresh replace the previous groups instead of
                    // appending to them.
                    items.clear();

                    for (NewMedicalRecordEntity newMedicalRecordEntity : response.getData().getDataList()) {
                        Level1 level1 = new Level1();
                        level1.title = newMedicalRecordEntity.getInHospitalDate();
                        items.add(level1);


                        // For each of the six labels, every document in the admission is scanned
                        // and kept if its classification message equals that label. For example,
                        // documents [病程 A, 住院志 B, 病程 C] give 住院志 [B] and 病程 [A, C]. Documents
                        // whose message matches none of the six labels are not shown.
                        for (int i = 0; i < 6; i++) {

                            Level2 level2 = new Level2();
                            level2.title = contentTypeArray[i];
                            level2.code = contentType.get(level2.title);

                            for (int j = 0; j < newMedicalRecordEntity.getRecordContents().length; j++) {
                                if (level2.title.equals(newMedicalRecordEntity.getRecordContents()[j].getClassification().getMsg())) {
                                    Level3 level3 = new Level3();
                                    level3.title = newMedicalRecordEntity.getRecordContents()[j].getName();
                                    level3.id = newMedicalRecordEntity.getRecordContents()[j].getId();
                                    // The document's code comes from the server's classification,
                                    // while the category's code comes from the local contentType
                                    // table.
                                    level3.code = newMedicalRecordEntity.getRecordContents()[j].getClassification().getCode();
                                    level2.child.add(level3);
                                }
                            }

                            // Empty categories are dropped. An admission with no matching
                            // documents still appears as a group, but with no children.
                            if (level2.child.size() > 0) {
                                level1.child.add(level2);
                            }
                        }
                    }
                }
                setNoData();


                // After each load, the first admission is expanded and scrolled to the top.
                expandableListView.expandGroup(0);
                expandableListView.setSelectedGroup(0);

            }
        });
    }

    /**
     * Posted to a Handler with zero delay, so it runs after the current callback returns. It
     * chooses the empty or content state by whether items is empty, then makes the adapter re-read
     * items.
     */
    private void setNoData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (items.size() == 0) {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                } else {
                    multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                }
                mMainAdapter.notifyDataSetChanged();
            }
        }, 0);
    }


    /**
     * Each call builds a fresh parameter map: the patient id, the current page, and a fixed page
     * size of 20.
     */
    private void sendRequest() {

        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientEntity.getPatientId());
        params.put("page", page + "");
        params.put("pageSize", "20");

        requestProxy.sendRequestByProxy(params);

    }

    /**
     * Maps the items tree onto ThreeLevelExpandableAdapter: each Level1 is a group, each Level2 is
     * a second-level row, and each Level3 is a third-level row.
     */
    class MainAdapter extends ThreeLevelExpandableAdapter {


        public MainAdapter(Context context, AdapterView.OnItemClickListener litener) {
            super(context, litener);
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        /**
         * Returns 0 when items is empty, before any indexing into the list.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return items.size() == 0 ? 0 : items.get(groupPosition).child.size();
        }

        @Override
        public Level1 getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        @Override
        public Level2 getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).child.get(childPosition);
        }

        /**
         * Every group and child id is 0, and hasStableIds returns false, so the list does not rely
         * on ids to track rows across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses a recycled row through the holder stored in its tag, then sets the date and an
         * arrow that matches the expansion state. tv_type is looked up but never set.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            GroupViewHolder groupViewHolder = null;
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_doctor_advice, null);
                groupViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                groupViewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                groupViewHolder.show_arrow = (ImageView) convertView.findViewById(R.id.show_arrow);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            final Level1 level1 = getGroup(groupPosition);
            groupViewHolder.tv_time.setText(level1.title);

            if (isExpanded) {
                groupViewHolder.show_arrow.setImageResource(R.mipmap.group_arrow_down);    //展开
            } else {
                groupViewHolder.show_arrow.setImageResource(R.mipmap.group_arrow_right);   //关闭
            }

            return convertView;
        }

        /**
         * Number of documents under one category of one admission, read straight from the tree.
         */
        @Override
        public int getThreeLevelCount(int firstLevelPosition, int secondLevelPosition) {
            return getGroup(firstLevelPosition).child.get(secondLevelPosition).child.size();
        }

        /**
         * Same holder-reuse pattern as getGroupView. The left icon is looked up from the category
         * code, so each of the six categories gets its own point icon.
         */
        @Override
        public View getSecondLevleView(int firstLevelPosition, int secondLevelPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            SecondViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new SecondViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_second_doctor_advice, null);
                viewHolder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.show_arrow = (ImageView) convertView.findViewById(R.id.show_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SecondViewHolder) convertView.getTag();
            }

            Level2 level2 = getChild(firstLevelPosition, secondLevelPosition);

            viewHolder.tv_time.setText(level2.title);
            viewHolder.left_icon.setImageResource(contentTypeIcon.get(level2.code));

            if (isExpanded) {
                viewHolder.show_arrow.setImageResource(R.mipmap.group_arrow_down);    //展开
            } else {
                viewHolder.show_arrow.setImageResource(R.mipmap.group_arrow_right);   //关闭
            }

            return convertView;
        }

        /**
         * The click listener is set again on every bind because a recycled row may have belonged
         * to another document. The final level3 captures this row's document for the Intent.
         */
        @Override
        public View getThreeLevleView(int firstLevelPosition, int secondLevelPosition, int ThreeLevelPosition, View convertView, ViewGroup parent) {
            ThreeViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ThreeViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_three_doctor_advice, null);
                viewHolder.item_layout = convertView.findViewById(R.id.item_layout);
                viewHolder.left_icon = (ImageView) convertView.findViewById(R.id.left_icon);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                viewHolder.show_arrow = (ImageView) convertView.findViewById(R.id.show_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ThreeViewHolder) convertView.getTag();
            }

            final Level3 level3 = getGrandChild(firstLevelPosition, secondLevelPosition, ThreeLevelPosition);
            viewHolder.item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                    intent.putExtra("title", level3.title);
                    intent.putExtra("recordContentId", level3.id);
                    startActivity(intent);
                }
            });
            viewHolder.tv_time.setText(level3.title);
            viewHolder.left_icon.setImageResource(R.mipmap.date_icon);
            viewHolder.show_arrow.setImageResource(R.mipmap.arrow_next);

            return convertView;
        }

        /**
         * Returns the document at the given position inside the given category and admission.
         */
        @Override
        public Level3 getGrandChild(int groupPosition, int childPosition, int grandChildPosition) {
            return getChild(groupPosition, childPosition).child.get(grandChildPosition);
        }

        /**
         * Holders keep the findViewById results in each row's tag, so recycled rows skip the
         * lookups.
         */
        class GroupViewHolder {
            TextView tv_time;
            TextView tv_type;
            ImageView show_arrow;
        }

        class SecondViewHolder {
            ImageView left_icon;
            TextView tv_time;
            TextView tv_type;
            ImageView show_arrow;
        }

        class ThreeViewHolder {
            View item_layout;
            ImageView left_icon;
            TextView tv_time;
            TextView tv_type;
            ImageView show_arrow;
        }
    }


    /**
     * Assigned in onCreateView, where it is set as the ExpandableListView's empty view.
     */
    View empty_view;




}
