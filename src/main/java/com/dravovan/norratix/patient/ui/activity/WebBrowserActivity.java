/*
 * Fetches an HTML string for the record-content id passed in the Intent and shows it in a
 * ProgressWebView. sendRequest shows a loading dialog and posts the id. Every response path,
 * whether success, error or local, dismisses the dialog 500 ms later through mHandler, and only a
 * success state loads the returned HTML. Once the WebView reports the page's own title, that title
 * replaces the screen title. onDestroy cancels the request, clears pending dismisses and closes
 * the dialog.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.toolbox.util.Logger;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.http.BaseRequest;
import com.dravovan.norratix.patient.http.Entity.response.RecordContenth5Response;
import com.dravovan.norratix.patient.http.GsonResponseListener;
import com.dravovan.norratix.patient.http.RequsetStatus;
import com.dravovan.norratix.patient.http.URLs;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.ProgressWebView;
import com.dravovan.norratix.patient.util.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Web网页
 *
 */
public class WebBrowserActivity extends V_BaseActivity {

    private ProgressWebView webview;
    private String title;
    private String recordContentId;

    private BaseRequest<RecordContenth5Response> baseRequest;
    private LoadingDialog loadingDialog;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);
        title = getIntent().getStringExtra("title");
        // The title from the Intent is shown only until the page reports its own through
        // onReceivedTitle.
        setTitleName(title);
        recordContentId = getIntent().getStringExtra("recordContentId");
        webview = (ProgressWebView) getView(R.id.webview);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.e("title", title);
                // 可以在这里判断切换标题
                setTitleName(title);
            }
        };
        webview.setWebChromeClient(chromeClient);
        loadingDialog = new LoadingDialog(mCtx, R.style.dialog, false);
        // Created in onCreate on the main thread, so the delayed dismiss runnables run on the main
        // thread.
        mHandler = new Handler();
        sendRequest();

    }

    private void initRequest() {
        baseRequest = new BaseRequest<RecordContenth5Response>(RecordContenth5Response.class, URLs.getRecordContentId());
        baseRequest.setOnResponse(new GsonResponseListener<RecordContenth5Response>() {
            @Override
            public void onResponseSuccess(RecordContenth5Response response) {
                // The dismiss is scheduled before the state check, so the dialog closes even when
                // the state is not success.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 500);
                if (RequsetStatus.success.equals(response.getState())) {
                    // With a null base URL, WebView uses about:blank as the base for the loaded
                    // HTML.
                    webview.loadDataWithBaseURL(null, response.getData().getH5Str(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onResponseError(String errorMessage) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 500);

            }

            @Override
            public void onResponseLocal(RecordContenth5Response response) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 500);
            }
        });
    }

    private void sendRequest() {
        // Only the first call builds the request and its listener; a later call cancels the
        // pending one first.
        if (baseRequest != null) {
            baseRequest.cancel();
        } else {
            initRequest();
        }
        // The label is set before show so that the dialog opens with it.
        loadingDialog.setProgressDialogJint("加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // The id is sent as the form field "recordContentId".
        params.put("recordContentId", recordContentId);
        baseRequest.post(params);
    }

    @Override
    protected void onDestroy() {
        // The reply and the delayed dismiss no longer reach this closed screen.
        baseRequest.cancel();
        // Passing null clears every pending runnable on this handler, including the 500 ms
        // dismisses.
        mHandler.removeCallbacksAndMessages(null);
        // With the scheduled dismiss removed, the dialog is closed here directly in case it is
        // still showing.
        loadingDialog.dismiss();
        super.onDestroy();
    }

}
