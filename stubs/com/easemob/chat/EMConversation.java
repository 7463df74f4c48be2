/*
 * Stand-in for the Easemob chat SDK's EMConversation (the chat servers can't be had; no registry
 * serves the SDK): the messages exchanged with one user, oldest first, as sent through
 * EMChatManager.sendMessage.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String userName;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** The newest message, or null when there is none. */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    void addMessage(EMMessage message) {
        messages.add(message);
    }
}
