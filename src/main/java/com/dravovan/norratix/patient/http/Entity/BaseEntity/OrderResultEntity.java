package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 支付结果 */
public class OrderResultEntity extends Entity {
}
