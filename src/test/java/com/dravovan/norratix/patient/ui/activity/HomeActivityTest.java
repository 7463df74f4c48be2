/*
 * Drives HomeActivity end to end against the stub server, covering the launch-to-login redirect,
 * the login form, the tab switching, the My Doctors tab after a chat message, and the gesture lock
 * requested when the screen goes off. Each test starts its own TestServer. Whether the home screen
 * stays open depends on isAutoLogin in the application's preferences, which the later tests set
 * before building HomeActivity. Fragment tab switches are flushed with executePendingTransactions
 * before the views are inspected. Started activities are read from the Robolectric shadows and are
 * never actually run unless the test builds them.
 */
package com.dravovan.norratix.patient.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.personal.UnlockGesturePasswordActivity;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.ui.fragment.chat.ChatFragmentTest;

import norraTix.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** Whether the view with id is on the screen (false when there is none). */
    private static boolean shown(HomeActivity home, int id) {
        View view = home.findViewById(id);
        // isShown is true only when the view and all its ancestors are visible and attached, so a
        // hidden tab's views count as not shown.
        return view != null && view.isShown();
    }

    @Test
    public void launcherAsksForLoginThenShowsTheHomeTabs() throws Exception {
        AppApplication app = AppApplication.getInstance();
        // Confirms that the application built from the manifest is the one
        // AppApplication.getInstance returns.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertNotNull(app.getLockPatternUtils()); // its onCreate ran
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launcher entry must resolve to HomeActivity, which is why that is where
        // the flow begins.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity first = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // On this first start HomeActivity finishes immediately and asks for the login screen
        // instead.
        assertTrue(first.isFinishing());
        Intent toLogin = shadowOf(first).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The stub account has to exist before the form is submitted with the same phone and
        // password.
        testServer.registerAndLogin("13900000601", "123456");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13900000601");
        ((EditText) login.findViewById(R.id.password_et)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        // The peek call does not consume the intent, so getNextStartedActivity on the next line
        // still returns it.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), toHome.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        assertFalse(home.isFinishing());
        // The application keeps a reference to the open home screen, and it must be this instance.
        assertSame(home, app.getHomeActivity());
        assertTrue(shown(home, R.id.hos_fl_vp));
        // The hospital tab is the one selected when the screen first opens.
        assertFalse(shown(home, R.id.personal_lv));
        // the hospital list is synced on opening
        TestServer.waitFor(() -> app.getHospitalEntity() != null);

        home.findViewById(R.id.home_tab_personal).performClick();
        // Fragment transactions are committed asynchronously, so they are flushed here before
        // visibility is checked.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(home, R.id.personal_lv));
        assertFalse(shown(home, R.id.hos_fl_vp));
        assertEquals("个人中心", ((TextView) home.findViewById(R.id.tx_top_title)).getText().toString());
        home.findViewById(R.id.home_tab_hos).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(home, R.id.hos_fl_vp));
        assertFalse(shown(home, R.id.personal_lv));
    }

    @Test
    public void myDoctorsTabListsTheDoctorChattedWithAndOpensRecordsAndReminders() throws Exception {
        // logIn returns "ok" on success. The existing comment notes it also covers the chat side.
        assertEquals("ok", TestServer.logIn("13900000900", "123456")); // also logs in chat
        // With isAutoLogin set, HomeActivity stays open instead of redirecting, as LoginActivity
        // would leave things.
        AppApplication.getInstance().getSharedPreferences().edit().putBoolean("isAutoLogin", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.home_tab_doctor).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertEquals("我的医生", ((TextView) home.findViewById(R.id.tx_top_title)).getText().toString());
        // settle waits for the empty view to appear, because the doctor list is loaded
        // asynchronously.
        TestServer.settle(() -> shown(home, R.id.empty_view)); // no doctor chatted with yet

        // a message to doctor 101, then back on the tab
        ConsultDoctorActivity consult = ChatFragmentTest.consult(testServer);
        ((EditText) consult.findViewById(R.id.et_sendmessage)).setText("胸口痛");
        consult.findViewById(R.id.btn_send).performClick();
        // Pausing and resuming the controller stands in for returning to the tab, and makes the
        // list reload.
        controller.pause().resume();
        // The doctor's name and the last message text both have to appear somewhere under the home
        // window.
        TestServer.await(home.getWindow().getDecorView(), "王明");
        TestServer.await(home.getWindow().getDecorView(), "胸口痛");
        assertFalse(shown(home, R.id.empty_view));

        home.findViewById(R.id.medical_records).performClick();
        // Each button only starts its activity, so the started intent's class name is all that is
        // checked.
        assertEquals(MedicalRecordsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.remind).performClick();
        assertEquals(RehabilitationRemindActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScreenGoingOffWithTheAppInFrontAsksForTheGestureWhenItIsOn() throws Exception {
        testServer.registerAndLogin("13900000602", "123456");
        AppApplication app = AppApplication.getInstance();
        app.getSharedPreferences().edit().putBoolean("isAutoLogin", true).commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A second activity is set up so the home screen is no longer the one on top.
        Robolectric.setupActivity(MessageActivity.class); // another screen open over it
        // as Android reports the app in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MessageActivity.class);
        // The shadow ActivityManager reports MessageActivity as the top task, which is what makes
        // the app count as in front.
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        UserEntity user = app.getLoginUser().getUserEntity();

        // isGesturespd uses "1" for off and "0" for on, and saveUser makes the stored user reflect
        // the change.
        user.setIsGesturespd("1"); // switched off
        app.getUserInfoManager().saveUser(user);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered through the main looper, so the looper is drained before the
        // started activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        user.setIsGesturespd("0"); // on
        app.getUserInfoManager().saveUser(user);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UnlockGesturePasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A single broadcast starts the unlock screen exactly once.
        assertNull(shadowOf(app).getNextStartedActivity()); // once

        controller.destroy(); // no longer heard once home is gone
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
