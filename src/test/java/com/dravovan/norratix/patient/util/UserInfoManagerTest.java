/*
 * Checks UserInfoManager lookups in the per-account database that AppApplication.setUserDataBase
 * opens. The first test stores two users and two patients, then reads back the login user, a user
 * by phone, the current patient with its linked user, and a missing patient id. It also checks
 * that deleting patients leaves the users in place. The second test shows saved data belongs to
 * one account's database and returns when that account is selected again.
 */
package com.dravovan.norratix.patient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravovan.norratix.patient.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import norraTix.PatientEntity;
import norraTix.UserEntity;

import java.util.Arrays;

/**
 * Running AppApplication as the application is what allows the casts of
 * RuntimeEnvironment.getApplication() below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class UserInfoManagerTest {

    @Test
    public void findsTheLoginUserAndTheCurrentPatientWithItsUser() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.setUserDataBase("13800000002");
        UserInfoManager manager = app.getUserInfoManager();
        manager.saveUser(user("u1", "13800000001", "1"));
        manager.saveUser(user("u2", "13800000002", "0"));
        manager.saveAllPatient(Arrays.asList(patient("p1", "u2", "1"), patient("p2", "u2", "0")));

        // u2 is returned: it has the database's own phone and flag "0", whereas u1 is flagged "1";
        // likewise the patient flagged "0" is the current one.
        assertEquals("u2", manager.getLoginUser().getUserId());
        assertEquals("u1", manager.getUser("13800000001").getUserId());
        PatientEntity current = manager.getLoginPatient();
        assertEquals("p2", current.getPatientId());
        // The patient's user is resolved through its userId, u2, to the stored user.
        assertEquals("13800000002", current.getUserEntity().getPhoneNum());
        assertNull(manager.getPatientById("p9"));

        manager.deleteAllPatient();
        assertNull(manager.getLoginPatient());
        assertEquals("u2", manager.getLoginUser().getUserId());
    }

    @Test
    public void eachAccountKeepsItsOwnDatabase() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.setUserDataBase("13800000001");
        app.getUserInfoManager().saveUser(user("u1", "13800000001", "0"));
        app.setUserDataBase("13800000002");
        // The second account's database has no user saved, so the lookup gives null; switching
        // back finds u1 again, so users are kept per account.
        assertNull(app.getUserEntity());
        app.setUserDataBase("13800000001");
        assertEquals("u1", app.getUserEntity().getUserId());
    }

    private static UserEntity user(String userId, String phone, String isLogin) {
        UserEntity user = new UserEntity();
        user.setUserId(userId);
        user.setPhoneNum(phone);
        user.setIsLogin(isLogin);
        return user;
    }

    private static PatientEntity patient(String patientId, String userId, String currentPatient) {
        PatientEntity patient = new PatientEntity();
        patient.setPatientId(patientId);
        patient.setUserId(userId);
        patient.setCurrentPatient(currentPatient);
        return patient;
    }
}
