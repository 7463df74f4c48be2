/*
 * Robolectric tests that drive the account screens (registration in three steps, login, forgotten
 * password) against a TestServer that is started before each test and stopped after it. The
 * helpers type and click act on views by id. The helpers opened and logIn poll TestServer.waitFor
 * until the server's answer has either started a screen or shown a toast. Each test checks toast
 * texts, the class of the next screen, and the state the app keeps in AppApplication.
 */
package com.dravovan.norratix.patient.ui.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import server.Replies;

/** Register, log in and forgotten password, through the screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountEntryTest {

    /**
     * The valid eleven-digit phone; the ten-digit number typed first is refused.
     */
    private static final String PHONE = "13812345678";

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, so accounts and codes made in one test are not reused by
        // the next.
        testServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /**
     * Casts to EditText, so an id that belongs to any other kind of view throws
     * ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // The click listener runs at once on the test thread, but server replies come later, which
        // is why callers wait afterwards.
        activity.findViewById(id).performClick();
    }

    /** The screen that activity opens next, once the server has answered. */
    static Intent opened(Activity activity) throws InterruptedException {
        // peek does not consume the intent, so the poll can repeat; get then consumes it, and a
        // later call sees the screen started after this one.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in on LoginActivity: the class of the screen it opens, or else the message it shows. */
    static String logIn(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Clears toasts left by earlier calls, so an old toast cannot end the wait below.
        ShadowToast.reset();
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        click(login, R.id.login_bt);
        // Whichever comes first ends the wait: a started screen on success, or a toast on refusal.
        TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // If a screen was started its class name wins, for example HomeActivity's; otherwise the
        // toast text is returned, such as "密码不正确".
        return next != null ? next.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerThroughTheScreensThenLogIn() throws Exception {
        RegisterStepOneActivity stepOne = Robolectric.setupActivity(RegisterStepOneActivity.class);
        type(stepOne, R.id.phone_et, "1381234567");
        click(stepOne, R.id.getCode);
        // The toast is read without waiting, so this refusal happens on the device, before any
        // request is sent.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(stepOne, R.id.phone_et, PHONE);
        click(stepOne, R.id.getCode);
        type(stepOne, R.id.phone_et, "13812345670"); // edited, and 下一步 pressed, before the code arrives
        click(stepOne, R.id.next_step);
        type(stepOne, R.id.phone_et, PHONE);
        // The app holds the code for PHONE only once the server has answered the request.
        TestServer.waitFor(() -> !stepOne.getCode(stepOne, PHONE).isEmpty());
        String code = testServer.codeFor(PHONE);
        // Appending "0" makes a code that cannot match.
        type(stepOne, R.id.code_et, code + "0");
        click(stepOne, R.id.next_step);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        type(stepOne, R.id.code_et, code);
        click(stepOne, R.id.next_step);

        // Built from step one's own intent, so the extras it passes reach RegisterActivity.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(stepOne).getNextStartedActivity()).setup().get();
        type(register, R.id.password_et, "abc123");
        type(register, R.id.confirm_pwd, "abc124");
        click(register, R.id.register_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The password mismatch is caught before any dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        type(register, R.id.confirm_pwd, "abc123");
        click(register, R.id.register_btn);
        Intent toCard = opened(register);
        assertEquals(RegisterBindingCardActivity.class.getName(), toCard.getComponent().getClassName());

        RegisterBindingCardActivity card = Robolectric.buildActivity(RegisterBindingCardActivity.class, toCard).setup().get();
        // The hospital entity arrives asynchronously, so the screen's label is compared only after
        // it is set.
        TestServer.waitFor(() -> AppApplication.getInstance().getHospitalEntity() != null);
        assertEquals(AppApplication.getInstance().getHospitalEntity().getName(),
                ((TextView) card.findViewById(R.id.hospital_name_tv)).getText().toString());
        type(card, R.id.card_et, "A0000001");
        click(card, R.id.bindingCard_save);
        assertEquals(HomeActivity.class.getName(), opened(card).getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        assertEquals(HomeActivity.class.getName(), logIn(PHONE, "abc123"));
        assertEquals(PHONE, AppApplication.getInstance().getUserInfoManager().getLoginPatient().getUserEntity().getPhoneNum());

        // the server holds no code for the phone any more (it lapsed while the screen was open)
        RegisterActivity lapsed = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("phone_number", "13812345670")).setup().get();
        type(lapsed, R.id.password_et, "abc123");
        type(lapsed, R.id.confirm_pwd, "abc123");
        click(lapsed, R.id.register_btn);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A dialog must have been shown here, or getLatestDialog would be null; after the failure
        // it is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // step one is left while a code is asked for, and the request then fails
        CountDownLatch answer = new CountDownLatch(1);
        // The replacement handler blocks until the latch is released and then throws, so the
        // request fails only after the screen has gone.
        testServer.server.register("/patient/getVerificationCode", (request, store) -> {
            try {
                // An interrupt is ignored, and the handler still throws.
                answer.await();
            } catch (InterruptedException e) {
            }
            throw new IllegalStateException("sending failed");
        });
        ActivityController<RegisterStepOneActivity> left = Robolectric.buildActivity(RegisterStepOneActivity.class).setup();
        type(left.get(), R.id.phone_et, "13812345671");
        click(left.get(), R.id.getCode);
        // The disabled code button shows that the request has been sent.
        TestServer.waitFor(() -> !left.get().findViewById(R.id.getCode).isEnabled());
        left.pause().stop().destroy();
        // Reset so that only a toast shown after the release ends the wait.
        ShadowToast.reset();
        answer.countDown();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null); // the failure is told, without a crash
    }

    @Test
    public void logInRefusesWrongPasswordUnknownPhoneAndEmptyField() throws Exception {
        // Creates the account that the refusals are then checked against.
        testServer.registerAndLogin(PHONE, "abc123");
        assertEquals("密码不正确", logIn(PHONE, "abc124"));
        assertEquals("用户不存在", logIn("13900000000", "abc123"));
        assertEquals("请输入密码", logIn(PHONE, ""));
        // a refusal in a state the login screen knows no text for
        testServer.server.register("/patient/login", (request, store) -> Replies.fail("10202", "账号或密码错误"));
        // The server's own message is shown for a failure code that the screen has no text of its
        // own for.
        assertEquals("账号或密码错误", logIn(PHONE, "abc124"));
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        // the reset screen opens on a phone where nobody has logged in yet
        Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("phoneNum", PHONE)).setup();
        // The account is created only after the reset screen has opened without a logged-in user.
        testServer.registerAndLogin(PHONE, "abc123");
        ForgotPwdActivity forgot = Robolectric.setupActivity(ForgotPwdActivity.class);
        type(forgot, R.id.phone_et, "13900000000");
        click(forgot, R.id.getCode_btn);
        // An unregistered phone is refused by the server's answer, hence the wait.
        TestServer.waitFor(() -> "此手机未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(forgot, R.id.phone_et, PHONE);
        click(forgot, R.id.getCode_btn);
        type(forgot, R.id.phone_et, "13900000000"); // edited, and 下一步 pressed, before the check answers
        click(forgot, R.id.reset_pwd);
        TestServer.waitFor(() -> !forgot.getCode(forgot, PHONE).isEmpty());
        type(forgot, R.id.phone_et, PHONE);
        type(forgot, R.id.code_et, testServer.codeFor(PHONE));
        click(forgot, R.id.reset_pwd);

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_newPwd, "xyz789");
        type(reset, R.id.et_confirmNewPwd, "xyz789");
        click(reset, R.id.btn_resetPwd);
        // A successful reset returns to LoginActivity, and after that only the new password is
        // accepted.
        assertEquals(LoginActivity.class.getName(), opened(reset).getComponent().getClassName());
        assertEquals("密码不正确", logIn(PHONE, "abc123"));
        assertEquals(HomeActivity.class.getName(), logIn(PHONE, "xyz789"));
    }
}
