/*
 * Stand-in for the Easemob chat SDK's EMChatManager (the chat service's sign-in and message
 * servers can't be had; no registry serves the SDK). Everything is kept in memory and every
 * callback is answered at once on the calling thread:
 * - login succeeds for any non-empty user name and password, makes that user the current one and
 *   tells the connection listeners the connection is up; an empty one is refused through onError;
 * - logout clears the current user and the conversations and answers onSuccess;
 * - sendMessage, while a user is logged in, stamps the message as from that user, keeps it in the
 *   conversation with its receiver (read back with getConversation) and answers onSuccess;
 *   without a logged-in user it answers onError. No message is ever received;
 * - getAllConversations lists the conversations by the other user's name.
 */
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** Error code for a refused login: empty user name or password. */
    static final int ERROR_INVALID_USER = 1;
    /** Error code for a send without a logged-in user. */
    static final int ERROR_NOT_LOGGED_IN = 2;

    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions chatOptions = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    /** The broadcast action of an incoming voice/video call; the stand-in never sends one. */
    public String getIncomingCallBroadcastAction() {
        return "com.easemob.chat.INCOMING_CALL";
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(ERROR_INVALID_USER, "invalid user name or password");
            return;
        }
        currentUser = userName;
        for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        conversations.clear();
        callback.onSuccess();
    }

    /** The conversations are kept in memory only, so they are already loaded. */
    public void loadAllConversations() {
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.setFrom(currentUser);
        getConversation(message.getTo()).addMessage(message);
        callback.onSuccess();
    }

    /** Every conversation by the other user's name, those still without a message among them. */
    public Map<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with the given user, empty until a message is sent to that user. */
    public EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }
}
