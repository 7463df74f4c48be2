/*
 * Receives incoming-call broadcasts and only logs the caller and call type; no call screen is
 * opened.
 */
package com.dravovan.norratix.patient.easemob.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.toolbox.util.Logger;

/**
 * 环信来电广播的接收者（HXSDKHelper 注册）。本应用没有语音/视频通话界面，来电只记入日志。
 */
public class CallReceiver extends BroadcastReceiver {

    private static final String TAG = "CallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // 来电方与通话类型（"voice"/"video"）
        String from = intent.getStringExtra("from");
        String type = intent.getStringExtra("type");
        // A missing extra is logged as "null" through string concatenation rather than causing a
        // failure.
        Logger.d(TAG, "incoming " + type + " call from " + from);
    }
}
