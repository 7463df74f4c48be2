/*
 * Stand-in for the Easemob chat SDK's EMGroupManager (the chat servers can't be had; no registry
 * serves the SDK): the stand-in has no chat groups, so there are none to load.
 */
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
    }
}
