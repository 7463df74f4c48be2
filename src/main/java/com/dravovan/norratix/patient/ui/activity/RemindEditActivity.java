/*
 * Shows a form for creating or editing a health agenda entry with an alert time, an alert switch
 * and repeat weekdays. onCreate reads the passed AgendasEntity, the isEdit flag and a preset time
 * from the intent, builds the form in initView, and wires the title's right button to sendRequest
 * for a new entry or sendEditRequest for an edit. Both send paths derive the alert time as the
 * agenda time minus the minutes chosen by index, validate the form, store a RemindEntity in
 * localRemind and post. On a success state the listener calls saveLocalRemind, posts change events
 * and closes, so localRemind must be built before each post. Weekday checkboxes write into
 * date_map, which initMap must fill before any checkbox fires.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.RemindChangeEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.AgendasEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RemindRequestInsertEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.RemindRequestUpdateEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.Shareds;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.SlideSwitch;
import com.dravovan.norratix.patient.util.DateUtil;
import com.dravovan.norratix.patient.util.PopViewUtils;
import com.dravovan.norratix.patient.util.RemindUtils;

import norraTix.RemindEntity;
import norraTix.UserEntity;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：日程编辑
 */
public class RemindEditActivity extends V_BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    private View root_layout;

    private LinearLayout ll_agendaTime;//提醒时间

    private TextView agendaTime;//提醒时间

    private UserEntity userEntity;

    private BaseRequest<ResponseEntity> addRemindRequset;

    private BaseRequest<ResponseEntity> editRemindRequset;

    private Button btn_remind_complete;

    private EditText et_remind_name;//提醒名称

    private boolean isEdit = false;

    private boolean isRemind = true;//是否开启提醒

    private SlideSwitch isRemindMe;

    private LinearLayout edit_date;//日期

    private TextView tv_date;

    private TextView tv_showDate;

    private LinearLayout edit_time;//提前多久提醒

    private TextView tv_time;

    private AgendasEntity editRemindEntity;

    private String presetAgendaTime;

    private CheckBox cb_0;

    private CheckBox cb_1;

    private CheckBox cb_2;

    private CheckBox cb_3;

    private CheckBox cb_4;

    private CheckBox cb_5;

    private CheckBox cb_6;

    private EditText remind_remark;

    private Map<String, String> date_map;

    private RemindEntity localRemind;//本地提醒（闹钟）

    /**
     * Defaults to 0, so until the user picks one the offset is 5. Edit mode starts it at the offset
     * the loaded agenda and alert times are apart.
     */
    private int index = 0;


    /**
     * Maps index to an offset in minutes: 0 to 7 give 5, 10, 15, 30, 60, 120, 1440 (one day) and
     * 2880 (two days). Any other value gives 0, so the alert time equals the agenda time. For
     * example, index 4 gives 60, so an agenda at 09:30 alerts at 08:30.
     */
    private int getAheadOfTimeMinutes() {

        int minuteCount = 0;

        switch (index) {

            case 0:
                minuteCount = 5;
                break;
            case 1:
                minuteCount = 10;
                break;
            case 2:
                minuteCount = 15;
                break;
            case 3:
                minuteCount = 30;
                break;
            case 4:
                minuteCount = 60;
                break;
            case 5:
                minuteCount = 120;
                break;
            case 6:
                minuteCount = 1440;
                break;
            case 7:
                minuteCount = 2880;
                break;
        }

        return minuteCount;
    }


    @Override
    protected void onStart() {

        super.onStart();

        // Set on every start. Hides the keyboard for the clicked view's window before closing
        // without saving.
        this.setTitleLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                RemindEditActivity.this.finish();
            }
        }, "取消");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_edit);
        this.setTitleName("健康提醒");

        // The patient id from this user is sent as the creator id on insert and as the single
        // shared user on both insert and update.
        userEntity = AppApplication.getInstance().getUserEntity();

        date_map = new HashMap<>();

        // Must run before any checkbox change. onCheckedChanged joins all seven keys, and a
        // missing key would add the text "null" to the weekday display.
        initMap();

        Intent intent = this.getIntent();

        // Edit mode needs this to be non-null: sendEditRequest reads its id, and the edit success
        // listener reads its agenda time. initView fills the form only when it is present.
        this.editRemindEntity = (AgendasEntity) intent.getSerializableExtra("RemindEntity");
        this.isEdit = intent.getBooleanExtra("isEdit", isEdit);

        // Used only in create mode, where a non-empty value becomes the starting agenda time.
        this.presetAgendaTime = intent.getStringExtra("data");

        // The label is chosen once here from isEdit, and the same flag picks which request a click
        // sends.
        this.setRightTextViewOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isEdit) {
                    sendEditRequest();
                } else {
                    sendRequest();
                }
            }
        }, isEdit ? "修改" : "保存");

        // initView reads isEdit, editRemindEntity and presetAgendaTime, so those intent reads must
        // come first. initRequest prepares only the insert request; the update request is built
        // lazily in sendEditRequest.
        initView();
        initRequest();
    }

    private void initRequest() {

        addRemindRequset = new BaseRequest<>(ResponseEntity.class, URLs.getAddAgenda());

        addRemindRequset.setOnResponse(new GsonResponseListener<ResponseEntity>() {

            @Override
            public void onResponseSuccess(ResponseEntity response) {

                // Only a success state saves the local reminder and closes the screen. Any other
                // state leaves the form open with no message.
                if (RequsetStatus.success.equals(response.getState())) {
                    // Passes null because a new entry has no earlier local reminder to delete.
                    // Posts one change event with "0" and one with "1" before closing.
                    saveLocalRemind(null);
                    EventBus.getDefault().post(new RemindChangeEvent("0"));
                    EventBus.getDefault().post(new RemindChangeEvent("1"));
                    ToastUtils.show(mCtx, "添加成功");
                    finish();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }


            // Local responses are ignored here, so only network results reach the success path.
            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }

    /**
     * Runs the checks in order, and the first failing check shows its toast and stops. The insert
     * is posted only when every check passes. The alert time is computed before any check, so a
     * ParseException from DateUtil ends the method with its own toast ahead of the empty-field
     * checks.
     */
    private void sendRequest() {

        String remindTitleStr = et_remind_name.getText().toString().trim();

        String agendaTimeStr = agendaTime.getText().toString().trim();

        String alertTimeStr = null;

        try {
            alertTimeStr = DateUtil.subtractMToStr(agendaTimeStr, getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm");
        } catch (ParseException e1) {
            e1.printStackTrace();
            ToastUtils.show(mCtx, "时间转换异常，请重试");
            return;
        }

        if (TextUtils.isEmpty(remindTitleStr)) {
            ToastUtils.show(mCtx, "请输入日程标题");
        } else if (TextUtils.isEmpty(agendaTimeStr)) {
            ToastUtils.show(mCtx, "请选择提醒时间");
        } else if (!DateUtil.compareNowTime(agendaTimeStr)) {
            ToastUtils.show(mCtx, "日程时间不得晚于当前时间");
        } else if (TextUtils.isEmpty(alertTimeStr)) {
            ToastUtils.show(mCtx, "请选择提醒时间");
        } else if (!DateUtil.compareNowTime(alertTimeStr)) {
            ToastUtils.show(mCtx, "提醒时间不得晚于当前时间");
        } else if (DateUtil.compareTime(alertTimeStr, agendaTimeStr)) {
            ToastUtils.show(mCtx, "提醒时间不得早于日程时间");
        } else {

            RemindRequestInsertEntity entity = new RemindRequestInsertEntity();

            Shareds shareds = new Shareds();
            shareds.setUserId(userEntity.getPatientId());
            shareds.setIsAlert(isRemind);

            // A single shared entry for the current patient, carrying the state of the alert
            // switch.
            Shareds[] sharedses = new Shareds[]{shareds};

            entity.setCreatorId(userEntity.getPatientId());
            entity.setTitle(remindTitleStr);
            entity.setRemark(remind_remark.getText().toString().trim());
            entity.setAgendaTime(agendaTimeStr);
            entity.setAlertTime(alertTimeStr);
            entity.setShareds(sharedses);

            // Built before the post because the success listener saves it. For a string in
            // "yyyy-MM-dd HH:mm" form, substring(11, 16) is the "HH:mm" part. The weekday text is
            // trimmed and each run of spaces is turned into a comma, so " 一  三 " becomes "一,三".
            localRemind = new RemindEntity(null, remindTitleStr, alertTimeStr.substring(11, 16), tv_showDate.getText().toString().trim().replaceAll("\\s+", ","), agendaTimeStr);
            addRemindRequset.post(entity);
        }
    }


    /**
     * Called only from sendEditRequest the first time it runs, so the update request exists only
     * after a first edit save.
     */
    private void initEditRequest() {

        editRemindRequset = new BaseRequest<>(ResponseEntity.class, URLs.getUpdateAgenda());

        editRemindRequset.setOnResponse(new GsonResponseListener<ResponseEntity>() {

            @Override
            public void onResponseSuccess(ResponseEntity response) {

                if (RequsetStatus.success.equals(response.getState())) {
                    // Deletes the local reminder keyed by the loaded agenda time, cut to minutes.
                    // This is the time the activity was opened with, not the edited one, so the
                    // old alarm is removed before the new one is saved.
                    saveLocalRemind(editRemindEntity.getAgendaTime().substring(0, 16));
                    EventBus.getDefault().post(new RemindChangeEvent("0"));
                    EventBus.getDefault().post(new RemindChangeEvent("1"));
                    ToastUtils.show(mCtx, "修改成功");
                    finish();
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
            }


            @Override
            public void onResponseLocal(ResponseEntity response) {

            }
        });
    }

    private void sendEditRequest() {

        // A later send cancels any request still in flight before posting again. The cancel
        // happens even if validation below then fails.
        if (editRemindRequset != null) {
            editRemindRequset.cancel();
        } else {
            initEditRequest();
        }

        String remindTitleStr = et_remind_name.getText().toString().trim();

        String agendaTimeStr = agendaTime.getText().toString().trim();

        String alertTimeStr = null;

        try {
            // The saved alert time is recomputed from the agenda time and index. Edit mode starts
            // index at the loaded offset, so an untouched save keeps the loaded alert time.
            alertTimeStr = DateUtil.subtractMToStr(agendaTimeStr, getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm");
        } catch (ParseException e1) {
            e1.printStackTrace();
            ToastUtils.show(mCtx, "时间转换异常，请重试");
            return;
        }

        if (TextUtils.isEmpty(remindTitleStr)) {
            ToastUtils.show(mCtx, "请输入日程标题");
        } else if (TextUtils.isEmpty(agendaTimeStr)) {
            ToastUtils.show(mCtx, "请选择提醒时间");
        } else if (!DateUtil.compareNowTime(agendaTimeStr)) {
            ToastUtils.show(mCtx, "日程时间不得晚于当前时间");
        } else if (TextUtils.isEmpty(alertTimeStr)) {
            ToastUtils.show(mCtx, "请选择提醒时间");
        } else if (!DateUtil.compareNowTime(alertTimeStr)) {
            ToastUtils.show(mCtx, "提醒时间不得晚于当前时间");
        } else if (DateUtil.compareTime(alertTimeStr, agendaTimeStr)) {
            ToastUtils.show(mCtx, "提醒时间不得早于日程时间");
        } else {

            RemindRequestUpdateEntity entity = new RemindRequestUpdateEntity();

            Shareds shareds = new Shareds();
            shareds.setUserId(userEntity.getPatientId());
            shareds.setIsAlert(isRemind);

            Shareds[] sharedses = new Shareds[]{shareds};

            // The update is keyed by the loaded entry's id and, unlike the insert, carries no
            // creator id.
            entity.setId(editRemindEntity.getId());
            entity.setTitle(remindTitleStr);
            entity.setRemark(remind_remark.getText().toString().trim());
            entity.setAgendaTime(agendaTimeStr);
            entity.setAlertTime(alertTimeStr);
            entity.setShareds(sharedses);

            localRemind = new RemindEntity(null, remindTitleStr, alertTimeStr.substring(11, 16), tv_showDate.getText().toString().trim().replaceAll("\\s+", ","), agendaTimeStr);
            editRemindRequset.post(entity);
        }
    }

    /**
     * Binds the views and listeners, then fills the form either from the entry being edited or
     * from the preset time.
     */
    private void initView() {

        root_layout = getView(R.id.root_layout);
        root_layout.setOnClickListener(this);

        et_remind_name = (EditText) getView(R.id.et_remind_name);

        isRemindMe = (SlideSwitch) getView(R.id.isRemindMe);

        // Starts in the on state to match isRemind's default. Edit mode then overrides it from the
        // loaded entry.
        isRemindMe.setState(isRemind);

        // Keeps isRemind in step with the switch. Both send methods and saveLocalRemind read this
        // field.
        isRemindMe.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                isRemind = true;
            }

            @Override
            public void close() {
                isRemind = false;
            }
        });


        edit_date = (LinearLayout) getView(R.id.edit_date);
        edit_date.setOnClickListener(this);

        edit_time = (LinearLayout) getView(R.id.edit_time);
        edit_time.setOnClickListener(this);

        ll_agendaTime = (LinearLayout) getView(R.id.ll_agendaTime);
        ll_agendaTime.setOnClickListener(this);

        agendaTime = (TextView) getView(R.id.tv_agendaTime);

        tv_date = (TextView) getView(R.id.tv_date);
        tv_time = (TextView) getView(R.id.tv_time);

        remind_remark = (EditText) getView(R.id.remind_remark);

        tv_showDate = (TextView) getView(R.id.tv_showDate);

        cb_0 = (CheckBox) getView(R.id.cb_0);

        cb_0.setOnCheckedChangeListener(this);

        cb_1 = (CheckBox) getView(R.id.cb_1);

        cb_1.setOnCheckedChangeListener(this);

        cb_2 = (CheckBox) getView(R.id.cb_2);

        cb_2.setOnCheckedChangeListener(this);

        cb_3 = (CheckBox) getView(R.id.cb_3);

        cb_3.setOnCheckedChangeListener(this);

        cb_4 = (CheckBox) getView(R.id.cb_4);

        cb_4.setOnCheckedChangeListener(this);

        cb_5 = (CheckBox) getView(R.id.cb_5);

        cb_5.setOnCheckedChangeListener(this);

        cb_6 = (CheckBox) getView(R.id.cb_6);

        cb_6.setOnCheckedChangeListener(this);

        btn_remind_complete = (Button) getView(R.id.btn_remind_complete);
        btn_remind_complete.setOnClickListener(this);

        if (isEdit) {

            if (editRemindEntity != null) {

                // Only the first shared entry's alert flag is used.
                isRemind = editRemindEntity.getShareds()[0].isAlert();
                isRemindMe.setState(isRemind);

                et_remind_name.setText(editRemindEntity.getTitle());
                // Both stored times are cut to their first 16 characters, giving minute precision.
                // This lets them compare equal to subtractMToStr output in the "yyyy-MM-dd HH:mm"
                // pattern during the index search below.
                agendaTime.setText(editRemindEntity.getAgendaTime().substring(0, 16));
                tv_time.setText(editRemindEntity.getAlertTime().substring(0, 16));
                // index is the offset (0 to 7) the loaded times are apart, or 0 if they match none.
                try {
                    // Tries the offsets from the largest down and stops at the first match. For
                    // example, a loaded agenda of 09:30 with an alert of 09:00 stops at index 3
                    // (30 minutes).
                    index = 7;
                    while (index > 0 && !tv_time.getText().toString().equals(DateUtil.subtractMToStr(
                            agendaTime.getText().toString(), getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm"))) {
                        index--;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    index = 0;
                }

                remind_remark.setText(editRemindEntity.getRemark());
            }

        } else {

            // With no preset, agendaTime keeps whatever text the layout gives it.
            if (!TextUtils.isEmpty(presetAgendaTime)) {
                agendaTime.setText(presetAgendaTime);
            }

            try {
                // Shows the starting alert preview with index 0, which is 5 minutes earlier. On a
                // parse failure, tv_time keeps its layout text.
                tv_time.setText(DateUtil.subtractMToStr(agendaTime.getText().toString(), getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Hides the keyboard for every click, including on root_layout, which has no case below.
     * Tapping the background therefore only dismisses the keyboard.
     */
    @Override
    public void onClick(View v) {

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        switch (v.getId()) {

            case R.id.edit_date:
                PopViewUtils.getInstance().showDataPop(mCtx, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        tv_date.setText(v.getTag().toString());
                        PopViewUtils.getInstance().dismissPop();
                    }
                }, "");
                break;
            case R.id.ll_agendaTime:
                PopViewUtils.getInstance().showDateTimePop(mCtx, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A new agenda time recomputes the alert preview with the current index,
                        // so tv_time always stays the agenda time minus the chosen offset.
                        agendaTime.setText(v.getTag().toString());
                        try {
                            tv_time.setText(DateUtil.subtractMToStr(agendaTime.getText().toString(), getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        PopViewUtils.getInstance().dismissPop();
                    }
                }, agendaTime.getText().toString().trim());
                break;
            case R.id.edit_time:
                PopViewUtils.getInstance().showAheadOfTimePop(mCtx, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen option's tag becomes the new index. Values 0 to 7 map to
                        // offsets in getAheadOfTimeMinutes, and anything else gives 0 minutes.
                        index = Integer.valueOf(v.getTag().toString());

                        try {
                            tv_time.setText(DateUtil.subtractMToStr(agendaTime.getText().toString(), getAheadOfTimeMinutes(), "yyyy-MM-dd HH:mm"));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        PopViewUtils.getInstance().dismissPop();

                    }
                }, index);
                break;
            case R.id.btn_remind_complete:
                // This button closes without saving; saving happens only through the title's right
                // button.
                finish();
                break;
        }
    }

    /**
     * Each of cb_0 to cb_6 stores its weekday label under keys "0" to "6", with 日 for cb_0 through
     * 六 for cb_6, or an empty string when unchecked. The display is then rebuilt in key order, so
     * Sunday always comes first whatever the click order. For example, checking cb_1 and then cb_0
     * shows " 日  一 ". The padding spaces are what the send methods turn into commas.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


        switch (buttonView.getId()) {

            case R.id.cb_0:

                if (isChecked) {
                    date_map.put("0", " 日 ");
                } else {
                    date_map.put("0", "");
                }

                break;
            case R.id.cb_1:

                if (isChecked) {
                    date_map.put("1", " 一 ");
                } else {
                    date_map.put("1", "");
                }

                break;
            case R.id.cb_2:

                if (isChecked) {
                    date_map.put("2", " 二 ");
                } else {
                    date_map.put("2", "");
                }

                break;
            case R.id.cb_3:

                if (isChecked) {
                    date_map.put("3", " 三 ");
                } else {
                    date_map.put("3", "");
                }

                break;
            case R.id.cb_4:

                if (isChecked) {
                    date_map.put("4", " 四 ");
                } else {
                    date_map.put("4", "");
                }

                break;
            case R.id.cb_5:

                if (isChecked) {
                    date_map.put("5", " 五 ");
                } else {
                    date_map.put("5", "");
                }

                break;
            case R.id.cb_6:

                if (isChecked) {
                    date_map.put("6", " 六 ");
                } else {
                    date_map.put("6", "");
                }

                break;
        }


        String content = "";
        for (int i = 0; i < 7; i++) {

            content += date_map.get("" + i);

        }

        tv_showDate.setText(content);

    }

    /**
     * 本地保存提醒并设置闹钟（提醒时间的时分，重复的星期，以日程时间作创建时间）；修改时先删去旧日程时间的本地提醒
     */
    private void saveLocalRemind(String oldAgendaTime) {
        if (oldAgendaTime != null) {
            RemindUtils.delRemind(mCtx, oldAgendaTime);
        }
        // The old reminder is deleted even when the alert is switched off. Saving an edit with the
        // switch off therefore removes the earlier alarm without adding a new one.
        if (isRemind) {
            AppApplication.getInstance().getDaoSession().getRemindEntityDao().insert(localRemind);
            RemindUtils.saveRemind(mCtx, localRemind);
        }
    }

    /**
     * Seeds all seven weekday keys with empty strings so that an unchecked day adds nothing to the
     * display.
     */
    private void initMap() {

        for (int i = 0; i < 7; i++) {
            date_map.put("" + i, "");
        }

    }

}
