/*
 * Immutable event carrying one type string, which receivers check to decide what to refresh.
 */
package com.dravovan.norratix.patient.event;

/**
 * 描述：日程改变后的事件发送，type "0" 刷新日程列表，"1" 刷新日历
 */
public class RemindChangeEvent {
    private String type;

    public RemindChangeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
