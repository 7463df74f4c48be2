/*
 * Verifies that RequestHelper sends a request's data map to its URL's path and hands the parsed
 * answer only to the RespHandler listener registered for that URL. A StubServer, reached through
 * the norratix.server property, replies success or failure depending on the body it receives.
 * Listeners for two URLs are registered, and teardown removes both because RespHandler is a shared
 * instance.
 */
package com.dravovan.norratix.patient.http.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravovan.norratix.patient.account.HttpUrls;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.ReqData;
import com.dravovan.norratix.patient.http.RespHandler;
import com.dravovan.norratix.patient.http.VolleyWait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import server.Replies;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class RequestHelperTest {

    private StubServer server;
    private HttpUrls answeredUrl;
    private ResponseEntity answer;
    /**
     * Set by the MODIFY_VISITING_CARD listener; it must stay false if answers are routed by URL.
     */
    private boolean otherListenerCalled;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("norratix.server", server.getAddress());
    }

    @After
    public void stopServer() {
        // Removing both subscriptions keeps these lambdas, which capture this test instance, from
        // being called by later tests.
        RespHandler.getInstance().unSubNotifyRespCallBack(HttpUrls.GET_VISITING_CARD);
        RespHandler.getInstance().unSubNotifyRespCallBack(HttpUrls.MODIFY_VISITING_CARD);
        server.stop();
        System.clearProperty("norratix.server");
    }

    @Test
    public void answerReachesTheListenerSubscribedForItsUrl() {
        // answers "0" only to the body RequestHelper is meant to send: {"data":{"patientId":"7"}}
        server.register("/patient/getVisitingCard", (request, store) ->
                "7".equals(request.param("patientId")) ? Replies.ok() : Replies.fail("11003", "请求参数不正确"));
        RespHandler.getInstance().subNotifyRespCallBack(HttpUrls.GET_VISITING_CARD, (url, tag, response) -> {
            answeredUrl = url;
            answer = response;
        });
        // A second listener under a different URL proves the answer is not broadcast to every
        // subscriber.
        RespHandler.getInstance().subNotifyRespCallBack(HttpUrls.MODIFY_VISITING_CARD,
                (url, tag, response) -> otherListenerCalled = true);

        Map<String, String> data = new HashMap<>();
        data.put("patientId", "7");
        ReqData reqData = new ReqData();
        reqData.setData(data);
        // The HttpUrls value decides both the path the request is sent to and which subscriber
        // gets the answer.
        reqData.setHttpUrls(HttpUrls.GET_VISITING_CARD);
        RequestHelper.getInstance().sendReq(reqData, ResponseEntity.class);
        // The wait watches only the GET listener, so a misrouted answer ends in the 15 s timeout
        // instead.
        VolleyWait.until(() -> answer != null);

        assertEquals(HttpUrls.GET_VISITING_CARD, answeredUrl);
        // "0" can only come from the stub's ok branch, which means patientId "7" arrived intact.
        // Any other body yields state "11003".
        assertEquals("0", answer.getState());
        assertFalse(otherListenerCalled);
    }
}
