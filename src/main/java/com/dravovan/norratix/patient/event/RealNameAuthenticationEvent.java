/*
 * Event carrying a real name and ID card number, fixed by the constructor; with no setters, only
 * the getters expose them after creation.
 */
package com.dravovan.norratix.patient.event;

import java.io.Serializable;

/**
 * 描述：实名认证后的事件发送
 */
public class RealNameAuthenticationEvent implements Serializable {
    private String realName;
    private String idCard;

    public RealNameAuthenticationEvent(String realName, String idCard) {
        this.realName = realName;
        this.idCard = idCard;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }
}
