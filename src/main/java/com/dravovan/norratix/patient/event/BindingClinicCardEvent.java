package com.dravovan.norratix.patient.event;

import java.io.Serializable;

/**
 * 描述：绑定就诊卡后的事件发送
 */
public class BindingClinicCardEvent implements Serializable {

}
