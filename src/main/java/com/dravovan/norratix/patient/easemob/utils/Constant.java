/*
 * Declares compile-time string constants whose values fall into account states, "action_" names,
 * "item_" identifiers and message attribute keys. Because they are static final String literals,
 * Java inlines them into referencing code, so changing a value requires recompiling every class
 * that uses it.
 */
package com.dravovan.norratix.patient.easemob.utils;

public class Constant {
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_CONFLICT = "conflict";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String CHAT_ROOM = "item_chatroom";
    public static final String CHAT_ROBOT = "item_robots";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    /**
     * 机器人
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
}
