/*
 * Declares what a hospital list screen must handle: showing and hiding a loading state, an error
 * text, and the loaded list paired with its listener.
 */
package com.dravovan.norratix.patient.view;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.HospitalListResponse;
import com.dravovan.norratix.patient.presenter.OnGetHospitalListListener;

/**
 * Description://医院列表的view
 */
public interface IGetHospitalListView  {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    /**
     * Gets the raw response plus the listener to hand results on to.
     */
    void setHospitalList(HospitalListResponse response,OnGetHospitalListListener listener);
}
