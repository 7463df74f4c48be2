/*
 * Contract for submitting a user-info edit with its parameters and user item.
 */
package com.dravovan.norratix.patient.presenter;

import com.dravovan.norratix.patient.account.UserItem;

import java.util.Map;

public interface EditUserInfoPresenter {
    void editUserInfo(Map<String, String> params, UserItem userItem);
}
