/*
 * Stand-in for the Easemob chat SDK's EMCallBack (the chat service's sign-in and message servers
 * can't be had; no registry serves the SDK): the answer to a login, logout or send.
 */
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
