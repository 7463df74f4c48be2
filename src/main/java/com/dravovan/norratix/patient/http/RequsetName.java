/*
 * Holds the request-name keys used for the last-request-time records.
 */
package com.dravovan.norratix.patient.http;

public class RequsetName {
    
    public static final String getHospitalList = "getHospitalList";
}
