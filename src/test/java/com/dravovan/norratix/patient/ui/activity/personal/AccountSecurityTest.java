/*
 * Drives the account security screens under Robolectric for a patient that setUp registers and
 * logs in: password change, phone change, gesture lock and logout from settings. Results are
 * checked against the stub server by logging in again with the old and new credentials, and
 * against the state AppApplication holds. Each next screen is built from the intent the previous
 * one started, so a step must finish before the next screen is built.
 */
package com.dravovan.norratix.patient.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;
import com.dravovan.norratix.patient.ui.view.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Change password, change phone and the gesture lock, for a logged-in patient against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private static final String PHONE = "13812345678";

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
        // Every test starts logged in with PHONE and the password abc123.
        testServer.registerAndLogin(PHONE, "abc123");
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Draws the cells (numbered 0-8 by rows) in one stroke. */
    private static void draw(LockPatternView view, int... cells) {
        // Each cell is a third of the view's inner width and height once padding is taken off.
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        for (int i = 0; i < cells.length; i++) {
            // Cell n is in column n % 3 and row n / 3, and the touch is aimed at its centre. For
            // cell 5, column 2 and row 1, x = left padding + 2.5 × cell width.
            float x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * cellWidth;
            float y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * cellHeight;
            long now = SystemClock.uptimeMillis();
            // The first point presses and later points move, all with one timestamp. The last
            // point also lifts to end the stroke, so a single cell gets a press and a lift.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        ChangePwdActivity change = Robolectric.setupActivity(ChangePwdActivity.class);
        type(change, R.id.old_pwd_et, "abc123");
        type(change, R.id.new_pwd_et, "abc123");
        type(change, R.id.c_new_pwd_et, "abc123");
        click(change, R.id.confirm_btn);
        // The screen refuses a new password equal to the current one with a toast.
        assertEquals("当前密码和新密码一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.new_pwd_et, "xyz789");
        type(change, R.id.c_new_pwd_et, "xyz789");
        click(change, R.id.confirm_btn);
        // Waits for the screen to start its next activity, which must be the login screen.
        TestServer.waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        // The server now rejects the old password and accepts the new one.
        assertEquals("密码不正确", TestServer.logIn(PHONE, "abc123"));
        assertEquals("ok", TestServer.logIn(PHONE, "xyz789"));
    }

    @Test
    public void changedPhoneNeedsThePasswordAndACodeForTheNewPhone() throws Exception {
        ChangePhoneActivity change = Robolectric.setupActivity(ChangePhoneActivity.class);
        type(change, R.id.et_pwd, "abc124");
        click(change, R.id.btn_next);
        // A wrong password is refused with a toast.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_pwd, "abc123");
        click(change, R.id.btn_next);

        String newPhone = "13987654321";
        ConfirmNewPhoneActivity confirm = Robolectric.buildActivity(ConfirmNewPhoneActivity.class,
                shadowOf(change).getNextStartedActivity()).setup().get();
        type(confirm, R.id.et_newPhone, newPhone);
        click(confirm, R.id.getCode);
        // Polls the activity's getCode for the new phone until it returns something, then types
        // the code the stub server issued for that phone.
        TestServer.waitFor(() -> !confirm.getCode(confirm, newPhone).isEmpty());
        type(confirm, R.id.et_code, testServer.codeFor(newPhone));
        click(confirm, R.id.btn_complete);
        TestServer.waitFor(confirm::isFinishing);
        // The account now answers only to the new phone, with its password unchanged.
        assertEquals("用户不存在", TestServer.logIn(PHONE, "abc123"));
        assertEquals("ok", TestServer.logIn(newPhone, "abc123"));
    }

    @Test
    public void gestureIsSetOnlyWhenDrawnTheSameTwice() throws Exception {
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        click(security, R.id.gesture_pwd_switch);
        // Runs 200 ms of main-looper time so work posted with a delay after the switch runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent toGuide = shadowOf(security).getNextStartedActivity();
        GesturePwdGuideActivity guide = Robolectric.buildActivity(GesturePwdGuideActivity.class, toGuide).setup().get();
        click(guide, R.id.gesturepwd_guide_btn);
        CreateGesturePasswordActivity create = Robolectric.buildActivity(CreateGesturePasswordActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        LockPatternView lockView = create.findViewById(R.id.gesturepwd_create_lockview);
        // A non-zero width shows the view was laid out, which draw needs to aim at cells.
        assertTrue(lockView.getWidth() > 0);

        draw(lockView, 0, 1, 2, 5, 8);
        // A different second pattern is refused: the screen stays open and the flag stays 2.
        draw(lockView, 0, 3, 6, 7, 8);
        assertEquals("与上次绘制不一致，请重新绘制", ((TextView) create.findViewById(R.id.gesturepwd_create_text)).getText().toString());
        assertFalse(create.isFinishing());
        assertEquals("2", AppApplication.getInstance().getUserInfoManager().getLoginUser().getIsGesturespd());

        draw(lockView, 0, 1, 2, 5, 8);
        // The same pattern drawn twice finishes both the create and guide screens and sets the
        // flag to 0.
        draw(lockView, 0, 1, 2, 5, 8);
        assertTrue(create.isFinishing() && guide.isFinishing());
        assertEquals("0", AppApplication.getInstance().getUserInfoManager().getLoginUser().getIsGesturespd());
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int cell : new int[]{0, 1, 2, 5, 8}) {
            // Cell.of takes row then column, the same numbering draw uses, so the stored pattern
            // is checked as 0, 1, 2, 5, 8.
            pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        assertTrue(AppApplication.getInstance().getLockPatternUtils().checkPattern(pattern));
    }

    @Test
    public void gestureSwitchWithNoLoginPatientOpensNothing() throws Exception {
        // With no stored patient, the switch starts nothing even after the same 200 ms.
        AppApplication.getInstance().getUserInfoManager().deleteAllPatient();
        AccountSecurityActivity security = Robolectric.setupActivity(AccountSecurityActivity.class);
        click(security, R.id.gesture_pwd_switch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(shadowOf(security).getNextStartedActivity());
    }

    @Test
    public void settingsOpenAccountSecurityAndLogoutEndsTheLogin() throws Exception {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting, R.id.account_security);
        assertEquals(AccountSecurityActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting, R.id.logout_btn);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(AppApplication.getInstance().getUserEntity());
        // The default passed is true, so false shows logout wrote the flag off.
        assertFalse(AppApplication.getInstance().getSharedPreferences().getBoolean("isAutoLogin", true));
    }
}
