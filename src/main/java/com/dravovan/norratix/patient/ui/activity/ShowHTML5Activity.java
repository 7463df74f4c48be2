/*
 * Displays a web page in a ProgressWebView. onCreate takes the URL and title from the intent,
 * enables zoom, a wide viewport, single-column layout and JavaScript, then calls loadURL, which
 * posts the load to mHandler. Both the title bar back icon and the hardware back key step back
 * through the WebView history first, and leave the screen only when there is no earlier page.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.toolbox.util.Logger;
import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.base.V_BaseActivity;
import com.dravovan.norratix.patient.ui.view.ProgressWebView;

public class ShowHTML5Activity extends V_BaseActivity {

    private ProgressWebView mWebView;
    private String mURL;
    private boolean click_banner = false;
    private String titleName;

    public String getURL() {
        return mURL;
    }

    /**
     * Only changes the field; the shown page changes only if loadURL is called afterwards.
     */
    public void setURL(String mURL) {
        this.mURL = mURL;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mURL = getIntent().getStringExtra("URL");
        titleName = getIntent().getStringExtra("titleName");
        // A missing or empty title is turned into an empty string, so setTitleName never receives
        // null.
        if (TextUtils.isEmpty(titleName)) {
            titleName = "";
        }
        setContentView(R.layout.activity_web_browser);
        setTitleName(titleName);

        mWebView = (ProgressWebView) this.findViewById(R.id.webview);

        WebSettings webSettings = mWebView.getSettings();

        // 设置出现缩放工具
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Keeps pinch zoom but hides the on-screen zoom buttons.
        webSettings.setDisplayZoomControls(false);
        // 扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);

        // 设置是否允许Javascript
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false keeps each link navigation inside this WebView instead of
                // passing it to another app.
                return false;
            }
        });

        loadURL();
    }

    // 加载页面
    public void loadURL() {
        // With a null URL nothing is loaded and the view stays blank.
        if (mURL != null) {
            // Even with no delay, the load runs later as its own message on the handler's queue,
            // not inside this call.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mWebView.loadUrl(mURL);
                    Logger.e("loadUrl " + mURL);
                }
            }, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set on every start. Unlike onKeyDown, this icon always either goes back a page or closes
        // the screen.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (mWebView.canGoBack()) {
                    mWebView.goBack(); // goBack()表示返回WebView的上一页面

                } else {
                    finish();

                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key is consumed only when there is WebView history to go back to. Every other
        // key, and back with no history, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
