/*
 * Builds a three-level list from one outer ExpandableListView. Each outer child row is itself a
 * nested ExpandableListView with exactly one group: the group header is the second-level row and
 * its children are the third-level rows. Subclasses supply the outer groups and children, the
 * third-level counts and data, and the two view factories. SecondLevelAdapter forwards its calls
 * back to them with the outer group and child positions it was built for. Expanded second-level
 * rows are remembered in a set keyed by those positions so rebuilt nested lists reopen, and the
 * set is emptied whenever the data changes.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * 三级列表Adapter：一级为外层ExpandableListView的组，每个二级条目是外层的一个子项，
 * 子项本身是一个只有一组的ExpandableListView，其子项即三级条目。
 * 子类提供一、二级数据及getSecondLevleView/getThreeLevleView。
 */
public abstract class ThreeLevelExpandableAdapter extends BaseExpandableListAdapter {

    protected Context mContext;
    /**
     * May be null, in which case taps on third-level rows are not reported.
     */
    private AdapterView.OnItemClickListener mListener;
    /** 已展开的二级条目，键为 "一级位置-二级位置" */
    private Set<String> expandedSecondLevels = new HashSet<>();

    public ThreeLevelExpandableAdapter(Context context, AdapterView.OnItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /** 二级条目下三级条目的个数 */
    public abstract int getThreeLevelCount(int firstLevelPosition, int secondLevelPosition);

    /**
     * Builds the header row of the nested list for one second-level item; isExpanded tells whether
     * its third-level rows are showing.
     */
    public abstract View getSecondLevleView(int firstLevelPosition, int secondLevelPosition, boolean isExpanded, View convertView, ViewGroup parent);

    /**
     * Builds one third-level row; ThreeLevelPosition is its index under the given second-level
     * item.
     */
    public abstract View getThreeLevleView(int firstLevelPosition, int secondLevelPosition, int ThreeLevelPosition, View convertView, ViewGroup parent);

    /**
     * Returns the data for one third-level row; SecondLevelAdapter.getChild delegates here.
     */
    public abstract Object getGrandChild(int groupPosition, int childPosition, int grandChildPosition);

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled nested list is reused, but its adapter and listeners are all reset below
        // because it may have shown a different second-level item.
        SecondLevelListView listView = convertView instanceof SecondLevelListView
                ? (SecondLevelListView) convertView : new SecondLevelListView(mContext);
        // Key for the expanded set; for example, outer group 2, child 5 gives "2-5".
        final String key = groupPosition + "-" + childPosition;
        // Hides the nested list's default expand arrow, so any indicator must come from
        // getSecondLevleView.
        listView.setGroupIndicator(null);
        listView.setAdapter(new SecondLevelAdapter(groupPosition, childPosition));
        // 外层刷新时新建的二级列表保持之前的展开状态
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int position) {
                expandedSecondLevels.add(key);
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int position) {
                expandedSecondLevels.remove(key);
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (mListener != null) {
                    // Reports the third-level index as the position. The id is the one from
                    // SecondLevelAdapter.getChildId, which is the same index.
                    mListener.onItemClick(parent, v, childPosition, id);
                }
                // Returning false leaves the click unconsumed, so the nested list's own default
                // handling still runs.
                return false;
            }
        });
        // Expanding here fires the expand listener set above, which adds the same key again, so
        // the set is unchanged.
        if (expandedSecondLevels.contains(key)) {
            listView.expandGroup(0);
        }
        return listView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        // 数据重建后位置不再对应原来的条目
        expandedSecondLevels.clear();
        super.notifyDataSetChanged();
    }

    /** 二级列表：按全部内容的高度测量，嵌在外层列表中不滚动 */
    static class SecondLevelListView extends ExpandableListView {

        SecondLevelListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size passed is the largest that fits in a MeasureSpec, because the top two bits
            // hold the mode; hence the shift by 2. With AT_MOST this makes the list measure every
            // row, so its height equals its full content.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }

    /** 一个二级条目（唯一的组）及其三级条目 */
    private class SecondLevelAdapter extends BaseExpandableListAdapter {

        /**
         * Outer group and child positions this nested list stands for; every callback forwards
         * them to the enclosing adapter.
         */
        private final int firstLevelPosition;
        private final int secondLevelPosition;

        SecondLevelAdapter(int firstLevelPosition, int secondLevelPosition) {
            this.firstLevelPosition = firstLevelPosition;
            this.secondLevelPosition = secondLevelPosition;
        }

        @Override
        public int getGroupCount() {
            // The only group is the second-level item itself.
            return 1;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return getThreeLevelCount(firstLevelPosition, secondLevelPosition);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getChild(firstLevelPosition, secondLevelPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getGrandChild(firstLevelPosition, secondLevelPosition, childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are positions, which shift when the data changes, so they are reported as
            // unstable.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            return getSecondLevleView(firstLevelPosition, secondLevelPosition, isExpanded, convertView, parent);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getThreeLevleView(firstLevelPosition, secondLevelPosition, childPosition, convertView, parent);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
