/*
 * Two-tab schedule page in which a ViewPager holds the normal and specialist fragments. Tapping a
 * tab calls setCurrentItem, and the page-change listener then calls setBg. Tab styling therefore
 * always follows the pager, whether the change came from a tap or a swipe. setBg(0) is called once
 * at creation because setting the adapter shows page 0 without a page-selected callback. The
 * department name from the intent becomes the title.
 */
package com.dravovan.norratix.patient.ui.activity.registered;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.MyPagerAdapter;
import com.dravovan.norratix.patient.ui.fragment.registered.NormalSchedulingFragment;
import com.dravovan.norratix.patient.ui.fragment.registered.SpecialistSchedulingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 科室排班：普通号、专家号两页，科室由 extra "depId"、"depName" 给出（两页的Fragment读取）
 */
public class SchedulingActivity extends V_BaseActivity implements View.OnClickListener {

    private ViewPager vp_scheduling;
    private TextView tv_normal, tv_specialist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduling);
        setTitleName(getIntent().getStringExtra("depName"));

        tv_normal = (TextView) getView(R.id.tv_normal);
        tv_specialist = (TextView) getView(R.id.tv_specialist);
        tv_normal.setOnClickListener(this);
        tv_specialist.setOnClickListener(this);

        // Fragment order fixes the indexes: 0 is normal and 1 is specialist. This matches the
        // setCurrentItem calls in onClick and the tabs array in setBg.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new NormalSchedulingFragment());
        fragmentList.add(new SpecialistSchedulingFragment());
        vp_scheduling = (ViewPager) getView(R.id.vp_scheduling);
        vp_scheduling.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        vp_scheduling.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setBg(position);
            }
        });
        setBg(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_normal:
                vp_scheduling.setCurrentItem(0);
                break;
            case R.id.tv_specialist:
                vp_scheduling.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /** 选中的页签白底蓝字，另一个蓝底白字 */
    private void setBg(int index) {
        // Expects index 0 or 1; any other value leaves both tabs in the unselected style. Example:
        // index 1 gives tv_normal a title_blue background with white text, and tv_specialist a
        // white background with title_blue text.
        TextView[] tabs = {tv_normal, tv_specialist};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundResource(i == index ? R.color.white : R.color.title_blue);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_blue : R.color.white));
        }
    }
}
