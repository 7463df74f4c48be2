/*
 * Stand-in for the Easemob chat SDK's EMConnectionListener (served by no registry): told when the
 * stand-in chat connection comes up (on login).
 */
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
