/*
 * Verifies that the hospital-list request is answered from a saved copy while the last success is
 * recent, and goes back to the network once that success is old. Each test starts with a fresh
 * CacheUtil and a StubServer whose address is published through the norratix.server property.
 * getHospitalList records whichever listener callback fires into the success and error fields, and
 * the test polls or reads those fields.
 */
package com.dravovan.norratix.patient.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.model.GetHospitalListModelImpl;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RequestProxyTest {

    private StubServer server;
    /**
     * Holds the last response passed to onSuccess; it stays null when the call failed.
     */
    private HospitalListResponse success;
    /**
     * Holds the message passed to onError; it stays null when the call succeeded.
     */
    private String error;

    @Before
    public void startServer() throws Exception {
        // CacheUtil is a process-wide singleton; each test has its own application and files.
        Field instance = CacheUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null lets the next getInstance build CacheUtil again,
        // against this test's application.
        instance.set(null, null);
        server = StubServer.start(0);
        // The request code finds the stub through this property, so it must be set before any
        // request is made.
        System.setProperty("norratix.server", server.getAddress());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from aiming at a server that has already
        // stopped.
        System.clearProperty("norratix.server");
    }

    /**
     * Both result fields are reset first, so an answer left over from an earlier call can't
     * satisfy the next wait or assertion.
     */
    private void getHospitalList() {
        success = null;
        error = null;
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("currentPage", "1");
        new GetHospitalListModelImpl().getHospitalList(params, new OnGetHospitalListListener() {
            @Override
            public void onSuccess(HospitalListResponse response) {
                success = response;
            }

            @Override
            public void onError(String message) {
                error = message;
            }
        });
    }

    @Test
    public void hospitalListIsServedFromCacheUntilItGoesStale() {
        getHospitalList();
        // Volley answers asynchronously here, so the test pumps the looper until either callback
        // has run.
        VolleyWait.until(() -> success != null || error != null);
        assertEquals(3, success.getData().getDataList().size());

        // within the two days the proxy answers from the saved response, without the server
        server.stop();
        getHospitalList();
        // No wait comes before this assertion, so the cached answer must reach onSuccess
        // synchronously inside getHospitalList.
        assertNotNull(success);
        assertEquals(3, success.getData().getDataList().size());

        // a success three days old clears the cache and asks the (stopped) server again
        RuntimeEnvironment.getApplication().getSharedPreferences("request_last_time", Context.MODE_PRIVATE)
                .edit().putLong("getHospitalList", System.currentTimeMillis() - 3L * 24 * 3600 * 1000).commit();
        // 3 × 24 × 3600 × 1000 = 259,200,000 ms before now. The L suffix keeps the product in long
        // arithmetic.
        getHospitalList();
        VolleyWait.until(() -> success != null || error != null);
        assertNull(success);
        // The server is stopped, so the only possible answer is the failure message passed to
        // onError.
        assertEquals("网络状况不好,请稍后再试!", error);
    }
}
