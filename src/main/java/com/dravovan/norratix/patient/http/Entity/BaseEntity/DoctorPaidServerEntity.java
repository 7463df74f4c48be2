package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 医生付费服务 */
public class DoctorPaidServerEntity extends Entity {
}
