/*
 * Carries private doctor, hospital and department name fields on top of the shared Entity base.
 */
package com.dravovan.norratix.patient.bean;

import com.dravovan.norratix.patient.http.Entity.BaseEntity.Entity;

/**
 * 挂号确认
 */
public class RegisteredConfirmEntity extends Entity {
    private String docName;
    private String hosName;
    private String depName;
}
