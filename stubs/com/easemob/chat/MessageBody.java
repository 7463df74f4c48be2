/*
 * Stand-in for the Easemob chat SDK's MessageBody (served by no registry): the content of an
 * EMMessage.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
