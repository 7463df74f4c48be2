/*
 * Holds one time string, read through getTime(), with no setter.
 */
package com.dravovan.norratix.patient.bean;

/** 医生会话 */
public class DocSession {
    private String time;

    public String getTime() {
        return time;
    }
}
