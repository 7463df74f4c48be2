/*
 * Verifies that NoticeSavePresenterImpl drives its view in the expected order and that the save
 * reaches the server. INoticeListView is implemented by a dynamic proxy that only records the
 * names of the methods called on it. The test then waits for those calls and inspects the stub
 * store behind TestServer.
 */
package com.dravovan.norratix.patient.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravovan.norratix.patient.TestServer;
import com.dravovan.norratix.patient.view.INoticeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoticeSavePresenterImplTest {

    private TestServer testServer;

    @Before
    public void setUp() throws Exception {
        testServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        testServer.stop();
    }

    /** A saved notice is reported to the view as saved (not as deleted) and kept by the server. */
    @Test
    public void savedNoticeReportedAsSaved() throws Exception {
        // A thread-safe list, because the calls are recorded while waitFor is polling the list's
        // size.
        List<String> calls = new CopyOnWriteArrayList<>();
        // Every view method is answered by appending its name and returning null, so no real view
        // or layout is needed.
        INoticeListView view = (INoticeListView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INoticeListView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        Map<String, String> params = new HashMap<>();
        params.put("receiveId", "900");
        params.put("noticeId", "53");
        new NoticeSavePresenterImpl(view).save(params);
        // Three calls are expected (show, hide and the result), so the wait ends once the last one
        // has been recorded.
        TestServer.waitFor(() -> calls.size() == 3);
        // Comparing the whole list checks the order of the calls and also that no other view
        // method was called.
        assertEquals("[showLoading, hideLoading, setNoticeSave]", calls.toString());
        // The notice with id "53" in the store's notices collection must now carry a saved
        // property.
        assertTrue(testServer.server.getStore().find("notices", "id", "53").has("saved"));
    }
}
