/*
 * Stand-in for the Easemob chat SDK's EMChatOptions (served by no registry): the chat settings,
 * kept as set.
 */
package com.easemob.chat;

public class EMChatOptions {

    /**
     * These settings are only stored and never read here, whereas the SDK acts on them.
     */
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private int numberOfMessagesLoaded;

    EMChatOptions() {
    }

    public void setRequireAck(boolean requireAck) {
        this.requireAck = requireAck;
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        this.requireDeliveryAck = requireDeliveryAck;
    }

    public void setNumberOfMessagesLoaded(int numberOfMessagesLoaded) {
        this.numberOfMessagesLoaded = numberOfMessagesLoaded;
    }
}
