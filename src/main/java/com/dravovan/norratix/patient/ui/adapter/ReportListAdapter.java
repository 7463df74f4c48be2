/*
 * Expandable-list adapter whose groups are report entries, counted and fetched by position in the
 * given list. A group's child count is looked up in a map from report id to a results holder, and
 * is the sum of that holder's lab and examination result lists. The nested holder classes declare
 * fields for a group row (icon, time, name) and for a child row covering both result kinds. Both
 * the list and the map are stored by reference, not copied.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.toolbox.util.Logger;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.LabResultsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.OuttheResultsEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ReportResultsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Keyed by report id. getChildrenCount looks up getGroup(i).getId() with HashMap equality, so
     * a key must equal that id exactly or the group counts as having no children.
     */
    private HashMap<String, ReportResultsEntity> childGroups;
    private List<ReportListEntity> reportListEntities;
    private List<LabResultsEntity> labResultsEntities = new ArrayList<>();
    private List<OuttheResultsEntity> outtheResultsEntities = new ArrayList<>();

    public ReportListAdapter(Context context, List<ReportListEntity> reportListEntities, HashMap<String,
            ReportResultsEntity> childGroups) {
        this.reportListEntities = reportListEntities;
        this.childGroups = childGroups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // Logs the group count on every call, and the expandable list queries the count repeatedly
        // while laying out.
        Logger.i("getChildType", " reportListEntities.size()=" + reportListEntities.size());
        return reportListEntities.size();
    }

    /**
     * A group's children are the lab and examination results kept in childGroups under its id.
     */
    @Override
    public int getChildrenCount(int i) {
        // Example: an id mapped to 3 lab results and 2 examination results gives 5. An id with no
        // map entry gives 0. A mapped holder must return non-null lists from both getters, or the
        // addition throws.
        ReportResultsEntity results = childGroups.get(getGroup(i).getId());
        return results == null ? 0 : results.getLabResultsEntities().size() + results.getOuttheResultsEntities().size();
    }

    @Override
    public ReportListEntity getGroup(int i) {
        return reportListEntities.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list view not to treat group or child ids as lasting
        // identities across data changes.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report false, so a child row does not take the list's selectable state.
        return false;
    }


    /**
     * Holds the icon, time and name views of a group row.
     */
    class GroupViewHolder {
        ImageView left_icon;
        TextView tv_time;
        TextView tv_name;
    }

    /**
     * Holds the views of one child row. ll_out and ll_lab are the containers for the two result
     * kinds. The text fields up to tv_unit cover lab details, and those after the marker below
     * cover examination details.
     */
    class ChildViewHolderLab {
        View top_ll;
        View ll_out;
        View ll_lab;
        TextView tv_hosName;
        TextView tv_psn;
        TextView tv_labDoctorName;
        TextView tv_sampleType;
        TextView tv_getSampleTime;
        TextView tv_checkDoctor;
        TextView tv_instrument;
        TextView tv_operateTime;
        TextView tv_result;
        TextView tv_depName;
        TextView tv_sampleNo;
        TextView tv_samplingTime;
        TextView tv_resultTime;
        TextView tv_unit;
        //[检验检查]检验记录详情
        TextView tv_docName;
        TextView tv_studyTime;
        TextView tv_outDoctor;
        TextView tv_reportItem;
        TextView tv_resultLabel;
        TextView tv_rrs;
        TextView tv_reportDiagnose;
        TextView tv_reportDescribe;
        TextView tv_reportAdvice;
    }

}
