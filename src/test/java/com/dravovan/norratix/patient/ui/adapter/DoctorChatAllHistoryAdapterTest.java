package com.dravovan.norratix.patient.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.DoctorListEntity;
import com.dravovan.norratix.patient.http.Entity.response.DoctorListResponse;
import com.dravovan.norratix.patient.http.Entity.response.FeeservListResponse;
import com.dravovan.norratix.patient.presenter.impl.PrivateDoctorPresenterImpl;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.dravovan.norratix.patient.view.IPrivateDoctorView;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** "My doctors": the doctors behind the chat names, from the stub server, listed under the banner. */
@RunWith(RobolectricTestRunner.class)
public class DoctorChatAllHistoryAdapterTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    @Test
    public void theDoctorsChattedWithLoadAndOpenTheirConsultScreen() throws Exception {
        final DoctorListResponse[] reply = new DoctorListResponse[1];
        new PrivateDoctorPresenterImpl(new IPrivateDoctorView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showError(String msg, int code) {
            }

            public void setPrivateDoctor(DoctorListResponse response) {
                reply[0] = response;
            }

            public void setFeeServerList(FeeservListResponse response) {
            }

            public void setServerDoctor(DoctorListResponse response) {
            }
        }).getDoctorByHX(new JSONObject("{\"data\":{\"emchatNames\":[\"doctor102\",\"nobody\",\"doctor101\"]}}"));
        TestServer.waitFor(() -> reply[0] != null);
        List<DoctorListEntity> doctors = reply[0].getData().getDataList();

        Activity activity = Robolectric.setupActivity(Activity.class);
        ListView list = new ListView(activity);
        DoctorChatAllHistoryAdapter adapter = new DoctorChatAllHistoryAdapter(activity, doctors);
        assertEquals(3, adapter.getCount()); // the banner header, then 李芳 and 王明
        View header = adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_consult_doctor).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.empty_view).getVisibility());
        View first = adapter.getView(1, null, list);
        assertEquals("李芳", ((TextView) first.findViewById(R.id.doctor_name)).getText().toString());
        assertEquals("骨科  副主任医师", ((TextView) first.findViewById(R.id.doc_department)).getText().toString());
        first.findViewById(R.id.registerd).performClick();
        Intent consult = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultDoctorActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("doctor102", consult.getStringExtra(ChatFragment.KEY_TO_CHAT_ID));
        assertEquals(1, consult.getIntExtra("currentIndex", 0));

        // a picture's digest is the picture label and its file name
        EMMessage picture = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        picture.addBody(new ImageMessageBody(new File("/sdcard/xray.png")));
        assertEquals("[图片]xray.png", adapter.getMessageDigest(picture, activity));
    }
}
