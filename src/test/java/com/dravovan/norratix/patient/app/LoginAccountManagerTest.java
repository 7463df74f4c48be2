/*
 * Checks that LoginAccountManager keeps UserAccount rows across a reopened database. restart nulls
 * both static singletons and runs the application's onCreate again before the manager is fetched
 * anew. Saving one account twice keeps a single row with the later password. An unknown account
 * reads as null, and delete removes exactly one row.
 */
package com.dravovan.norratix.patient.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravovan.norratix.patient.db.LADaoMasterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import norraTixUser.UserAccount;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class LoginAccountManagerTest {

    @Test
    public void savedAccountIsFoundAgainAfterTheDatabaseIsReopened() throws Exception {
        // The test's own application, created by Robolectric for this test.
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        restart(app);
        LoginAccountManager manager = LoginAccountManager.getInstance();
        manager.saveUserAccount(account("13800000001", "old"));
        manager.saveUserAccount(account("13800000001", "new")); // same account: replaced, not added
        manager.saveUserAccount(account("13800000002", "other"));
        // Two rows, one for each distinct account, because the account is the key.
        assertEquals(2, manager.getAllData().size());

        // A second restart shows the values come from the database file, not from objects held in
        // memory.
        restart(app);
        manager = LoginAccountManager.getInstance();
        UserAccount found = manager.getUserAccount("13800000001");
        assertEquals("new", found.getPwd());
        // An account never saved gives null rather than an exception.
        assertNull(manager.getUserAccount("13900000000"));
        manager.deleteUserAccount(found);
        assertNull(manager.getUserAccount("13800000001"));
        // Only the account ending 0002 is left.
        assertEquals(1, manager.getAllData().size());
    }

    /**
     * login_status is never set, so it stays null and UserAccountDao leaves that column NULL.
     */
    private static UserAccount account(String phone, String pwd) {
        UserAccount account = new UserAccount();
        account.setAccount(phone);
        account.setPwd(pwd);
        return account;
    }

    /**
     * The account database helper and manager are process-wide singletons that outlive
     * Robolectric's per-test application; clearing them and running onCreate again starts the app
     * as a new process would, opening the account database anew.
     */
    private static void restart(AppApplication app) throws Exception {
        clear(LADaoMasterHelper.class, "instance");
        clear(LoginAccountManager.class, "accountManager");
        app.onCreate();
    }

    /**
     * Reflection because the fields are private; null is passed as the target because they are
     * static.
     */
    private static void clear(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }
}
