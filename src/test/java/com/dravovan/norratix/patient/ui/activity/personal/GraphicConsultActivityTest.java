/*
 * Drives GraphicConsultActivity under Robolectric against a TestServer that is started and logged
 * in before each test and stopped after it. The open method builds a bought service from JSON with
 * Gson, passes it and a caller's clock value as extras, and runs the activity through setup. Each
 * test then waits on the button and status views, clicks the button and checks which activity the
 * click starts. One test uses a running service; the other uses one that only the server's clock
 * can show as ended.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.FeeservListEntity;
import com.dravovan.norratix.patient.ui.activity.ConsultDoctorActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.DoctorDetailActivity;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A bought service (MyServiceActivity's row) with doctor 101, its detail from the stub server. */
@RunWith(RobolectricTestRunner.class)
public class GraphicConsultActivityTest {

    /**
     * A new server for every test, started in setUp and stopped in tearDown, so no stored rows
     * carry over from one test to the next.
     */
    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
        // logIn returns a status string, so a failed login stops the test here instead of showing
        // up later as a screen that never fills.
        assertEquals("ok", TestServer.logIn("13900000900", "123456")); // patient 900
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** The screen for patient 900's service trackId, as MyServiceActivity opens it at noTime. */
    private GraphicConsultActivity open(String trackId, String feeservId, String expireTime, long noTime) {
        // Only the fields in this JSON are set. The doctor id is always 101 and isExpired is
        // always false, so the screen has to work out the ended status itself rather than read it
        // from the entity.
        FeeservListEntity service = new Gson().fromJson("{\"trackId\":\"" + trackId + "\",\"feeservId\":\"" + feeservId
                + "\",\"feeservName\":\"图文咨询\",\"doctorId\":\"101\",\"doctorName\":\"王明\",\"expireTime\":\""
                + expireTime + "\",\"isExpired\":false}", FeeservListEntity.class);
        // This putExtra overload compiles only because FeeservListEntity is Serializable;
        // MyServiceActivity's intent is read back the same way with getSerializableExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphicConsultActivity.class)
                .putExtra("feeservListEntity", service).putExtra("noTime", noTime);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(GraphicConsultActivity.class, intent).setup().get();
    }

    @Test
    public void aRunningServiceShowsItsDetailAndOpensTheChatWithItsDoctor() throws Exception {
        // A far-off expiry and the real current time make the service running by both the caller's
        // clock and the server's clock.
        GraphicConsultActivity activity = open("2", "3", "2099-04-05 10:00:00", System.currentTimeMillis());
        Button next = activity.findViewById(R.id.nextStep);
        TextView feeInfo = activity.findViewById(R.id.tv_feeInfo);
        // Both conditions are needed: the fee text comes from the server's detail, and the button
        // is checked only once that detail has arrived.
        TestServer.waitFor(() -> next.isEnabled() && "300元/月".equals(feeInfo.getText().toString()));
        // The entity carries no start time, so this value can only have come from the stub
        // server's detail for trackId 2.
        assertEquals("2016-03-05 10:00:00", ((TextView) activity.findViewById(R.id.tv_startTime)).getText().toString());
        assertEquals("进行中", ((TextView) activity.findViewById(R.id.tv_feeStatus)).getText().toString());
        assertEquals("立即咨询", next.getText().toString());
        next.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultDoctorActivity.class.getName(), chat.getComponent().getClassName());
        // The chat id is the entity's doctorId with a "doctor" prefix, so 101 gives "doctor101".
        assertEquals("doctor101", chat.getStringExtra(ChatFragment.KEY_TO_CHAT_ID));
    }

    @Test
    public void theServersTimeEndsAServiceTheCallersTimeThoughtRunning() throws Exception {
        // opened with a caller's time of 1970: only the server's time can end it
        GraphicConsultActivity activity = open("1", "1", "2016-03-02 09:00:00", 0);
        TextView status = activity.findViewById(R.id.tv_feeStatus);
        Button next = activity.findViewById(R.id.nextStep);
        // With noTime 0 the caller's clock reads 1970, which is before the expiry, so the only way
        // the status can read 已结束 is the server's time.
        TestServer.waitFor(() -> next.isEnabled() && "已结束".equals(status.getText().toString()));
        // An ended service turns the same button into 重新购买, and clicking it leads to the doctor's
        // detail rather than to the chat.
        assertEquals("重新购买", next.getText().toString());
        next.performClick();
        assertEquals(DoctorDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
