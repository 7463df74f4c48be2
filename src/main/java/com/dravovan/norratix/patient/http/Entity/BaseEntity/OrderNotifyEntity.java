package com.dravovan.norratix.patient.http.Entity.BaseEntity;

/** 通知关联回调数据 */
public class OrderNotifyEntity extends Entity {
}
