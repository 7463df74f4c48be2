/*
 * Shows the patient's medical records as swipeable pages under a row of tab labels, and keeps the
 * highlighted tab in step with the visible page. findView builds the fragments, hands them to
 * MyPagerAdapter in order and wires up the tab labels. onClick turns a tapped tab into a page
 * index, onPageSelected reports swipes, and both paths end in setBg. currentIndex is the shared
 * state: it starts at 0, so the first page and first tab show on launch. setBg needs the TextViews
 * to be looked up first, and findView does that before calling it.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.MyPagerAdapter;
import com.dravovan.norratix.patient.ui.fragment.DoctorAdviceFragment;
import com.dravovan.norratix.patient.ui.fragment.RecipeFragment;
import com.dravovan.norratix.patient.ui.fragment.ReportFragment;
import com.dravovan.norratix.patient.ui.fragment.mymedicalrecords.MedicalRecordFragment;
import com.dravovan.norratix.patient.util.DensityUtil;
import com.dravovan.norratix.patient.util.DrawableFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的病历Activity
 */
public class MedicalRecordsActivity extends V_BaseActivity implements View.OnClickListener{

    private Context mContext;
    private TextView record, check, advice, vitalSigns;//4个TxtView

    private ViewPager MR_vp;//viewpage
    /**
     * Page order is the order of insertion in findView: medical records at 0, reports at 1, doctor
     * advice at 2. The tab indexes in onClick and setBg rely on this order.
     */
    private List<Fragment> fragmentList;
    private MedicalRecordFragment medicalRecordFragment;//病历
    private ReportFragment reportFragment;       //报告
    private DoctorAdviceFragment doctorAdviceFragment;      //医嘱
    private RecipeFragment recipeFragment;       //处方
    private MyPagerAdapter myPagerAdapter;

    /**
     * Index of the selected page and tab. Only onClick updates it; a swipe goes straight to setBg
     * without touching it.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_records);
        setTitleName("我的病历");

        mContext = this;
        // The list must exist before findView runs, because findView fills it.
        fragmentList = new ArrayList<>();
        findView();
    }

    private void findView() {
        MR_vp = (ViewPager) findViewById(R.id.MR_vp);
        // Keeps one page on each side alive while idle, so moving from page 0 to page 1 does not
        // rebuild page 0.
        MR_vp.setOffscreenPageLimit(1);//缓存前后1页

        medicalRecordFragment = new MedicalRecordFragment();
        reportFragment = new ReportFragment();
        doctorAdviceFragment = new DoctorAdviceFragment();
        recipeFragment = new RecipeFragment();

        fragmentList.add(medicalRecordFragment);
        fragmentList.add(reportFragment);
        fragmentList.add(doctorAdviceFragment);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragmentList);
        MR_vp.setAdapter(myPagerAdapter);
        // This selection happens before the listener is attached, so it does not reach
        // onPageSelected. The setBg call at the end of findView highlights the first tab instead.
        MR_vp.setCurrentItem(currentIndex);
        MR_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                setBg(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        record = (TextView) findViewById(R.id.record);
        check = (TextView) findViewById(R.id.check);
        advice = (TextView) findViewById(R.id.advice);
        vitalSigns = (TextView) findViewById(R.id.vitalSigns);

        // 添加事件监听
        record.setOnClickListener(this);
        check.setOnClickListener(this);
        advice.setOnClickListener(this);
        vitalSigns.setOnClickListener(this);

        // 默认为第一个页卡
        setBg(currentIndex);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped label to a page index, then applies that index to both the pager and the
        // tabs. A tap therefore leaves the same state a swipe to that page would.
        switch (v.getId()) {
            case R.id.record:
                currentIndex = 0;
                break;
            case R.id.check:
                currentIndex = 1;
                break;
            case R.id.advice:
                currentIndex = 2;
                break;
            case R.id.vitalSigns:
                currentIndex = 3;
                break;
        }
        MR_vp.setCurrentItem(currentIndex);
        setBg(currentIndex);
    }

    /**
     * 设置背景
     */
    private void setBg(int index) {
        // First paints all three labels in the unselected look, a title_blue drawable with white
        // text. The switch below then repaints only the chosen one. Without this reset, the
        // previously selected tab would stay highlighted.
        record.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue),
                DensityUtil.radius, 0, 0, DensityUtil.radius, 1, getResources().getColor(R.color.white)));
        check.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue),
                0, 0, 0, 0, 1, getResources().getColor(R.color.white)));
        // record and advice get DensityUtil.radius in mirrored argument positions, and check gets
        // zeros in all four. The selected variants below reuse the same values, so only the colors
        // change.
        advice.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue),
                0, DensityUtil.radius, DensityUtil.radius, 0, 1, getResources().getColor(R.color.white)));

        record.setTextColor(getResources().getColor(R.color.white));
        check.setTextColor(getResources().getColor(R.color.white));
        advice.setTextColor(getResources().getColor(R.color.white));

        // Indexes 0 to 2 match the three labels; any other value leaves every label in the
        // unselected look.
        switch (index) {
            case 0:
                record.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white),
                        DensityUtil.radius, 0, 0, DensityUtil.radius, 1, getResources().getColor(R.color.white)));
                record.setTextColor(getResources().getColor(R.color.title_blue));
                break;
            case 1:
                check.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white),
                        0, 0, 0, 0, 1, getResources().getColor(R.color.white)));
                check.setTextColor(getResources().getColor(R.color.title_blue));
                break;
            case 2:
                advice.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white),
                        0, DensityUtil.radius, DensityUtil.radius, 0, 1, getResources().getColor(R.color.white)));
                advice.setTextColor(getResources().getColor(R.color.title_blue));
                break;
        }
    }
}
