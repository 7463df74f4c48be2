/*
 * Sends JSON POST requests through the application's Volley queue and routes every outcome to the
 * RespHandler singleton. A success goes out with the request's URL and page. A failure goes out as
 * a user-facing message chosen from the error's type or cause. Gson turns the whole ReqData into
 * the body, and the reply is parsed into the caller's class. Callers go through
 * getInstance().sendReq.
 */
package com.dravovan.norratix.patient.http.uitl;

import com.android.toolbox.util.Logger;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dravovan.norratix.patient.app.AppApplication;
import com.dravovan.norratix.patient.http.Entity.BaseEntity.ResponseEntity;
import com.dravovan.norratix.patient.http.GsonRequest;
import com.dravovan.norratix.patient.http.ReqData;
import com.dravovan.norratix.patient.http.RespHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求帮助类
 *
 */
public class RequestHelper {
    public static RequestHelper requestHelper;
    private Gson mGson = new Gson();

    public static RequestHelper getInstance() {
        if (requestHelper == null) {
            requestHelper = new RequestHelper();
        }
        return requestHelper;
    }

    private <T> void sendRequest(final ReqData reqData, Class<T> respClass) {
        Logger.e("Url地址 " + reqData.getHttpUrls().getUrlStr());
        GsonRequest<T> gsonRequest = new GsonRequest<T>(Request.Method.POST, reqData.getHttpUrls().getUrlStr(), respClass, mGson.toJson(reqData),
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        // Because of this cast, respClass must be ResponseEntity or a subtype, or
                        // this listener throws ClassCastException.
                        RespHandler.getInstance().onResponse(reqData.getHttpUrls(), reqData.getPage(), (ResponseEntity) response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A timeout is matched by comparing toString with the TimeoutError class name.
                // Throwable.toString gives only the class name when there is no message, so a
                // timeout that carries a message falls through to the cause checks.
                if ("com.android.volley.TimeoutError".equals(volleyError.toString().trim())) {
                    RespHandler.getInstance().onResponseError("请求超时,请稍后再试!");
                } else if (volleyError.getCause() == null) {
                    RespHandler.getInstance().onResponseError("网络状况不好,请稍后再试!");
                } else if (volleyError.getCause() instanceof JsonSyntaxException) {
                    RespHandler.getInstance().onResponseError("暂无数据");
                } else if (volleyError.getCause() instanceof ConnectException || volleyError.getCause() instanceof UnknownHostException) {
                    RespHandler.getInstance().onResponseError("网络状况不好,请稍后再试!");
                } else if (volleyError.getCause() instanceof IOException) {
                    RespHandler.getInstance().onResponseError("网络异常,请稍后再试!");
                } else {
                    // Joining with "" turns a null message into the text "null" instead of passing
                    // null on.
                    RespHandler.getInstance().onResponseError("" + volleyError.getMessage());
                }
            }
        }, reqData.getTimeOut()) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("accept", "application/json");
                headers.put("content-type", "application/json");
                return headers;
            }

            @Override
            public byte[] getBody() {
                // Logs the body as text in the platform default charset and returns the same bytes
                // unchanged.
                byte[] body = super.getBody();
                String requsetStr = new String(body);
                Logger.e("requsetStr" + requsetStr);
                return body;
            }
        };
        AppApplication.getInstance().getRequestQueue().add(gsonRequest);
    }

    public <T> void sendReq(ReqData reqData, Class<T> respClass) {
        sendRequest(reqData, respClass);
    }
}
