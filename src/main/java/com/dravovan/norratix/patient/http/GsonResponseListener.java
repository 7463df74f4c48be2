/*
 * Callbacks BaseRequest invokes: parsed network result, error text, or a caller-supplied local
 * result.
 */
package com.dravovan.norratix.patient.http;

public interface GsonResponseListener<T> {

    void onResponseSuccess(T result);

    void onResponseError(String error);
    
    void onResponseLocal(T result);

}
