/*
 * Registers one broadcast receiver for the screen-on and screen-off intents and passes each one to
 * a single listener. requestScreenStateUpdate must come before stopScreenStateUpdate, and the two
 * calls should be paired on the same context.
 */
package com.dravovan.norratix.patient.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮和熄灭
 */
public class ScreenObserver {

    private Context mContext;
    private ScreenStateListener mScreenStateListener;
    /**
     * The receiver is kept in a field so that the same instance that was registered can later be
     * unregistered.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored, although the filter lets only these two through.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mScreenStateListener.onScreenOff();
            }
        }
    };

    public ScreenObserver(Context context) {
        mContext = context;
    }

    /**
     * Registers for the screen on and off broadcasts; listener hears each change from then on.
     */
    public void requestScreenStateUpdate(ScreenStateListener listener) {
        // The listener is stored before registering, so the first broadcast already has a listener
        // to call.
        mScreenStateListener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    /** Stops hearing the screen changes. */
    public void stopScreenStateUpdate() {
        // This is valid only after requestScreenStateUpdate. Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }
}
