/*
 * String status codes checked against a response's state. SimpleResponseListener counts only "0"
 * as success when it records a request.
 */
package com.dravovan.norratix.patient.http;

public class RequsetStatus {

    //0表示成功
    public static final String success = "0";

    //1表示返回码失败
    public static final String CODE_FAIL = "1";

    //2 表示异常
    public static final String EXCEPT = "2";

    //未知错误
    public static final String UNKNOW_ERROR = "10000";

    public static final String _10001 = "10001";
    public static final String _10002 = "10002";
    public static final String _10003 = "10003";

    public static final String _10101 = "10101";
    public static final String _10102 = "10102";

    public static final String _10201 = "10201";


}
