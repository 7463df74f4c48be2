/*
 * Enum of three request kinds; two are documented as last-request-time keys.
 */
package com.dravovan.norratix.patient.enumUtil;

public enum RequestType {
    /**
     * 获取某科室医生列表请求的上一次请求时间
     */
    HOSPITAL_DOCTOR,

    /**
     * 获取医院列表请求的上一次请求时间
     */
    SERVER_LIST,

    DOCTOR_LIST
}
