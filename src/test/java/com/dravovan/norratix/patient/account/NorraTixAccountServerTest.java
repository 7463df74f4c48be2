/*
 * Checks that NorraTixAccountServer's hospital sync fills AppApplication's hospital list from the
 * stub server and resolves the chosen hospital id stored under the preference key s_h. Before each
 * test, CacheUtil's static instance is cleared and a stub server on a free port is named in
 * norratix.server; the property is removed afterwards. The test starts the sync directly and
 * waits, through VolleyWait, for the listener's end callback.
 */
package com.dravovan.norratix.patient.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.CacheUtil;
import com.dravovan.norratix.patient.http.VolleyWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import norraTixUser.HospitalEntity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class NorraTixAccountServerTest {

    private StubServer server;
    /**
     * Fields rather than locals so the anonymous listener can set them.
     */
    private boolean started;
    private boolean ended;

    @Before
    public void startServer() throws Exception {
        // CacheUtil is a process-wide singleton; each test has its own application and files.
        Field instance = CacheUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the static field stops a test from reusing an instance tied to an earlier test's
        // application.
        instance.set(null, null);
        server = StubServer.start(0);
        System.setProperty("norratix.server", server.getAddress());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("norratix.server");
    }

    @Test
    public void hospitalSyncFillsTheListAndKeepsTheChosenHospital() {
        AppApplication app = AppApplication.getInstance();
        // commit writes synchronously, so the chosen id "2" is stored before the service reads it.
        app.getSharedPreferences().edit().putString("s_h", "2").commit();
        // setupService creates the service and runs its onCreate.
        NorraTixAccountServer service = Robolectric.setupService(NorraTixAccountServer.class);
        service.setOnSyncListener(new NorraTixAccountServer.OnSyncListener() {
            @Override
            public void onSyncStart() {
                started = true;
            }

            @Override
            public void onSyncEnd() {
                ended = true;
            }
        });

        service.initHosListRequest();
        // Only ended is waited for; started is asserted afterwards, so both callbacks must have
        // fired by then.
        VolleyWait.until(() -> ended);

        assertTrue(started);
        // The stub server serves three hospitals; the saved id "2" must resolve to the entry with
        // these name, level and latiude values.
        assertEquals(3, app.getHospitalEntities().size());
        HospitalEntity current = app.getHospitalEntity();
        assertEquals("2", current.getId());
        assertEquals("中心医院", current.getName());
        assertEquals("三级乙等", current.getLevel());
        assertEquals("30.2592", current.getLatiude());
    }
}
