/*
 * Lets an object carry an arbitrary execution-scope value that callers set and read back.
 */
package com.dravovan.norratix.patient.de.greenrobot.event.util;

public interface HasExecutionScope {
    void setExecutionScope(Object executionScope);

    Object getExecutionScope();
}
