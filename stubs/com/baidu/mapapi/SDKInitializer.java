/*
 * Stand-in for the Baidu map SDK's SDKInitializer (the SDK is a map renderer with its own servers
 * and is served by no registry): there is no engine to start, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Empty here; Baidu's SDK starts its map engine in initialize.
     */
    public static void initialize(Context context) {
    }
}
