/*
 * Server result codes held as strings such as "0" and "10000", so they compare with equals, not
 * numerically.
 */
package com.dravovan.norratix.patient.http;

/**
 * 返回错误码
 */
public class ErrorCode {

    public static final String SUCCESS = "0";

    public static final String VERIFICATION_CODE_ERROR = "1";

    public static final String PARAMETER_ERROR = "2";

    public static final String UNKNOWN_FAILURE = "10000";

    public static final String PhoneRegistered = "10001";
    
}
