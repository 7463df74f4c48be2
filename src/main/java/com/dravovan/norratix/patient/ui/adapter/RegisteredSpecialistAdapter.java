/*
 * Binds a list of doctor entries to ListView rows and reuses row views through a ViewHolder kept
 * in each view's tag. Each row shows an avatar loaded by DisplayTypeUtils with a placeholder
 * resource, plus the name. Ordinary entries also show a title and intro. An entry whose image URL
 * is the literal "default" gets the generic head placeholder and blank title and intro. Row taps
 * go to the listener passed to setMyItemClickListener, with the entry and its position. The
 * caller's list is stored by reference, not copied.
 */
package com.dravovan.norratix.patient.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

import java.util.List;

public class RegisteredSpecialistAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backs getCount and getItem directly, so it must be non-null before the list view first
     * queries the adapter.
     */
    private List<DoctorListEntity> doctorListEntities; // 字段集合

    public void setMyItemClickListener(MyItemClickListener<DoctorListEntity> myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    /**
     * Optional. The click handlers read this field when a tap happens, not when the row is bound,
     * so setting or replacing it later also affects rows already shown.
     */
    private MyItemClickListener<DoctorListEntity> myItemClickListener;

    public RegisteredSpecialistAdapter(Context context, List<DoctorListEntity> doctorListEntities) {
        this.doctorListEntities = doctorListEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return doctorListEntities.size();
    }

    @Override
    public DoctorListEntity getItem(int i) {
        return doctorListEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift whenever entries are inserted, removed or
        // reordered.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // Only a new row is inflated and searched with findViewById; a recycled row already
        // carries its holder in its tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_registered_specialist, null);
            viewHolder.top_null = view.findViewById(R.id.top_null);
            viewHolder.item_ll = view.findViewById(R.id.item_ll);
            viewHolder.iv_docUrl = view.findViewById(R.id.iv_docUrl);
            viewHolder.tv_docName = view.findViewById(R.id.tv_docName);
            viewHolder.tv_professionalTitle = view.findViewById(R.id.tv_professionalTitle);
            viewHolder.tv_intro = view.findViewById(R.id.tv_intro);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final DoctorListEntity doctorListEntity = getItem(position);
        // The constant comes first in the comparison, so a null image URL goes to the else branch
        // instead of throwing.
        if ("default".equals(doctorListEntity.getImgUrl())) {
            DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
            int icons = R.mipmap.per_head;
            // The same placeholder resource is passed for all three getCommon arguments.
            DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), viewHolder.iv_docUrl, displayTypeUtils.getCommon(icons, icons, icons));
            viewHolder.tv_docName.setText(doctorListEntity.getName());
            // The title and intro are cleared explicitly because a recycled row may still show
            // text from the entry it displayed before.
            viewHolder.tv_professionalTitle.setText("");
            viewHolder.tv_intro.setText("");
            // The handler is rebuilt on every bind so that a recycled row reports the entry and
            // position it now shows, not the ones it was created for.
            viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(doctorListEntity, position);
                    }
                }
            });
        } else {
            DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
            int icons = 0;
            // The placeholder depends on gender: code "0" gives the female head, any other code
            // the male head, and a null gender the generic head. For example, code "1" selects
            // doctor_head_male.
            if (doctorListEntity.getGender() != null) {
                if ("0".equals(doctorListEntity.getGender().getCode())) {
                    icons = R.mipmap.doctor_head_female;
                } else {
                    icons = R.mipmap.doctor_head_male;
                }
            } else {
                icons = R.mipmap.per_head;
            }
            DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(), viewHolder.iv_docUrl, displayTypeUtils.getCommon(icons, icons, icons));
            viewHolder.tv_docName.setText(doctorListEntity.getName());
            viewHolder.tv_professionalTitle.setText(doctorListEntity.getProfessionalTitle());
            viewHolder.tv_intro.setText(doctorListEntity.getIntro());
            viewHolder.item_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (myItemClickListener != null) {
                        myItemClickListener.onItemClick(doctorListEntity, position);
                    }
                }
            });
        }
        // Visibility is set in both cases because recycled rows keep their old state. Without the
        // GONE branch, a view first used for row 0 would keep showing top_null at later positions.
        if (position == 0) {
            viewHolder.top_null.setVisibility(View.VISIBLE);
        } else {
            viewHolder.top_null.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        View top_null;
        View item_ll;
        CircleImageView iv_docUrl;
        TextView tv_docName;
        TextView tv_professionalTitle;
        TextView tv_intro;
    }
}
