/*
 * Runs the health-reminder screen, where two header tabs switch one container between a reminder
 * list fragment and a calendar fragment. onTabSelcted hides both fragments, then creates the
 * chosen one on first use or shows it again. onSaveInstanceState and RestoreFragment keep the two
 * references tied to the fragments the FragmentManager recreates. The add button opens
 * RemindEditActivity with a start time taken from the current clock or from the calendar's chosen
 * date. An agenda request keyed by the user id appends its results to agendasEntities and hands
 * that same list to whichever fragments exist.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.http.Entity.response.AgendasResponse;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.fragment.remind.CalendarFragment;
import com.dravovan.norratix.patient.ui.fragment.remind.RemindListFragment;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.DensityUtil;
import com.dravovan.norratix.patient.util.DrawableFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RehabilitationRemindActivity extends V_BaseActivity implements View.OnClickListener {
    private TextView list_text;
    private TextView date;
    private ImageView show;
    private OnDataChangeListener onDataChangeListener;

    /**
     * Returns the live list, not a copy, so callers see later appends from the request callback.
     */
    public List<AgendasEntity> getAgendasEntities() {
        return agendasEntities;
    }

    /**
     * After a replacement, later replies append to the new list and pass that one on to the
     * fragments.
     */
    public void setAgendasEntities(List<AgendasEntity> agendasEntities) {
        this.agendasEntities = agendasEntities;
    }

    private OnRemindListDataChangeListener onRemindListDataChangeListener;

    /**
     * 记录当前展开的是 0 列表 1 日历
     */
    private int current_type = 0;
    private CalendarFragment calendarFragment;
    private RemindListFragment remindListFragment;
    private List<AgendasEntity> agendasEntities = new ArrayList<>();
    /**
     * Set in onCreate before RestoreFragment runs, because restoring reads the fragments through
     * it.
     */
    public FragmentManager fm;

    public interface OnDataChangeListener {
        public void showData(List<AgendasEntity> agendasEntities);
    }

    /**
     * Recovers the fragment references under the same keys onSaveInstanceState writes. The
     * calendar fragment is stored under "calendarActivity", so both methods must keep that key in
     * step. With no saved state, the fields stay null and onTabSelcted creates the fragments.
     */
    private void RestoreFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            calendarFragment = (CalendarFragment) fm.getFragment(savedInstanceState, "calendarActivity");
            remindListFragment = (RemindListFragment) fm.getFragment(savedInstanceState, "remindListFragment");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only fragments that were ever created are saved; for a skipped one, getFragment finds no
        // key on restore and the field stays null.
        if (remindListFragment != null) {
            fm.putFragment(outState, "remindListFragment", remindListFragment);
        }
        if (calendarFragment != null) {
            fm.putFragment(outState, "calendarActivity", calendarFragment);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate's own restore with the same bundle, so the fields again point to the
        // recreated fragments.
        RestoreFragment(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rehabilitation_remind);
        fm = getSupportFragmentManager();
        setTitleName("健康提醒");
        // Restoring before onTabSelcted lets it show a recreated fragment instead of adding a
        // second one into remind_fl.
        RestoreFragment(savedInstanceState);
        list_text = (TextView) findViewById(R.id.list_text);
        date = (TextView) findViewById(R.id.date);
        list_text.setOnClickListener(this);
        date.setOnClickListener(this);
        // These are the same drawables onClick applies for tab 0, so the header starts in the
        // list-tab look that matches current_type.
        list_text.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white), DensityUtil.radius, 0, 0, DensityUtil.radius, 1, getResources().getColor(R.color.white)));
        date.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue), 0, DensityUtil.radius, DensityUtil.radius, 0, 1, getResources().getColor(R.color.white)));
        onTabSelcted(current_type);
        setRightImgViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list fragment is visible only while tab 0 is selected; otherwise the start
                // time is the calendar's getDate() value, a space, and the current hour and
                // minute.
                if (remindListFragment.isVisible()) {
                    startActivity(new Intent(mCtx, RemindEditActivity.class).putExtra("data", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm")));
                } else {
                    startActivity(new Intent(mCtx, RemindEditActivity.class).putExtra("data", calendarFragment.getDate()+" "+DateUtil.getCurrentTime("HH:mm")));
                }
            }
        }, R.mipmap.add);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private BaseRequest<AgendasResponse> agendasResponseBaseRequest;

    private void initRequest() {
        agendasResponseBaseRequest = new BaseRequest<AgendasResponse>(AgendasResponse.class, URLs.getGetAgendas());
        agendasResponseBaseRequest.setOnResponse(new GsonResponseListener<AgendasResponse>() {
            @Override
            public void onResponseSuccess(AgendasResponse agendasResponse) {
                // Non-success states and errors leave the list and the fragments untouched.
                if (RequsetStatus.success.equals(agendasResponse.getState())) {
                    // Replies are appended, not replaced, so each send adds its results on top of
                    // what the list already holds. The fragments receive this same list instance,
                    // and a fragment not created yet gets nothing from this callback.
                    agendasEntities.addAll(agendasResponse.getData().getDataList());
                    if (remindListFragment != null)
                        remindListFragment.setRemindEntities(agendasEntities);
                    if (calendarFragment != null)
                        calendarFragment.setRemindEntities(agendasEntities);
                }
            }

            @Override
            public void onResponseError(String s) {

            }

            @Override
            public void onResponseLocal(AgendasResponse agendasResponse) {

            }
        });
    }

    /**
     * The first call builds the request; later calls cancel the held one and reuse it. The user id
     * comes from the application's current user entity, which must be set.
     */
    private void sendRequest() {
        if (agendasResponseBaseRequest != null) {
            agendasResponseBaseRequest.cancel();
        } else {
            initRequest();
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppApplication.getInstance().getUserEntity().getUserId());
        agendasResponseBaseRequest.post(params);
    }

    @Override
    public void onClick(View v) {
        // Each tab swaps the text colors and the two background drawables, so the selected tab is
        // white-filled with blue text, and then switches the fragment.
        switch (v.getId()) {
            case R.id.list_text:
                list_text.setTextColor(getResources().getColor(R.color.title_blue));
                date.setTextColor(getResources().getColor(R.color.white));
                list_text.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white), DensityUtil.radius, 0, 0, DensityUtil.radius, 1, getResources().getColor(R.color.white)));
                date.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue), 0, DensityUtil.radius, DensityUtil.radius, 0, 1, getResources().getColor(R.color.white)));
                onTabSelcted(0);
                break;
            case R.id.date:
                list_text.setTextColor(getResources().getColor(R.color.white));
                date.setTextColor(getResources().getColor(R.color.title_blue));
                list_text.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.title_blue), DensityUtil.radius, 0, 0, DensityUtil.radius, 1, getResources().getColor(R.color.white)));
                date.setBackgroundDrawable(DrawableFactory.makeStrokeGradientDrawable(getResources().getColor(R.color.white), 0, DensityUtil.radius, DensityUtil.radius, 0, 1, getResources().getColor(R.color.white)));
                onTabSelcted(1);
                break;
            case R.id.title_right_iv:
                startActivity(new Intent(mCtx, RemindEditActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Hides whichever fragments exist, so that after the show or add in onTabSelcted only the
     * chosen one is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (remindListFragment != null) {
            transaction.hide(remindListFragment);
        }
        if (calendarFragment != null) {
            transaction.hide(calendarFragment);
        }
    }

    /**
     * Index 0 is the list and 1 is the calendar; each is created and added to remind_fl only the
     * first time and shown on later switches. Any other index commits with both hidden.
     */
    public void onTabSelcted(int index) {
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有fragment
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (remindListFragment == null) {
                    remindListFragment = new RemindListFragment();
                    transaction.add(R.id.remind_fl, remindListFragment);
                } else {
                    transaction.show(remindListFragment);
                }
                break;
            case 1:
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                    transaction.add(R.id.remind_fl, calendarFragment);
                } else {
                    transaction.show(calendarFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction, so the visibility change takes effect after this
        // method returns.
        transaction.commit();
    }

    public interface OnRemindListDataChangeListener {
        public void showData(List<AgendasEntity> agendasEntities);
    }
}
