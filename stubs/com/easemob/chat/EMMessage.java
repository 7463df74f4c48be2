/*
 * Stand-in for the Easemob chat SDK's EMMessage (the chat servers can't be had; no registry serves
 * the SDK): one chat message. A message made with createSendMessage is addressed with setReceipt,
 * given a body with addBody, and sent with EMChatManager.sendMessage.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;

    private final Type type;
    private final long msgTime;
    private final Map<String, Boolean> booleanAttributes = new HashMap<String, Boolean>();
    private String from;
    private String to;
    private MessageBody body;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type, Direct.SEND);
    }

    public Type getType() {
        return type;
    }

    /** The time the message was created, in milliseconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets the user name the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public void setAttribute(String name, boolean value) {
        booleanAttributes.put(name, value);
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Boolean value = booleanAttributes.get(name);
        return value == null ? defaultValue : value;
    }
}
