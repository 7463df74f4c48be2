/*
 * Simulates a download and shows its progress in a notification with a custom layout. Clicking the
 * button posts the notification, disables the button and starts DownLoadThread. That thread raises
 * the shared len counter from 0 to 100, one step per second, while a Timer sends a message to the
 * handler every second. On the main thread the handler writes the percentage and the progress bar
 * into the notification's RemoteViews and posts it again under the same id. Once len reaches 100,
 * the timer sends message 1, which shows a toast and re-enables the button.
 */
package com.dravovan.norratix.patient.ui.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dravovan.norratix.patient.R;
import com.dravovan.norratix.patient.ui.activity.welcome.LoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TestAndroid4Activity extends Activity {
    private Button update;
    private Button cancel;
    private NotificationManager manager;
    private Notification notif;
    private int localVersion;
    private int serverVersion;
    /**
     * Progress percent from 0 to 100, written by DownLoadThread and read by the timer task and the
     * handler.
     */
    private int len;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        update = (Button) findViewById(R.id.init);
        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TestAndroid4Activity.this,
                        LoginActivity.class);
                PendingIntent pIntent = PendingIntent.getActivity(
                        TestAndroid4Activity.this, 0, intent, 0);
                manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//获得通知管理器，为了后续发出通知
                notif = new Notification();
                notif.icon = R.mipmap.logo;
                notif.tickerText = "新通知";
                notif.contentView = new RemoteViews(getPackageName(),
                        R.layout.content_view);//赋值给Notification对象的contentView成员
                notif.contentIntent = pIntent;
                // Id 0 is reused by every handler update, so the one notification is updated in
                // place rather than new ones being added.
                manager.notify(0, notif);
                // One download at a time: the button comes back when it completes.
                update.setEnabled(false);
                new DownLoadThread().start();
            }
        });
    }
    private class DownLoadThread extends Thread {
        /**
         * The Timer runs its tasks on its own background thread, separate from this one.
         */
        private Timer timer = new Timer();
        public void run() {
            super.run();
            // The first tick fires at once, then every 1000 ms; each sends what=0 with len boxed
            // as obj.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = len;
                    handler.sendMessage(msg);
                    // Once len hits 100, the timer stops ticking and what=1 tells the handler the
                    // download is done.
                    if (len == 100) {
                        timer.cancel();
                        handler.sendEmptyMessage(1);
                    }
                }
            }, 0, 1000);
            // len is reset so that a later click starts again from 0.
            len = 0;
            try {
                // With one step per second, going from 0 to 100 takes about 100 seconds.
                while (len < 100) {
                    len++;
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The text reads as a percentage, for example 42 becomes "42%".
                    notif.contentView.setTextViewText(R.id.content_view_text1, len
                            + "%");
                    // The bar's max is 100 and its current value is len; false keeps it
                    // determinate.
                    notif.contentView.setProgressBar(R.id.content_view_progress, 100,
                            len, false);//更新进度条
                    manager.notify(0, notif);
                    break;
                case 1:
                    Toast.makeText(TestAndroid4Activity.this, "下载完成", Toast.LENGTH_SHORT).show();
                    update.setEnabled(true);
                    break;
            }
        }
    };
}
