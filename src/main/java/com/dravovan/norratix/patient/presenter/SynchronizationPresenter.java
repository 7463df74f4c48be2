/*
 * Contract for a version synchronization request with the given parameters.
 */
package com.dravovan.norratix.patient.presenter;

import java.util.Map;

public interface SynchronizationPresenter {
    void SynchronizationVersion(Map<String,String> params);
}
