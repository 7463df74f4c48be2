package com.dravovan.norratix.patient.http;

/**
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
public class ServerError extends Throwable {

    public ServerError(String message) {
        super(message);
    }

}
