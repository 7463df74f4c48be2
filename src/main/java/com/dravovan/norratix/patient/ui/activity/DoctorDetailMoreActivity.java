/*
 * Shows a read-only doctor profile built entirely from the DoctorListEntity passed in the
 * launching Intent under "doctorListEntity"; no request is made here. onCreate looks up each view
 * and fills name, department with title, specialty and hospital text, falling back to fixed text
 * when a field is empty. It then picks a placeholder avatar from the gender code and passes the
 * image URL to DisplayTypeUtils to show the photo.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.CircleImageView;
import com.dravovan.norratix.patient.util.DisplayTypeUtils;

public class DoctorDetailMoreActivity extends V_BaseActivity{
    private TextView tv_doctor_hospital_name,tv_doctor_name,tv_doctor_dep,tv_doctor_adept;
    private CircleImageView iv_doctor_head;
    private DoctorListEntity doctorListEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail_more);

        // The extra is read without a null check and every following line dereferences it, so
        // callers must always put the entity in the Intent.
        doctorListEntity = (DoctorListEntity) getIntent().getSerializableExtra("doctorListEntity");

        tv_doctor_name = (TextView) getView(R.id.tv_doctor_name);
        tv_doctor_name.setText(doctorListEntity.getName());
        tv_doctor_dep = (TextView) getView(R.id.tv_doctor_dep);
        // The department gets two trailing spaces only when present: "Cardiology" and "Chief" give
        // "Cardiology  Chief", while a missing department yields just "Chief" with no leading gap.
        String departmentStr = TextUtils.isEmpty(doctorListEntity.getDepartmentName()) ? "" : doctorListEntity.getDepartmentName() + "  ";
        String professionalTitleStr = TextUtils.isEmpty(doctorListEntity.getProfessionalTitle()) ? "" : doctorListEntity.getProfessionalTitle();
        tv_doctor_dep.setText(departmentStr+professionalTitleStr);
        tv_doctor_adept = (TextView) getView(R.id.tv_doctor_adept);
        tv_doctor_adept.setText(TextUtils.isEmpty(doctorListEntity.getAdept()) ? "擅长：无" : "擅长：" + doctorListEntity.getAdept());
        tv_doctor_hospital_name = (TextView) getView(R.id.tv_doctor_hospital_name);
        tv_doctor_hospital_name.setText(TextUtils.isEmpty(doctorListEntity.getHospitalName()) ? "示例诊所" : doctorListEntity.getHospitalName());
        iv_doctor_head = (CircleImageView) getView(R.id.iv_doctor_head);
        // Gender code "0" picks the female avatar, any other code the male one, and a null gender
        // the generic per_head image; the chosen resource is then passed for all three getCommon
        // arguments.
        int head ;
        if (doctorListEntity.getGender() != null){
            if ("0".equals(doctorListEntity.getGender().getCode())){
                head = R.mipmap.doctor_head_female;
            }else{
                head = R.mipmap.doctor_head_male;
            }
        }else {
            head = R.mipmap.per_head;
        }
        DisplayTypeUtils displayTypeUtils = new DisplayTypeUtils();
        DisplayTypeUtils.displayImage(doctorListEntity.getImgUrl(),iv_doctor_head,displayTypeUtils.getCommon(head, head, head));
    }

    @Override
    public int getStatusTitleColor(){
        return R.color.transparent;
    }
}
