package com.dravovan.norratix.patient.event;

/** 描述：设置手势密码后的事件发送 */
public class GesturePwdEvent {
}
