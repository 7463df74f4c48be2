package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 通知支付回调数据 */
public class OrderPayEntity extends Entity {
}
