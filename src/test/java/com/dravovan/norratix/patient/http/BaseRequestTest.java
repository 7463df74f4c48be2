/*
 * Runs BaseRequest against the stub server's hospital list. postHospitalList builds a request for
 * URLs.getGetHospitalList, stores the parsed success or the error message in fields, and blocks in
 * VolleyWait until one of them is set. Each test gets its own server on a free port, named in
 * norratix.server and removed afterwards. One test reads a page; the other stops the server first
 * and checks the message the listener receives.
 */
package com.dravovan.norratix.patient.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListEntity;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norraTixUser.HospitalEntity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class BaseRequestTest {

    private StubServer server;
    /**
     * Only one of success and error is expected to be set per request; JUnit creates a new
     * instance per test, so both start null.
     */
    private HospitalListResponse success;
    private String error;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("norratix.server", server.getAddress());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("norratix.server");
    }

    private void postHospitalList(Map<String, String> params) {
        BaseRequest<HospitalListResponse> request =
                new BaseRequest<>(HospitalListResponse.class, URLs.getGetHospitalList());
        request.setOnResponse(new GsonResponseListener<HospitalListResponse>() {
            @Override
            public void onResponseSuccess(HospitalListResponse result) {
                success = result;
            }

            @Override
            public void onResponseError(String message) {
                error = message;
            }

            // Local results are ignored; only the network reply counts here.
            @Override
            public void onResponseLocal(HospitalListResponse result) {
            }
        });
        request.post(params);
        // Either outcome ends the wait.
        VolleyWait.until(() -> success != null || error != null);
    }

    @Test
    public void hospitalPageIsParsedIntoItsResponse() {
        Map<String, String> params = new HashMap<>();
        // With 3 hospitals and 2 per page, page 2 holds only the third hospital, so one entry is
        // expected.
        params.put("pageSize", "2");
        params.put("currentPage", "2");
        postHospitalList(params);

        assertNull(error);
        assertEquals("0", success.getState());
        // dataTotal counts every hospital across pages, not the size of this page.
        assertEquals("3", success.getDataTotal());
        List<HospitalListEntity> page = success.getData().getDataList();
        assertEquals(1, page.size());
        HospitalEntity hospital = new HospitalEntity();
        // fillOut copies the entry into the objects in the array, here a single HospitalEntity.
        page.get(0).fillOut(new Object[]{hospital});
        assertEquals("妇幼保健院", hospital.getName());
        // On the list entry the level is an object whose getMsg gives its text.
        assertEquals("二级甲等", page.get(0).getLevel().getMsg());
    }

    @Test
    public void serverDownGivesTheNetworkMessage() {
        // Stopped before posting, so the request goes to a port nobody listens on anymore.
        server.stop();
        // An empty map is enough, since the request never reaches a server.
        postHospitalList(new HashMap<String, String>());

        assertNull(success);
        // The fixed network message reaches onResponseError and no success result is delivered.
        assertEquals("网络状况不好,请稍后再试!", error);
    }
}
