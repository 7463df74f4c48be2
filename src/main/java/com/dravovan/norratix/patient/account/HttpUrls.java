/*
 * Builds complete request addresses. Each constant stores only a path, joined from URLs prefix and
 * endpoint constants when the class loads. getUrlStr() adds the server address from
 * URLs.getADDRESS() in front of that path on every call, so callers pick a constant and read
 * getUrlStr().
 */
package com.dravovan.norratix.patient.account;

import com.dravovan.norratix.patient.http.URLs;

/**
 * 请求地址：每个常量保存 URLs 中的路径，getUrlStr() 返回服务器地址加路径的完整地址。
 * ADDRESS 的路径为空，即服务器地址本身。
 */
public enum HttpUrls {
    /**
     * Empty path, so getUrlStr() returns just the server address.
     */
    ADDRESS(""),

    //就诊卡
    ADD_VISITING_CARD(URLs.PATH_PATIENT + URLs.AddVisitingCard),
    GET_VISITING_CARD(URLs.PATH_PATIENT + URLs.GetVisitingCard),
    MODIFY_VISITING_CARD(URLs.PATH_PATIENT + URLs.ModifyVisitingCard),

    //处方
    PRESCRIPTION_LIST(URLs.PATH_MedicalRecord + URLs.getPrescriptionList),
    PRESCRIPTION_DETAILS(URLs.PATH_MedicalRecord + URLs.getPrescriptionDetails),

    //检测报告列表、检查报告详情
    REPORT_LIST(URLs.PATH_MedicalRecord + URLs.getReportList),
    REPORT_DETAILS(URLs.PATH_MedicalRecord + URLs.getOuttheResults),

    //个体化医嘱列表、医嘱详情
    DOCTOR_ADVICE_LIST(URLs.PATH_MedicalRecord + URLs.getDoctorAdviceList),
    ADVICE_DETAILS(URLs.PATH_MedicalRecord + URLs.getLongAdvice),

    //医生详情
    DOCTOR_DETAIL(URLs.PATH_DOCTOR + URLs.getDoctorDetail),

    //医生的增值服务项目及详情
    DOCTOR_FEE_LIST(URLs.PATH_FEESERV + URLs.getDoctorFeeservList),
    DOCTOR_FEE_DETAIL(URLs.PATH_FEESERV + URLs.getDoctorFeeservDetail),

    //已购买的增值服务及详情
    FEE_SERVER_LIST(URLs.PATH_FEESERV + URLs.getFeeservList),
    FEE_SERVER_DETAIL(URLs.PATH_FEESERV + URLs.getFeeservDetail);

    /**
     * Holds the path part only; the server address is never stored here and is read again on each
     * getUrlStr() call.
     */
    private String urlStr;

    HttpUrls(String urlStr) {
        this.urlStr = urlStr;
    }

    /**
     * 服务器地址在每次调用时读取，所以系统属性 norratix.server 改变后立即生效
     */
    public String getUrlStr() {
        return URLs.getADDRESS() + urlStr;
    }
}
