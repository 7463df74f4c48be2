/*
 * Prepares and tears down the app's back end for tests, and adds helpers to drive the app. start
 * clears the login-database singletons, reruns AppApplication's private setLoginAccountDB, starts
 * StubServer on a system-chosen port, publishes its address in norratix.server and registers a
 * NorraTixAccountServer binder. stop logs chat out, stops the server, clears the property and the
 * singletons. The static helpers run Robolectric's main looper until a condition holds, so results
 * the app posts there arrive on the test thread.
 */
package com.dravovan.norratix.patient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravovan.norratix.patient.account.NorraTixAccountServer;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.app.LoginAccountManager;
import com.dravovan.norratix.patient.db.LADaoMasterHelper;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.LoginResponse;
import com.dravovan.norratix.patient.model.LoginModelImpl;
import com.dravovan.norratix.patient.presenter.OnLoginListener;
import com.dravovan.norratix.patient.util.MD5Utils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * For tests that talk to the back end: the stub server on a free port with the app pointed at it
 * (norratix.server), fresh login-database singletons for this test's application, and
 * NorraTixAccountServer bindable (V_BaseActivity binds it after login). Call stop() in @After.
 */
public class TestServer {

    /**
     * Public so tests can read the stub's store and address directly.
     */
    public final StubServer server;

    /**
     * Private so instances come only from start, after all setup is done.
     */
    private TestServer(StubServer server) {
        this.server = server;
    }

    public static TestServer start() throws Exception {
        // The static singleton fields are emptied first, so setLoginAccountDB, called reflectively
        // because it is private, runs against empty fields for this test's application.
        resetSingletons();
        Method setLoginAccountDB = AppApplication.class.getDeclaredMethod("setLoginAccountDB");
        setLoginAccountDB.setAccessible(true);
        setLoginAccountDB.invoke(AppApplication.getInstance());
        // Port 0 lets the system pick a free port; getAddress reports the one actually bound.
        StubServer server = StubServer.start(0);
        // The app takes its server address from this property, so it is set before any test sends
        // requests.
        System.setProperty("norratix.server", server.getAddress());
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not bind services on its own; this maps the component to the binder of
        // a service set up here, so a later bindService succeeds.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NorraTixAccountServer.class),
                Robolectric.setupService(NorraTixAccountServer.class).onBind(null));
        return new TestServer(server);
    }

    public void stop() throws Exception {
        logoutChat(); // the chat stand-in outlives the test
        server.stop();
        System.clearProperty("norratix.server");
        // Cleared again so the next test cannot reach this test's helper; resetSingletons closes
        // its database first.
        resetSingletons();
    }

    /** Runs the main looper (where the app's replies arrive) until condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 20 s budget is wall-clock time. The looper is idled every round, and the 10 ms sleep
        // lets other threads post their replies.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline in each round, so a condition that
            // turns true on the last round still passes; otherwise AssertionError ends the wait.
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The last verification code the server issued for phone (what the user gets by SMS). */
    public String codeFor(String phone) {
        // Codes matching phoneNum, in store order, so the last one is the most recent; if none was
        // issued, the get below throws IndexOutOfBoundsException.
        List<JsonObject> codes = server.getStore().list("verifyCodes", c -> phone.equals(c.get("phoneNum").getAsString()));
        return codes.get(codes.size() - 1).get("verifyCode").getAsString();
    }

    /** Registers phone/password on the server directly, then logs in through the app (logIn). */
    public void registerAndLogin(String phone, String password) throws Exception {
        // Registers with the password MD5-hashed the same way logIn hashes it, so the login that
        // follows matches the stored value.
        post("/patient/getVerificationCode", "{\"data\":{\"phoneNum\":\"" + phone + "\"}}");
        post("/patient/register", "{\"data\":{\"phoneNum\":\"" + phone + "\",\"password\":\"" + MD5Utils.MD5(password) + "\"}}");
        String result = logIn(phone, password);
        // The returned text doubles as the failure message, so a failed login shows the message
        // the app would display.
        assertTrue(result, "ok".equals(result));
    }

    /**
     * Logs in through the app's LoginModelImpl as LoginActivity does (stores the user, logs in chat);
     * "ok", or the message LoginActivity would show.
     */
    public static String logIn(String phone, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phone);
        params.put("password", MD5Utils.MD5(password));
        // A one-element array lets the anonymous listener store a value that the waiting lambda
        // reads.
        final String[] result = new String[1];
        new LoginModelImpl().login(params, new OnLoginListener() {
            public void onSuccess(LoginResponse loginResponse) {
                result[0] = "ok";
            }

            public void onError(String error) {
                result[0] = error;
            }

            // The push id is not needed for these tests and is ignored.
            public void onSetJPushId(String jpushid) {
            }
        });
        // Login callbacks are delivered through the main looper, which waitFor keeps running.
        waitFor(() -> result[0] != null);
        return result[0];
    }

    private void post(String path, String body) throws Exception {
        // Requesting output turns the connection into a POST; no content type is set, so the stub
        // server must accept the raw JSON body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the test; opening and closing the input stream completes
        // the exchange.
        assertTrue(connection.getResponseCode() == 200);
        connection.getInputStream().close();
    }

    /** Logs the chat stand-in out, its conversations with it. */
    public static void logoutChat() {
        EMChatManager.getInstance().logout(new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /** LADaoMasterHelper.instance and LoginAccountManager.accountManager outlive the test's application. */
    private static void resetSingletons() throws Exception {
        // In each of the two classes, every field whose type is the class itself is treated as
        // that class's singleton holder.
        for (Class<?> type : new Class<?>[]{LADaoMasterHelper.class, LoginAccountManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    // field.get(null) reads the static field. A helper's database is closed before
                    // its reference is dropped, so no connection stays open on the file.
                    if (field.get(null) instanceof LADaoMasterHelper) {
                        ((LADaoMasterHelper) field.get(null)).getLADaoSession().getDatabase().close();
                    }
                    // Nulled so the next access finds no instance left from an earlier test.
                    field.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper, its clock moving on, until condition holds. */
    public static void settle(BooleanSupplier condition) throws InterruptedException {
        TestServer.waitFor(() -> {
            // idleFor moves the looper clock on by 100 ms each round, so delayed posts also run;
            // waitFor alone runs only what is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The shown TextView under root with exactly this text, or null. */
    public static TextView find(View root, String text) {
        // Needs the whole text to match exactly and the view to be shown; a hidden TextView with
        // that text is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first in child order, so the first match found is returned.
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView under root with exactly this text, once the app has shown it. */
    public static TextView await(View root, String text) throws InterruptedException {
        // find is called once more after settle to hand back the view itself.
        settle(() -> find(root, text) != null);
        return find(root, text);
    }

    /**
     * The last day of the nearest month, going by step months (1 or -1), whose length differs from
     * this month's: a day picker that takes today's month length gets it wrong on any day.
     */
    public static LocalDate lastDayOfAMonthUnlikeThisOne(int step) {
        // Starting from the first day means plusMonths never clamps the day. From any day in March
        // (31 days), step 1 reaches April and returns April 30. Step -1 reaches February and
        // returns 28 or 29 February.
        LocalDate day = LocalDate.now().withDayOfMonth(1);
        while (day.lengthOfMonth() == LocalDate.now().lengthOfMonth()) {
            day = day.plusMonths(step);
        }
        return day.withDayOfMonth(day.lengthOfMonth());
    }
}
