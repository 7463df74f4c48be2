/*
 * Stand-in for the Easemob chat SDK's EMChat (the chat servers can't be had; no registry serves
 * the SDK): the SDK entry point. The stand-in keeps everything in memory, so there is nothing to
 * start.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private EMChat() {
    }

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Nothing is initialised here, so calling the SDK's methods before or without init() changes
     * nothing.
     */
    public void init(Context context) {
    }

    /**
     * The flag is ignored here, whereas in the SDK it switches the SDK's debug mode.
     */
    public void setDebugMode(boolean debugMode) {
    }
}
