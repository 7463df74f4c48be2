/*
 * Lets a newly registered patient bind a visiting card at a chosen hospital, or skip straight to
 * the home screen. On start it asks the presenter for the first page of up to 20 hospitals.
 * setHospitalList then converts them to HospitalEntity, restores the remembered choice from the
 * "s_h" preference or defaults to the first hospital, and publishes both the list and the choice
 * on the application object. Tapping the hospital name opens a drop-down at once if hospitals are
 * loaded; otherwise it triggers a reload that opens the drop-down when the data arrives. The save
 * button posts the card number, the patient id from the intent and the hospital id selected on the
 * application object; success turns on auto-login and opens the home screen.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.StatusCode;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.presenter.GetHospitalListPresenter;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;
import com.dravovan.norratix.patient.presenter.impl.GetHospitalListPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.HomeActivity;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.HospitalListAdapter;
import com.dravovan.norratix.patient.util.LoadingDialog;
import com.dravovan.norratix.patient.view.IGetHospitalListView;

import norraTix.PatientEntity;

import norraTixUser.HospitalEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterBindingCardActivity extends V_BaseActivity implements View.OnClickListener, IGetHospitalListView {
    private TextView hospital_name_tv;
    private EditText card_et;
    private Button bindingCard_save;
    private TextView skip_to_home;
    private PopupWindow popupWindow = null;
    /**
     * Set when the name is tapped before any hospitals have loaded, so that setHospitalList opens
     * the drop-down. Nothing resets it, so every later successful load opens the drop-down too.
     */
    private boolean isShowHospital = false;
    /**
     * Filled by setHospitalList and shared by reference with the application object and the
     * adapter; each successful load clears and refills it.
     */
    private ArrayList<HospitalEntity> hospitalEntities = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private HospitalListAdapter hospitalListAdapter;
    private GetHospitalListPresenter hospitalListPresenter;
    /**
     * Created lazily by sendAddRequest on the first save tap.
     */
    private BaseRequest<ResponseEntity> addVisitingCardRequest;
    private HospitalEntity myHospitalEntity;
    /**
     * Read from the "patientEntity" extra; its patient id goes into every bind request, so this
     * screen relies on that extra being present.
     */
    private PatientEntity patientEntity;

    @Override
    public int getStatusTitleColor() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_binding_card);
        // This private preferences file holds the remembered hospital id under "s_h" and the
        // auto-login flag written after a successful bind.
        sharedPreferences = getSharedPreferences("HUIKANGPATIENT", Context.MODE_PRIVATE);
        hospitalListPresenter = new GetHospitalListPresenterImpl(this);
        patientEntity = (PatientEntity) getIntent().getSerializableExtra("patientEntity");
        loadingDialog = new LoadingDialog(mCtx, R.style.dialog, false);
        loadingDialog.setProgressDialogJint("正在绑定...");
        findView();
        // Loads the hospitals right away, so a default hospital is selected and its name shown
        // before the user taps anything.
        initHospitalData();
    }

    private void findView() {
        hospital_name_tv = (TextView) getView(R.id.hospital_name_tv);
        hospital_name_tv.setOnClickListener(this);
        card_et = (EditText) getView(R.id.card_et);
        bindingCard_save = (Button) getView(R.id.bindingCard_save);
        bindingCard_save.setOnClickListener(this);
        skip_to_home = (TextView) getView(R.id.skip_to_home);
        skip_to_home.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        skip_to_home.getPaint().setAntiAlias(true);//抗锯齿
        skip_to_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hospital_name_tv:
                // An empty list means nothing has loaded yet, so the tap sets the flag and loads
                // again instead of opening an empty drop-down.
                if (hospitalEntities.size() > 0) {
                    showHospitalList();
                } else {
                    isShowHospital = true; // 加载完成后弹出
                    initHospitalData();
                }
                break;
            case R.id.bindingCard_save:
                sendAddRequest();
                break;
            case R.id.skip_to_home:
                Intent intent = new Intent(mCtx, HomeActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initRequest() {
        addVisitingCardRequest = new BaseRequest<>(ResponseEntity.class, URLs.getAddVisitingCard());
        addVisitingCardRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // Dismissed before the state is checked, so every server reply closes the dialog.
                loadingDialog.dismiss();
                if (RequsetStatus.success.equals(response.getState())) {
                    ToastUtils.show(mCtx, "绑定成功");
                    // Auto-login is turned on only after a successful bind; a skip leaves the
                    // preference unchanged.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("isAutoLogin", true);
                    editor.commit();
                    Intent intent = new Intent(mCtx, HomeActivity.class);
                    startActivity(intent);
                } else if (StatusCode.PATIENT_CARD_INVALID.getCode().equals(response.getState())) {
                    ToastUtils.show(mCtx, "无效就诊卡");
                } else {
                    ToastUtils.show(mCtx, "绑定失败");
                }
            }

            @Override
            public void onResponseLocal(ResponseEntity response) {

            }

            @Override
            public void onResponseError(String errorMessage) {
                ToastUtils.show(mCtx, errorMessage);
                loadingDialog.dismiss();
            }
        });
    }

    private void sendAddRequest() {
        // The first tap creates the request and its listener; later taps cancel the previous
        // request on the same object before validating and posting again.
        if (addVisitingCardRequest != null) {
            addVisitingCardRequest.cancel();
        } else {
            initRequest();
        }
        String card = card_et.getText().toString().trim();
        // An empty card number stops here, before any hospital check or request.
        if (TextUtils.isEmpty(card)) {
            ToastUtils.show(mCtx, "请输入就诊卡号");
            return;
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("vscardNo", card);
            params.put("patientId", patientEntity.getPatientId());
            // The hospital comes from the application object, set either by setHospitalList or by
            // a tap in the drop-down; without one, no request is sent.
            myHospitalEntity = mApplication.getHospitalEntity();
            if (myHospitalEntity != null) {
                params.put("hospitalId", myHospitalEntity.getId());
                loadingDialog.show();
                addVisitingCardRequest.post(params);
            } else {
                ToastUtils.show(mCtx, "请选择医院");
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * 初始化医院列表
     */
    private void initHospitalData() {
        // Always asks for the first page with a page size of 20, so at most the first 20 hospitals
        // can be chosen here.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("currentPage", "1");
        hospitalListPresenter.getHospitalList(params);
    }

    @Override
    public void setHospitalList(HospitalListResponse hospitalListResponse, OnGetHospitalListListener onGetHospitalListListener) {
        // Non-success states and missing data leave the existing list, the label and the selection
        // unchanged.
        if (RequsetStatus.success.equals(hospitalListResponse.getState())) {
            if (hospitalListResponse.getData() != null && hospitalListResponse.getData().getDataList() != null) {
                hospitalEntities.clear();
                // The remembered hospital id, or empty when none has been chosen yet.
                String hospitalId = sharedPreferences.getString("s_h", "");
                for (HospitalListEntity hospitalListEntity : hospitalListResponse.getData().getDataList()) {
                    HospitalEntity hospitalEntity = new HospitalEntity();
                    // fillOut is given the new entity to fill in; the level message and the first
                    // location's coordinates are then set on it separately.
                    hospitalListEntity.fillOut(new Object[]{hospitalEntity});
                    hospitalEntity.setLevel(hospitalListEntity.getLevel().getMsg());
                    if (hospitalListEntity.getLocation() != null && hospitalListEntity.getLocation().size() > 0) {
                        hospitalEntity.setLatiude(hospitalListEntity.getLocation().get(0).getLatitude());
                        hospitalEntity.setLongitude(hospitalListEntity.getLocation().get(0).getLongitude());
                    }
                    hospitalEntities.add(hospitalEntity);
                    // With no saved id the first hospital becomes the selection and is saved,
                    // which makes hospitalId non-empty, so later items can only match by id. For
                    // example, with an empty preference and hospitals A and B, A is shown and
                    // stored. If the saved id matches none of them, the label and selection stay
                    // as they were.
                    if (TextUtils.isEmpty(hospitalId)) {
                        hospitalId = hospitalEntity.getId();
                        hospital_name_tv.setText(hospitalEntity.getName());
                        mApplication.setHospitalEntity(hospitalEntity);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("s_h", hospitalId);
                        editor.commit();
                    } else if (hospitalId.equals(hospitalEntity.getId())) {
                        hospital_name_tv.setText(hospitalEntity.getName());
                        mApplication.setHospitalEntity(hospitalEntity);
                    }
                }
                mApplication.setHospitalEntities(hospitalEntities);
                // Runs after the whole list is built, so the drop-down shows every converted
                // hospital.
                if (isShowHospital) {
                    showHospitalList();
                }
            }
        }
    }

    private void showHospitalList() {
        final View popView = LayoutInflater.from(mCtx).inflate(R.layout.pop_hospital_list, null);
        // A new PopupWindow and adapter are built on every open, at full width and wrapping their
        // content.
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable and outside touch together let a tap outside the popup dismiss it;
        // focusable lets the list take input.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));//点击外部消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(hospital_name_tv, -1, -1);
        final ListView hospital_lv = (ListView) popView.findViewById(R.id.hospital_lv);
        hospital_lv.setBackgroundColor(getResources().getColor(R.color.bg_color));
        if (hospitalEntities == null) {
            hospitalEntities = new ArrayList<>();
        }
        hospitalListAdapter = new HospitalListAdapter(mCtx, hospitalEntities);
        hospital_lv.setAdapter(hospitalListAdapter);

        hospital_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A selection updates the application object, the "s_h" preference and the label,
                // so later list loads restore it.
                mApplication.setHospitalEntity(hospitalEntities.get(position));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("s_h", hospitalEntities.get(position).getId());
                editor.commit();
                hospital_name_tv.setText(hospitalEntities.get(position).getName());
                popupWindow.dismiss();
            }
        });
        // Must run after setAdapter because setHeight measures rows through hospitalListAdapter.
        setHeight(hospital_lv);
    }

    //设置listview布局
    public void setHeight(ListView v) {
        // Sizes the list to at most four rows. Each of the first min(count, 4) rows is built with
        // getView and measured with unspecified specs, because measure(0, 0) passes size 0 in
        // UNSPECIFIED mode. Row heights are summed and the width is taken from the last row
        // measured. For example, 10 hospitals with 60px rows give a 240px list that scrolls for
        // the rest; an empty list gets width and height 0.
        int listViewHeight = 0;
        int listViewWidth = 0;
        int adaptCount = hospitalListAdapter.getCount();
        if (adaptCount > 4) {
            adaptCount = 4;
        }
        for (int i = 0; i < adaptCount; i++) {
            View temp = hospitalListAdapter.getView(i, null, v);
            temp.measure(0, 0);
            listViewHeight += temp.getMeasuredHeight();
            listViewWidth = temp.getMeasuredWidth();
        }
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = listViewWidth;
        layoutParams.height = listViewHeight;
        v.setLayoutParams(layoutParams);
    }
}
