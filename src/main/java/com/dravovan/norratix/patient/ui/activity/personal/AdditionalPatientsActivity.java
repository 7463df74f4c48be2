/*
 * Shows the account's patients in a swipe-menu list and lets the user add one, delete one or
 * choose the current one, keeping the server, local storage and the screen in step. onCreate first
 * fills the list from the stored patients so something shows at once, then wires the views and
 * builds three requests. onResume posts the list request, and its success handler rewrites local
 * storage and refills the list. A row tap posts set-default; the swipe delete item posts a
 * deletion, which refetches the list when it succeeds. The callbacks share patientEntities, the
 * adapter, userEntity and the patientEntity field.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.trinea.android.common.util.ToastUtils;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.app.AppApplication;
import de.greenrobot.event.EventBus;
import com.dravovan.norratix.patient.event.PatientChangedEvent;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.PatientListResponse;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.adapter.PatientsListAdapter;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenu;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuCreator;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuItem;
import com.dravovan.norratix.patient.ui.view.swipemenu.SwipeMenuListView;
import com.dravovan.norratix.patient.util.DensityUtil;
import com.dravovan.norratix.patient.util.UserInfoManager;

import norraTix.PatientEntity;
import norraTix.PatientEntityDao;
import norraTix.UserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdditionalPatientsActivity extends V_BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_patients);
        setTitleName("就诊者列表");

        application = AppApplication.getInstance();
        userEntity = application.getUserEntity();
        patientEntityDao = application.getDaoSession().getPatientEntityDao();
        // Stored rows are shown before the server answers; an empty list is used if the DAO
        // returns null, so the adapter and the size check in the add button always have a list.
        patientEntities = patientEntityDao.loadAll();
        if (patientEntities == null) {
            patientEntities = new ArrayList<PatientEntity>();
        }
        // initView needs patientEntities set up, and initRequset must run before onResume posts
        // the list request.
        initView();
        initRequset();
        // The response handlers use userInfoManager. The Android lifecycle finishes onCreate
        // before onResume sends the first request, so it is set before any response is handled.
        userInfoManager = application.getUserInfoManager();
    }

    private void initView() {
        patient_lv = (SwipeMenuListView) getView(R.id.patient_lv);
        patient_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes patientEntities directly, the same list the adapter was
                // built with.
                sendSetDefaultRequest(patientEntities.get(position));
            }
        });
        menuItemClickListener = new MenuItemClickListener();
        slideListener = new SlideListener();
        patient_lv.setOnMenuItemClickListener(menuItemClickListener);
        patient_lv.setOnSwipeListener(slideListener);
        initListViewMenu();
        patient_lv.setMenuCreator(creator);
        patientsListAdapter = new PatientsListAdapter(mCtx, patientEntities);
        patient_lv.setAdapter(patientsListAdapter);
        add_client = (Button) getView(R.id.add_client);//添加就诊者
        add_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused once 5 or more patients are listed, before UserInfoActivity is
                // opened.
                if (patientEntities.size() >= 5) {
                    ToastUtils.show(mCtx, "患者数已达上限");
                    return;
                }
                Intent intent = new Intent(mCtx, UserInfoActivity.class);
                intent.putExtra("actionType", "1");
                startActivity(intent);
            }
        });
    }


    private class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
            // Index 0 is the only menu item, the delete item that initListViewMenu adds, so other
            // indexes fall through with nothing done.
            switch (index) {
                case 0:
                    //删除
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendDelRequest(patientEntities.get(position));
                        }
                    }, 100);

                    break;
            }
        }
    }

    /**
     * Both swipe callbacks are empty, so swiping changes no state here.
     */
    private class SlideListener implements SwipeMenuListView.OnSwipeListener {
        @Override
        public void onSwipeStart(int position) {
        }

        @Override
        public void onSwipeEnd(int position) {

        }
    }

    /**
     * Builds the creator that gives every row one delete item. It has to run before setMenuCreator
     * in initView uses the creator.
     */
    private void initListViewMenu() {
        if(creator!=null){
            creator = null;
        }
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mCtx);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(mCtx, 90));
                menu.addMenuItem(deleteItem);

            }
        };

    }

    private SwipeMenuCreator creator;
    private SwipeMenuListView patient_lv;
    private PatientsListAdapter patientsListAdapter;
    /**
     * Cleared and refilled in place, never replaced, so it stays the same object handed to
     * PatientsListAdapter.
     */
    private List<PatientEntity> patientEntities;
    private AppApplication application;
    /**
     * Holds the patient last passed to sendSetDefaultRequest; the set-default success handler
     * reads it to learn which patient was chosen.
     */
    private PatientEntity patientEntity;
    private PatientEntityDao patientEntityDao;
    private UserEntity userEntity;
    private UserInfoManager userInfoManager;
    private Button add_client, del_client, getHos;
    private BaseRequest<PatientListResponse> patientListRequest;
    private BaseRequest<ResponseEntity> delPatientRequest, setMianPatientRequest;
    private MenuItemClickListener menuItemClickListener;
    private SlideListener slideListener;


    private void initRequset() {
        patientListRequest = new BaseRequest<PatientListResponse>(
                PatientListResponse.class, URLs.getGetPatientList());
        patientListRequest
                .setOnResponse(new GsonResponseListener<PatientListResponse>() {
                    @Override
                    public void onResponseSuccess(PatientListResponse response) {
                        if (RequsetStatus.success.equals(response.getState())) {
                            // Both the screen list and the stored patients are wiped before the
                            // server's list is saved, so stored patients missing from the response
                            // are dropped.
                            patientEntities.clear();
                            userInfoManager.deleteAllPatient();
                            for (int i = 0; i < response.getData().getDataList().size(); i++) {
                                // A local, so the patient a pending set-default asked for stays
                                // in the field.
                                PatientEntity patientEntity = response.getData().getDataList().get(i);
                                patientEntity.setUserId(userEntity.getUserId());
                                // Each patient is tagged against the user's current patient id.
                                // Example: user patientId "P2" and a response of P1, P2 gives P1
                                // "1" and P2 "0".
                                if (userEntity.getPatientId().equals(patientEntity.getPatientId())) {
                                    patientEntity.setCurrentPatient("0");
                                } else {
                                    patientEntity.setCurrentPatient("1");
                                }
                                userInfoManager.savePatient(patientEntity);
                            }
                            // The list is refilled from storage, not from the response, so the
                            // screen shows what savePatient stored.
                            patientEntities.addAll(userInfoManager.getAllPatient());
                            patientsListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onResponseError(String errorMessage) {
                        ToastUtils.show(mCtx, errorMessage);
                    }

                    @Override
                    public void onResponseLocal(PatientListResponse response) {

                    }
                });

        delPatientRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getDeletePatient());
        delPatientRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // A non-success state is ignored with no message; only a transport error shows a
                // toast.
                if (RequsetStatus.success.equals(response.getState())) {
                    // Rather than removing the row locally, the whole list is fetched again, which
                    // also resets the current-patient flags from the server.
                    sendRequest();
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
        setMianPatientRequest = new BaseRequest<ResponseEntity>(ResponseEntity.class, URLs.getSetDefaultPatient());
        setMianPatientRequest.setOnResponse(new GsonResponseListener<ResponseEntity>() {
            @Override
            public void onResponseSuccess(ResponseEntity response) {
                // Nothing local changes until the server confirms the new default, so a failed
                // request leaves the old current patient marked.
                if (RequsetStatus.success.equals(response.getState())) {
                    // patientEntity is the entity captured in sendSetDefaultRequest, not a row read from
                    // the list.
                    userEntity.setPatientId(patientEntity.getPatientId());
                    userInfoManager.saveUser(userEntity);
                    application.setUserEntity(userEntity);
                    // The row is found by the patient's id, as a refresh since the tap may have
                    // changed the list. "0" marks the current patient and "1" marks every other
                    // one.
                    for (PatientEntity patientEntity : patientEntities) {
                        patientEntity.setCurrentPatient(patientEntity.getPatientId()
                                .equals(userEntity.getPatientId()) ? "0" : "1");
                    }
                    patientsListAdapter.notifyDataSetChanged();
                    // The retagged list is written back so storage matches the "0"/"1" flags now
                    // on screen.
                    userInfoManager.saveAllPatient(patientEntities);
                    application.setUserEntity(userEntity);
                    userInfoManager.saveUser(userEntity);
                    // The event tells other subscribers that the current patient changed after
                    // user and patients are saved.
                    EventBus.getDefault().post(new PatientChangedEvent());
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


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume shows a patient added in UserInfoActivity as soon as the user
        // comes back.
        sendRequest();
    }

    /**
     * Asks only for page 1 with up to 20 rows, keyed by the user's phone number and user id.
     */
    private void sendRequest() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", userEntity.getPhoneNum());
        params.put("accountId", userEntity.getUserId());
        params.put("pageSize", "20");
        params.put("currentPage", "1");
        patientListRequest.post(params);
    }

    /**
     * The server identifies the patient to delete by phone number and patient id.
     */
    private void sendDelRequest(PatientEntity patientEntity) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", userEntity.getPhoneNum());
        params.put("patientId", patientEntity.getPatientId());
        delPatientRequest.post(params);
    }

    private void sendSetDefaultRequest(PatientEntity patientEntity) {
        // The patient is stored before the post so the success handler knows which one was chosen;
        // a second tap before the reply replaces it.
        this.patientEntity = patientEntity;
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", userEntity.getPhoneNum());
        params.put("patientId", patientEntity.getPatientId());
        setMianPatientRequest.post(params);
    }
}
