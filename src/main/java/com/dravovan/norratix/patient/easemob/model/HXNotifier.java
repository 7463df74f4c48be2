/*
 * Holds the notification manager for new-message alerts and clears the alert posted under
 * NOTIFY_ID.
 */
package com.dravovan.norratix.patient.easemob.model;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 环信新消息的通知栏提醒：应用回到前台时（BaseActivity.onResume）清除
 */
public class HXNotifier {

    /**
     * 新消息通知在通知栏中的id
     */
    protected static final int NOTIFY_ID = 365;

    protected Context appContext = null;
    protected NotificationManager notificationManager = null;

    /**
     * 由 HXSDKHelper 在初始化环信时调用
     */
    public void init(Context context) {
        // init must run before reset, because reset uses notificationManager without a null check.
        appContext = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 清除通知栏中的新消息通知
     */
    public void reset() {
        // Cancels only the notification with this id and leaves the app's other notifications in
        // place.
        notificationManager.cancel(NOTIFY_ID);
    }
}
