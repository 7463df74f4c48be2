package com.dravovan.norratix.patient.event;

import java.io.Serializable;

/**
 * 描述：实名认证后的事件发送
 */
public class RealNameAuthenticationEvent implements Serializable {

}
