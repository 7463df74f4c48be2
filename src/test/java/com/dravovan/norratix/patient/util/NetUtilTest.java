/*
 * Checks that NetUtil.checkNet gives 1 for an active Wi-Fi network, 2 for mobile, and -1 when
 * there is no active network or no context.
 */
package com.dravovan.norratix.patient.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

    @Test
    public void checkNetTellsWifiMobileAndNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is replaced before each call, so checkNet must read it
        // afresh each time rather than keep an earlier answer.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetUtil.checkNet(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, NetUtil.checkNet(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.checkNet(context));
        // A null context also yields -1 instead of throwing.
        assertEquals(-1, NetUtil.checkNet(null));
    }
}
